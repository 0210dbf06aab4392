/*
 * Shows details of one pig, given by the "nl.leeo.extra.PIG_ID" argument, while a selection of
 * pigs is being worked on, and offers two actions. Locate looks up the pig's ear tag and opens a
 * LocatePigDialogFragment for it. Exclude removes the pig from the current PigSelection and closes
 * the dialog. Each time the selection is needed it is taken from the parent fragment's view model,
 * or from the activity's if the parent has none or an empty one.
 */
package eu.renrinex.android.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.DialogPerformActionPigBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PigInfoViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

import nl.elvevex.android.shared.database.Filter;

public class PigSelectionPigInfoDialogFragment extends BaseDialogFragment {
    private long getPigId() {
        return requireLongArgument("nl.leeo.extra.PIG_ID");
    }

    private PigSelection getPigSelection() {
        final Fragment parent = getParentFragment();
        if (parent != null) {
            // The parent's selection wins only when it is non-empty; otherwise the activity-wide
            // selection is used, and that may be null.
            final PigSelection filter = new ViewModelProvider(parent).get(PigSelectionViewModel.class).getPigSelection().getValue();
            if (filter != null && !filter.isEmpty()) {
                return filter;
            }
        }
        return getActivityViewModelProvider().get(PigSelectionViewModel.class).getPigSelection().getValue();
    }

    private PigInfoViewModel getViewModel() {
        return new ViewModelProvider(this).get(PigInfoViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The entity is set in onCreate, before the binding reads the view model in onCreateView.
        getViewModel().setEntity(Model.pigs.find(getPigId()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final DialogPerformActionPigBinding binding = DialogPerformActionPigBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getViewModel());
        binding.locate.setOnClickListener(v -> locatePig());
        binding.exclude.setOnClickListener(v -> {
            final PigSelection selection = getPigSelection();
            if (selection != null) {
                selection.excludePigId(getPigId());
            }
            // The dialog closes even when there is no selection to change.
            dismiss();
        });

        return binding.getRoot();
    }

    private void locatePig() {
        // Reads only the earTag column of the row whose _id is this pig's id; null covers both a
        // missing row and a pig without an ear tag.
        final String tagNumber = Model.pigs.where(new Filter[]{new Filter("_id").is(getPigId())}).scalar("earTag");
        if (tagNumber == null) {
            LeeOToastBuilder.showError(getActivity(), R.string.pig_cannot_locate);
        } else {
            final Bundle bundle = new Bundle();
            bundle.putString("nl.leeo.extra.TAG_NUMBER", tagNumber);
            final LocatePigDialogFragment locatePigDialogFragment = new LocatePigDialogFragment();
            locatePigDialogFragment.setArguments(bundle);
            // Shown on the activity's fragment manager rather than this fragment's, so it does not
            // depend on this dialog staying open.
            locatePigDialogFragment.show(requireActivity().getSupportFragmentManager(), "LocatePigDialog");
        }
    }
}
