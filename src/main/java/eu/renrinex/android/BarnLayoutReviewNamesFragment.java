package eu.renrinex.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.databinding.FragmentReviewBarnLayoutNamesBinding;
import eu.renrinex.android.dialog.NameOptionsDialogFragment;
import eu.renrinex.android.fragment.BarnLayoutWizardFragment;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.NameGeneratorViewModel;

import java.util.HashSet;
import java.util.Set;

/**
 * This fragment allows you to review and change names created by the automatic name generator, by
 * showing a class-dependent {@link RecyclerView} that allows scrolling through all items.
 */
public abstract class BarnLayoutReviewNamesFragment<T extends RecyclerView.Adapter> extends BarnLayoutWizardFragment {

    /**
     * Sets up the instruction view model.
     *
     * @param viewModel The {@link InstructionViewModel} that needs to be configured.
     */
    protected abstract void setInstruction(InstructionViewModel viewModel);

    /**
     * Creates the {@link RecyclerView.Adapter} that is used for this fragment.
     */
    protected abstract T createAdapter();

    /**
     * Invoked when the user confirms the list of names.
     */
    protected abstract void onConfirm();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instruction is configured once per fragment instance, before any view exists, so a
        // recreated view reuses the already configured model.
        setInstruction(getInstructionViewModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentReviewBarnLayoutNamesBinding binding = FragmentReviewBarnLayoutNamesBinding.inflate(inflater, container, false);
        // The view lifecycle owner is used so that LiveData bindings stop when the view is
        // destroyed, even while the fragment itself is kept.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setInstructionViewModel(getInstructionViewModel());

        binding.listContainer.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is created for every new view, so adapter state does not survive view
        // recreation.
        binding.listContainer.list.setAdapter(this.createAdapter());
        binding.changeOptions.setOnClickListener(this::changeNameOptions);
        binding.confirm.setOnClickListener(v -> this.onConfirm());
        return binding.getRoot();
    }

    /**
     * The instruction model is scoped by the fragment view model provider, so onCreate and
     * onCreateView receive the same instance.
     */
    private InstructionViewModel getInstructionViewModel() {
        return getFragmentViewModelProvider().get(InstructionViewModel.class);
    }

    @Override
    // This method will be called from the edit options dialog because of its usage of
    // getChildFragmentManager instead of getParentFragmentManager().
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof NameOptionsDialogFragment) {
            NameGeneratorViewModel viewModel = ((NameOptionsDialogFragment) fragment).getViewModel();
            // A set is used so that rooms sharing a type produce a single entry; the capacity is
            // only an initial size.
            Set<String> penTypes = new HashSet<>(10);
            for (BarnLayoutWizardViewModel.BarnLayout barnLayout : getWizardViewModel().getBarns()) {
                for (BarnLayoutWizardViewModel.RoomLayout roomLayout : barnLayout.getRooms()) {
                    // Room types with a null value are added as well, so the set may contain null.
                    penTypes.add(roomLayout.getRoomType().getValue());
                }
            }

            viewModel.setPenTypes(penTypes);
            // Pen types are set before the subclass hook runs, so implementations can rely on them
            // being present.
            onEditNameOptions(viewModel);
        }
    }

    protected abstract void onEditNameOptions(NameGeneratorViewModel viewModel);

    /**
     * The dialog must be shown on the child fragment manager, otherwise onAttachFragment above is
     * never called for it.
     */
    public void changeNameOptions(View sender) {
        new NameOptionsDialogFragment()
                .show(getChildFragmentManager(), "NameOptionsDiag");
    }
}
