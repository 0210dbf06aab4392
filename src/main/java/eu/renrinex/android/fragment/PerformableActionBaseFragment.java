/*
 * Each resume puts the fragment's instruction into the activity-scoped InstructionViewModel, so
 * the most recently resumed action fragment decides the instruction shown; subclasses supply the
 * text.
 */
package eu.renrinex.android.fragment;

import eu.renrinex.android.viewmodel.InstructionViewModel;

public abstract class PerformableActionBaseFragment extends BaseFragment {
    @Override
    public void onResume() {
        super.onResume();
        InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
        instructionViewModel.setInstruction(getInstruction());
    }

    abstract CharSequence getInstruction();
}
