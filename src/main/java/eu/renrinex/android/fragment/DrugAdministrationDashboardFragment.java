/*
 * Pig dashboard whose primary action, labelled "treat pig" with a medkit icon, reports the shown
 * pig's id to the hosting activity through this class's Callback.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.View;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class DrugAdministrationDashboardFragment extends PerformActionPigDashboardFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configurePrimaryAction(getText(R.string.treat_pig), FontAwesome.Icon.medkit);
    }

    @Override
    protected void onPrimaryActionClicked(View view) {
        ((Callback)requireActivity()).onTreatment(this, getPigId());
    }

    /**
     * The host activity must implement this, because requireActivity() is cast to it without a
     * check.
     */
    public interface Callback extends PerformActionPigDashboardFragment.Callback {
        void onTreatment(DrugAdministrationDashboardFragment fragment, long pigId);
    }
}
