/*
 * Shows the sow linked to either a pen or a piglet, using the activity-scoped SowInfoViewModel.
 * Each constructor sets one of pen and offspring and leaves the other null. reload finds the sow,
 * hands it to the view model and shows the card, or hides the card when no sow is found. For an
 * offspring, a header tells whether the sow is its birth mother or an adoptive one.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.databinding.InfoSowCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.SowInfoViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.util.Obj;

public class MotherInfoCard extends AbsInfoCard {
    private final Pen pen;
    private final Pig offspring;

    InfoSowCardBinding binding;

    public MotherInfoCard(FragmentActivity activity, Pen pen) {
        super(activity);
        this.pen = pen;
        this.offspring = null;
    }

    public MotherInfoCard(FragmentActivity activity, Pig pig) {
        super(activity);
        this.pen = null;
        this.offspring = pig;
    }

    @Override
    public void bind(@NonNull View view) {
        binding = DataBindingUtil.bind(view);
        binding.setViewModel(this.getViewModel(SowInfoViewModel.class));
        binding.setHandler(new InfoCardHandler(this.getActivity()));
        binding.setLifecycleOwner(getActivity());
        reload();
    }

    @Override
    public void reload() {
        DbEntity pig = null;
        if (this.offspring != null) {
            // A weaned offspring gets no sow, so the card is hidden.
            if (!this.offspring.isWeaned()) {
                // With more than one pen, penId is read again so that the piglet's current pen is
                // up to date, and the sow is taken from that pen. With at most one pen, the
                // recorded mother is used.
                if (Model.pens.count() > 1) {
                    this.offspring.reload("penId");
                    pig = getMaternalSow(this.offspring.currentPen());
                } else {
                    pig = this.offspring.mother();
                }
            }
            if (pig != null) {
                this.getViewModel(SowInfoViewModel.class).setEntity(pig);
                // Example: a sow whose id equals the offspring's motherId gets the mother header,
                // and any other sow gets the adoptive mother header.
                @StringRes int header = pig.id().equals(this.offspring.motherId()) ?
                        R.string.pig_mother :
                        R.string.pig_adoptionMother;
                binding.setHeader(this.getActivity().getText(header));
                binding.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.getRoot().setVisibility(View.GONE);
            }
        } else {
            Pen pen = this.pen;
            if (pen != null) {
                pig = getMaternalSow(pen);
            }
        }
        if (pig != null) {
            this.getViewModel(SowInfoViewModel.class).setEntity(pig);
            binding.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    private Pig getMaternalSow(Pen pen) {
        if (pen != null && Obj.equals(pen.type(), "farrowing")
                && (offspring != null || pen.pigs().weaned().count() == 1)) {
            return pen.pigs().breeding().females().first();
        }
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_sow_card;
    }
}
