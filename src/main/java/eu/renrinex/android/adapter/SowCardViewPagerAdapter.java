/*
 * Supplies one SowCardCycleFragment page per cycle of the sow held in the view model; page
 * position p shows cycle p+1 for that sow's id. The page count and the sow id are both read from
 * the view model's current values when the pager asks for them.
 */
package eu.renrinex.android.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.SowCardCycleFragment;
import eu.renrinex.android.viewmodel.SowCardViewModel;

public class SowCardViewPagerAdapter extends FragmentStateAdapter {

    private final SowCardViewModel viewModel;

    public SowCardViewPagerAdapter(SowCardViewModel viewModel, @NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);

        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Pig sow = viewModel.getSow().getValue();
        Bundle args = new Bundle();
        // Uses 0 as the pig id while the sow is not yet loaded.
        args.putLong("nl.leeo.extra.PIG_ID", sow == null ? 0L : sow.id());
        args.putInt("nl.leeo.extra.CYCLE", position + 1);

        Fragment fragment = new SowCardCycleFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getItemCount() {
        Integer currentSowCycle = viewModel.getCurrentSowCycle().getValue();
        // At least one page is always shown; e.g. a current cycle of 3 gives pages for cycles 1 to
        // 3, and null or 0 gives a single page.
        return currentSowCycle == null || currentSowCycle == 0 ? 1 : currentSowCycle;
    }
}
