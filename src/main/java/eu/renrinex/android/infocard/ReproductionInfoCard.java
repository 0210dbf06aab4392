/*
 * Shows one pig's reproduction details. The constructor, bind and reload each call getViewModel
 * for a ReproductionInfoViewModel instead of keeping a field. The pig set in the constructor
 * reaches the layout only if those calls return the same instance.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.databinding.InfoReproductionCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.ReproductionInfoViewModel;

public class ReproductionInfoCard extends AbsInfoCard {
    public ReproductionInfoCard(FragmentActivity activity, Pig pig) {
        super(activity);
        // The pig is set only here; reload refreshes the view model without passing it again.
        getViewModel(ReproductionInfoViewModel.class).setEntity(pig);
    }

    @Override
    public void bind(View view) {
        InfoReproductionCardBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(getViewModel(ReproductionInfoViewModel.class));
        binding.setHandler(new InfoCardHandler(getActivity()));
        binding.setLifecycleOwner(getActivity());
    }

    @Override
    public void reload() {
        getViewModel(ReproductionInfoViewModel.class).reload();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_reproduction_card;
    }
}
