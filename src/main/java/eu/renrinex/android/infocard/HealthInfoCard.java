/*
 * Health card for either a single Pig or a collection entity, both fed through the activity-scoped
 * HealthInfoViewModel. The constructor records which case applies and sets the entity on the view
 * model. getLayoutResId and bind then pick the matching layout and binding class from that flag.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.databinding.InfoPigCollectionHealthCardBinding;
import eu.renrinex.android.databinding.InfoPigHealthCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.HealthInfoViewModel;

import nl.elvevex.android.shared.database.DbEntity;

public class HealthInfoCard extends AbsInfoCard
{
    private final boolean isCollection;

    public HealthInfoCard(FragmentActivity activity, DbEntity entity) {
        super(activity);
        // Any entity that is not a Pig, null included, counts as a collection.
        this.isCollection = !(entity instanceof Pig);
        this.getViewModel(HealthInfoViewModel.class).setEntity(entity);
    }

    @Override
    public int getLayoutResId() {
        if (this.isCollection) {
            return R.layout.info_pig_collection_health_card;
        } else {
            return R.layout.info_pig_health_card;
        }
    }

    @Override
    public void bind(@NonNull View view) {
        // The binding class must match the layout that getLayoutResId chose, because
        // DataBindingUtil.bind returns the binding generated for the inflated view's layout.
        if (this.isCollection) {
            InfoPigCollectionHealthCardBinding binding = DataBindingUtil.bind(view);
            binding.setViewModel(this.getViewModel(HealthInfoViewModel.class));
            binding.setHandler(new InfoCardHandler(this.getActivity()));
            binding.setLifecycleOwner(getActivity());
        } else {
            InfoPigHealthCardBinding binding = DataBindingUtil.bind(view);
            binding.setViewModel(this.getViewModel(HealthInfoViewModel.class));
            binding.setHandler(new InfoCardHandler(this.getActivity()));
            binding.setLifecycleOwner(getActivity());
        }
    }

    public void reload() {
        this.getViewModel(HealthInfoViewModel.class).reload();
    }
}
