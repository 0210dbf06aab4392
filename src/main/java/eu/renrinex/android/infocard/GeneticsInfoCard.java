/*
 * Genetics card backed by the activity-scoped PigInfoViewModel. The constructor hands the pig to
 * it, bind connects the layout and the handler to it, and reload asks it to refresh.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.databinding.InfoGeneticsCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

public class GeneticsInfoCard extends AbsInfoCard {
    public GeneticsInfoCard(FragmentActivity activity, Pig pig) {
        super(activity);
        // Every card on this activity that asks for PigInfoViewModel gets the same instance, so
        // the entity is set on that shared object.
        this.getViewModel(PigInfoViewModel.class).setEntity(pig);
    }

    @Override
    public void bind(@NonNull View view) {
        InfoGeneticsCardBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(this.getViewModel(PigInfoViewModel.class));
        binding.setHandler(new InfoCardHandler(this.getActivity()));
        // bind does not reload, so the layout shows what the view model holds until reload is
        // called.
        binding.setLifecycleOwner(getActivity());
    }

    @Override
    public void reload() {
        this.getViewModel(PigInfoViewModel.class).reload();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_genetics_card;
    }
}
