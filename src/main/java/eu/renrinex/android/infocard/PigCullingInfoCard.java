/*
 * Shows a pig's most recent culling on a data-bound card. Both bind and reload pass the result of
 * getPigCulling to the binding, so reload needs bind to have created the binding first.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.databinding.InfoPigCullingCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigCulling;
import eu.renrinex.android.model.PigCullingModel;

import nl.elvevex.android.shared.database.Order;

public class PigCullingInfoCard extends AbsInfoCard {
    private InfoPigCullingCardBinding binding;
    private final Pig entity;

    public PigCullingInfoCard(FragmentActivity activity, Pig pig) {
        super(activity);
        this.entity = pig;
    }

    @Override
    public void bind(View view) {
        binding = DataBindingUtil.bind(view);
        binding.setLifecycleOwner(getActivity());
        binding.setCulling(getPigCulling());
    }

    @Override
    public void reload() {
        binding.setCulling(getPigCulling());
    }

    /**
     * Sorts by culledOn descending and breaks ties by createdAt descending, then takes the first
     * row; two cullings on the same culledOn therefore resolve to the one created last.
     */
    private PigCulling getPigCulling() {
        //noinspection ConstantConditions
        return new PigCullingModel(
                entity
                    .cullings()
                    .order("culledOn", Order.Descending)
                    .order("createdAt", Order.Descending)
        ).first();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_pig_culling_card;
    }
}
