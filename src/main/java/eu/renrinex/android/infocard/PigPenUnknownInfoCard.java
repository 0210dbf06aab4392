/*
 * Shows a card for a pig whose pen is unknown. bind sets up the binding with the pig and a handler
 * and then computes visibility. reload re-reads the pig's pen, death and removal columns and
 * recomputes visibility, which uses the binding, so bind must run first.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.databinding.InfoPigPenUnknownCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.InfoCardHandler;

public class PigPenUnknownInfoCard extends AbsInfoCard {
    private InfoPigPenUnknownCardBinding binding;
    private final Pig pig;

    public PigPenUnknownInfoCard(FragmentActivity activity, Pig pig) {
        super(activity);
        this.pig = pig;
    }

    @Override
    public void bind(View view) {
        this.binding = DataBindingUtil.bind(view);
        this.binding.setHandler(new InfoCardHandler(getActivity()));
        this.binding.setPig(pig);
        this.binding.setLifecycleOwner(getActivity());
        setVisibility();
    }

    @Override
    public void reload() {
        // Only these three columns are re-read from storage before visibility is recomputed.
        pig.reload("penId", "deathType", "removedAt");
        setVisibility();
    }

    /**
     * Visible only when all three hold: no current pen, not dead and not removed; a dead pig with
     * no pen stays hidden.
     */
    private void setVisibility() {
        this.binding.getRoot().setVisibility(
            pig.currentPenId() == null &&
            !pig.isDead() &&
            !pig.isRemoved() ? View.VISIBLE : View.GONE
        );
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_pig_pen_unknown_card;
    }
}
