/*
 * Barn-name review step of the barn layout wizard: the adapter lists the wizard's barns, and a
 * barn's edit action opens a name dialog fed through EditBarnLayoutNameViewModel. When that dialog
 * is dismissed the same view model reports the layout and the matching row is redrawn. The
 * remaining hooks set the header text, point the name generator at the barn name options and
 * navigate onward on confirm.
 */
package eu.renrinex.android;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.adapter.ReviewBarnNamesRecyclerAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.BarnLayoutNameDialogFragment;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.EditBarnLayoutNameViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.NameGeneratorViewModel;

public class ReviewBarnNamesFragment extends BarnLayoutReviewNamesFragment<ReviewBarnNamesRecyclerAdapter> implements ReviewBarnNamesRecyclerAdapter.Callback {
    /**
     * Set in createAdapter and null until then, which is why the dismissal observer checks it.
     */
    ReviewBarnNamesRecyclerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EditBarnLayoutNameViewModel editBarnLayoutNameViewModel = getFragmentViewModelProvider().get(EditBarnLayoutNameViewModel.class);
        editBarnLayoutNameViewModel.getOnDismissed().observe(this, value -> {
            // Only events not yet handled are acted on, and only barn layouts, since this list
            // holds barns.
            if (! value.hasBeenHandled()) {
                BarnLayoutWizardViewModel.Layout layout = value.getContent();

                if (adapter != null && layout instanceof BarnLayoutWizardViewModel.BarnLayout) {
                    // indexOf gives -1 when the list no longer holds the layout, and then nothing
                    // is redrawn.
                    int index = adapter.getCurrentList().indexOf(layout);
                    if (index >= 0) { adapter.notifyItemChanged(index); }
                }
            }
        });
    }

    @Override
    protected void setInstruction(InstructionViewModel instructionViewModel) {
        instructionViewModel.setHeader(getText(R.string.barnLayout_reviewBarnNamesHeader));
        instructionViewModel.setInstruction(getText(R.string.barnLayout_reviewNamesInstruction));
    }

    @Override
    protected ReviewBarnNamesRecyclerAdapter createAdapter() {
        adapter = new ReviewBarnNamesRecyclerAdapter(getWizardViewModel().getBarnNameOptions(), this);
        adapter.submitList(getWizardViewModel().getBarns());

        return adapter;
    }

    @Override
    protected void onEditNameOptions(final NameGeneratorViewModel nameGeneratorViewModel) {
        nameGeneratorViewModel.setOptions(getWizardViewModel().getBarnNameOptions());
    }

    @Override
    protected void onConfirm() {
        NavHostFragment.findNavController(this).navigate(ReviewBarnNamesFragmentDirections.next());
    }

    @Override
    public void onEditName(BarnLayoutWizardViewModel.BarnLayout barnLayout) {
        // Taken from the same provider and class as in onCreate; the dialog starts with the barn's
        // generated full name.
        EditBarnLayoutNameViewModel editBarnLayoutNameViewModel = getFragmentViewModelProvider().get(EditBarnLayoutNameViewModel.class);
        editBarnLayoutNameViewModel.setLayout(barnLayout, barnLayout.generateFullName(requireContext(), getWizardViewModel().getBarnNameOptions()));
        new BarnLayoutNameDialogFragment().show(getChildFragmentManager(), "EditName");
    }
}
