/*
 * Lists the per-pig errors reported by the background work of a performed action. On every resume
 * it reads the output of all work in the unique work named by the fragment arguments, pairs each
 * id with its error code, and turns the codes into errors through the current action's
 * ErrorFactory. The resulting list goes to a RecyclerView adapter, where each row shows the pig
 * with that id and the error text. The discard button ends the flow, closing the activity for a
 * single action or resetting the shared view model and going home otherwise.
 */
package eu.renrinex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import eu.renrinex.android.databinding.FragmentPerformableActionErrorsBinding;
import eu.renrinex.android.databinding.ListItemWorkListPigBinding;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.performable_action.error.ErrorFactory;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import nl.elvevex.android.shared.font.FontAwesome;

public class PerformableActionWorkerErrorsFragment extends BaseFragment {
    /**
     * Built in onCreate rather than onCreateView, so it survives view recreation and each new list
     * is diffed against the previous one.
     */
    private ListAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LayoutInflater inflater = LayoutInflater.from(requireContext());
        // Rows are matched by id and redrawn only when the error code for that id changes.
        mAdapter = new ListAdapter<ActionError, ActionErrorViewHolder>(new DiffUtil.ItemCallback<ActionError>() {
            @Override
            public boolean areItemsTheSame(@NonNull ActionError oldItem, @NonNull ActionError newItem) {
                return oldItem.id == newItem.id;
            }

            @Override
            public boolean areContentsTheSame(@NonNull ActionError oldItem, @NonNull ActionError newItem) {
                return oldItem.id == newItem.id && oldItem.error.getErrorCode() == newItem.error.getErrorCode();
            }
        }) {
            @Override
            public ActionErrorViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
                return new ActionErrorViewHolder(requireContext(), ListItemWorkListPigBinding.inflate(inflater, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull final ActionErrorViewHolder holder, int position) {
                ActionError actionError = getItem(position);
                holder.bind(actionError);
            }
        };
    }

    private void refreshAdapter() {
        // Throws if the required work name argument is absent.
        final PerformableActionWorkerErrorsFragmentArgs arguments = PerformableActionWorkerErrorsFragmentArgs.fromBundle(getArguments());
        String workName = arguments.getWorkName();
        List<WorkInfo> workInfos;
        try {
            // Blocks the main thread for at most 200 ms waiting on WorkManager; on timeout,
            // failure or interruption the stack trace is printed and the adapter keeps its
            // previous list.
            workInfos = WorkManager.getInstance(requireContext()).getWorkInfosForUniqueWork(workName).get(200, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
            return;
        }
        PerformableActionViewModel viewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        PerformableAction action = viewModel.getAction();
        // Error codes are decoded through the action in the activity view model, so that action
        // must still be set when this screen resumes.
        ErrorFactory errorFactory = action.getErrorFactory();

        List<ActionError> errors = new ArrayList<>();
        for (WorkInfo workInfo : workInfos) {
            // ei holds ids and ec the matching error codes at the same index; output lacking
            // either array, or with unequal lengths, adds nothing for that work. For example, ei
            // {12, 40} with ec {3, 3} gives two rows with the same error, for pigs 12 and 40.
            long[] ei = workInfo.getOutputData().getLongArray("ei");
            byte[] ec = workInfo.getOutputData().getByteArray("ec");
            if (ei != null && ec != null && ei.length == ec.length) {
                for (int i = 0; i < ei.length; i++) {
                    errors.add(new ActionError(ei[i], errorFactory.create(ec[i])));
                }
            }
        }

        // Replaces the whole list; the adapter diffs it against the old one with the callback
        // above.
        mAdapter.submitList(errors);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentPerformableActionErrorsBinding binding = FragmentPerformableActionErrorsBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.listContainer.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.listContainer.list.setAdapter(mAdapter);
        binding.discard.setOnClickListener(v -> finish());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume, so returning to the screen picks up the latest output.
        refreshAdapter();
    }

    private void finish() {
        if (getActivityViewModelProvider().get(PerformableActionViewModel.class).isSingleAction().get()) {
            requireActivity().finish();
        } else {
            getActivityViewModelProvider().get(PerformableActionViewModel.class).reset();
            NavHostFragment.findNavController(this).navigate(PerformableActionWorkerErrorsFragmentDirections.home());
        }
    }

    /**
     * One row: an id with its error. The pig is looked up on first use and cached; a null lookup
     * result is not cached, so the next call looks it up again.
     */
    private static class ActionError {
        private Pig pig;
        public final long id;
        public final eu.renrinex.android.performable_action.error.Error error;

        public ActionError(long id, eu.renrinex.android.performable_action.error.Error error) {
            this.id = id;
            this.error = error;
        }

        public Pig getPig() {
            if (pig == null) {
                pig = Model.pigs.find(id);
            }

            return pig;
        }
    }

    /**
     * Keeps the context to render error text; the warning icon is set once at creation because
     * every row shows an error.
     */
    private static class ActionErrorViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final ListItemWorkListPigBinding binding;

        public ActionErrorViewHolder(Context context, ListItemWorkListPigBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
            this.binding.setLine2Icon(FontAwesome.Icon.exclamation_circle);
        }

        public void bind(ActionError actionError) {
            binding.setPig(actionError.getPig());
            binding.setLine2(actionError.error.toText(context));
        }
    }
}
