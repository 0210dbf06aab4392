/*
 * Litter card for a pen, backed by the activity-scoped PigletsViewModel. bind wires the layout and
 * the handler to the view model and reloads. reload shows the card and refreshes the view model
 * only when the parent pen is a farrowing pen with exactly one breeding female and exactly one
 * weaned pig. Otherwise it hides the card.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.databinding.InfoLitterCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.PigletsViewModel;

import java.util.Objects;

public class LitterInfoCard extends AbsInfoCard {
    private InfoLitterCardBinding binding;

    public LitterInfoCard(FragmentActivity activity, Pen pen) {
        super(activity);
        this.getViewModel(PigletsViewModel.class).setEntity(pen);
    }

    @Override
    public void bind(@NonNull View view) {
        this.binding = DataBindingUtil.bind(view);
        this.binding.setViewModel(this.getViewModel(PigletsViewModel.class));
        this.binding.setHandler(new InfoCardHandler(this.getActivity()));
        this.binding.setLifecycleOwner(getActivity());
        this.reload();
    }

    @Override
    public void reload() {
        // The cast needs the view model's parent to be a Pen, and any other type throws
        // ClassCastException.
        Pen parent = (Pen) this.getViewModel(PigletsViewModel.class).getParent();
        if (parent != null && Objects.equals(parent.type(), "farrowing")
                && parent.pigs().breeding().females().count() == 1
                && parent.pigs().weaned().count() == 1) {
            this.getViewModel(PigletsViewModel.class).reload();
            // The view model is refreshed only on the visible path, so a hidden card does no
            // loading.
            this.binding.getRoot().setVisibility(View.VISIBLE);
        } else {
            this.binding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_litter_card;
    }
}
