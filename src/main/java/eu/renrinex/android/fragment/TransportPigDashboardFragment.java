/*
 * Pig dashboard whose primary action moves the pig and whose secondary action removes it, each
 * passing the pig id to the hosting activity. The labels and icons are set after the base view is
 * created. The activity must implement this Callback, since both click handlers cast it without
 * checking and would otherwise throw ClassCastException.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class TransportPigDashboardFragment extends PerformActionPigDashboardFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configurePrimaryAction(getText(R.string.move_title), FontAwesome.Icon.arrow_circle_o_up);
        configureSecondaryAction(getText(R.string.remove_pig), FontAwesome.Icon.trash);
    }

    @Override
    protected void onPrimaryActionClicked(final View v) {
        ((Callback) requireActivity()).onMove(this, getPigId());
    }

    @Override
    protected void onSecondaryActionClicked(final View v) {
        ((Callback) requireActivity()).onRemove(this, getPigId());
    }

    public interface Callback extends PerformActionPigDashboardFragment.Callback {
        void onMove(TransportPigDashboardFragment instance, long pigId);
        void onRemove(TransportPigDashboardFragment instance, long pigId);
    }
}
