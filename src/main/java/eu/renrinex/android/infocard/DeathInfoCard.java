/*
 * Shows a fixed Pig on the death card layout. bind attaches the data binding to the inflated view
 * and then calls reload, which pushes the pig into the binding.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.databinding.InfoDeathCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;

public class DeathInfoCard extends AbsInfoCard {
    private final Pig entity;
    InfoDeathCardBinding binding;

    public DeathInfoCard(FragmentActivity activity, Pig pig) {
        super(activity);
        this.entity = pig;
    }

    @Override
    public void bind(@NonNull View view) {
        binding = DataBindingUtil.bind(view);
        // With the activity as lifecycle owner, the binding can observe lifecycle-aware data while
        // the activity lives.
        binding.setLifecycleOwner(getActivity());
        reload();
    }

    @Override
    public void reload() {
        // bind must have run first, because binding stays null until then.
        this.binding.setPig(entity);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_death_card;
    }
}
