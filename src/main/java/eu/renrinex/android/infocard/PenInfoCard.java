/*
 * Shows a pig's pen details on a data-bound card. The constructor hands the pig to a PenViewModel
 * from getViewModel, bind wires that view model and a handler into the layout, and reload
 * refreshes the pig's penId before handing the pig to the view model again.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.databinding.InfoPenCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.PenViewModel;

public class PenInfoCard extends AbsInfoCard {
    private final Pig entity;

    public PenInfoCard(FragmentActivity activity, Pig pig) {
        super(activity);
        this.entity = pig;
        // A null pig skips the view model setup, but reload dereferences entity, so reload needs a
        // non-null pig.
        if (pig != null) {
            getViewModel(PenViewModel.class).setEntity(pig);
        }
    }

    @Override
    public void bind(View view) {
        InfoPenCardBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(getViewModel(PenViewModel.class));
        binding.setHandler(new InfoCardHandler(getActivity()));
        // With the activity as lifecycle owner, the binding can observe LiveData exposed by the
        // bound objects for as long as the activity is active.
        binding.setLifecycleOwner(getActivity());
    }

    @Override
    public void reload() {
        // Only the penId column is re-read; the same pig is then set on the view model again so it
        // picks up the new pen.
        entity.reload("penId");
        getViewModel(PenViewModel.class).setEntity(entity);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_pen_card;
    }
}
