/*
 * Heat card for one pig, backed by the activity-scoped HeatInfoViewModel. The constructor sets the
 * pig on it, bind connects the layout and the handler to it, and reload asks it to refresh.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.databinding.InfoHeatCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.HeatInfoViewModel;

public class HeatInfoCard extends AbsInfoCard
{
    public HeatInfoCard(FragmentActivity activity, Pig pig) {
        super(activity);
        // The entity is set before any view exists, so the view model already holds the pig when
        // bind attaches it.
        this.getViewModel(HeatInfoViewModel.class).setEntity(pig);
    }

    @Override
    public void bind(@NonNull View view) {
        InfoHeatCardBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(this.getViewModel(HeatInfoViewModel.class));
        binding.setHandler(new InfoCardHandler(this.getActivity()));
        binding.setLifecycleOwner(getActivity());
    }

    public void reload() {
        this.getViewModel(HeatInfoViewModel.class).reload();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_heat_card;
    }
}
