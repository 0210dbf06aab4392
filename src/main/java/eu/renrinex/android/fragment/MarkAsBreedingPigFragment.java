/*
 * Configuration card for marking pigs as breeding pigs, editing a MarkAsBreedingPigData through a
 * data-bound layout. Validation always succeeds. When the move-pig flag is set and the farm may
 * have more than one pen, it sets the pen instruction and navigates to the move destination
 * instead of finishing through the base class.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.databinding.FragmentMarkAsBreedingPigBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.MarkAsBreedingPigData;
import eu.renrinex.android.viewmodel.InstructionViewModel;

public class MarkAsBreedingPigFragment extends PerformableActionConfigurationBaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only with exactly one selected pig does the button label follow the move flag: "next"
        // when a move step follows, "confirm" otherwise.
        if (getPigSelection().getModel().count() == 1) {
            MarkAsBreedingPigData data = (MarkAsBreedingPigData) getData();
            observe(getViewLifecycleOwner(), data.getMovePig(), value -> getBinding().next.setText(value ? R.string.next : R.string.confirm));
            // Also sets the label from the current value right away, without waiting for a change.
            getBinding().next.setText(data.getMovePig().get() ? R.string.next : R.string.confirm);
        }
    }

    @Override
    protected View onCreateCardView(LayoutInflater inflater, CardView parent, Bundle savedInstanceState) {
        FragmentMarkAsBreedingPigBinding binding = FragmentMarkAsBreedingPigBinding.inflate(inflater, parent, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setData((MarkAsBreedingPigData) getData());
        // The count comes from the eligible pigs, not from the whole selection.
        binding.setPigCount(getEligiblePigs().count());
        return binding.getRoot();
    }

    @Override
    protected void validate() {
        onValidated(true);
    }

    @Override
    public void onValidated(boolean valid) {
        // An unset configuration value counts as several pens, so the move step is kept; an unset
        // RFID value counts as no RFID.
        Boolean hasMultiplePens = AppConfiguration.hasMultiplePens().getValue();
        if (((MarkAsBreedingPigData) getData()).getMovePig().get() && (hasMultiplePens == null || hasMultiplePens)) {
            InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
            instructionViewModel.setHeader(null);
            Boolean pensHaveRFID = AppConfiguration.pensHaveRFID().getValue();
            instructionViewModel.setInstruction(getText((pensHaveRFID != null && pensHaveRFID) ? R.string.moveToPen_selectOrScanPenInstruction : R.string.moveToPen_selectPenInstruction));
            // Navigates away instead of calling super, so the action is not completed at this
            // point.
            NavHostFragment.findNavController(this).navigate(R.id.move);
        } else {
            super.onValidated(valid);
        }
    }
}
