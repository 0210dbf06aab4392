/*
 * Shows one pig's weights through a WeightViewModel that the constructor fetches once and gives
 * the pig. bind attaches it with a handler to the layout, and reload asks the same view model to
 * reload.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.databinding.InfoPigWeightCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.WeightViewModel;

public class PigWeightInfoCard extends AbsInfoCard {
    /**
     * Held in a field so the constructor, bind and reload all use the one instance.
     */
    private final WeightViewModel viewModel;

    public PigWeightInfoCard(FragmentActivity activity, Pig pig) {
        super(activity);
        viewModel = getViewModel(WeightViewModel.class);
        viewModel.setEntity(pig);
    }

    @Override
    public void bind(View view) {
        InfoPigWeightCardBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);
        binding.setHandler(new InfoCardHandler(getActivity()));
        binding.setLifecycleOwner(getActivity());
    }

    @Override
    public void reload() {
        viewModel.reload();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_pig_weight_card;
    }
}
