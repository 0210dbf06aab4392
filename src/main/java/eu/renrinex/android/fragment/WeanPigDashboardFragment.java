/*
 * Pig dashboard variant whose primary action weans the shown pig, labelled with the wean text. The
 * click is handed, with the pig id, to the host activity, which must implement Callback or the
 * cast fails.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class WeanPigDashboardFragment extends PerformActionPigDashboardFragment {
    @Override
    public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configurePrimaryAction(getText(R.string.wean_pig), null);
    }

    @Override
    protected void onPrimaryActionClicked (@NonNull View v) {
        ((Callback)requireActivity()).onWean(this, getPigId());
    }

    /**
     * Implemented by the host activity; onWean receives this fragment and the id of the pig to
     * wean.
     */
    public interface Callback extends PerformActionPigDashboardFragment.Callback {
        void onWean(final WeanPigDashboardFragment instance, final long pigId);
    }
}
