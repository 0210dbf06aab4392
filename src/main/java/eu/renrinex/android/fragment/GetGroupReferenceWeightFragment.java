package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.module.GetConfirmableWeightModule;
import eu.renrinex.android.module.GetWeightModule;

/**
 * Weighs the whole group on a group scale before the pigs are taken off one by one; the confirmed
 * weight goes to the activity as the reference for the individual weights.
 */
public class GetGroupReferenceWeightFragment extends LegacyGetWeightFragment {

    @Override
    protected GetWeightModule createModule() {
        // A confirmable module, so the group weight is passed on only after the user confirms it.
        return new GetConfirmableWeightModule(this, this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // This runs after super.onViewCreated, so any header text set there is replaced.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.header)).setText(R.string.get_group_weight_header);
    }

    @Override
    public boolean showInstruction(@NonNull TextView instructionText) {
        instructionText.setText(R.string.get_group_weight_instruction);
        return true;
    }
}
