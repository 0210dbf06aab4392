/*
 * Summary card for a Pen or a PigGroup, backed by the matching view model, each used as a
 * PigCollectionSummaryViewModel. The constructor picks the view model from the entity type, and
 * bind sets up the binding and then the visibility. reload repeats the visibility check and
 * reloads the view model only when the card is shown. setVisibility writes to the binding, so bind
 * must run before reload.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.databinding.InfoPigCollectionCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.PenViewModel;
import eu.renrinex.android.viewmodel.PigGroupViewModel;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

import java.util.Objects;

import nl.elvevex.android.shared.database.DbEntity;

public class PigCollectionInfoCard extends AbsInfoCard {
    /**
     * Fixed at construction to either the PenViewModel or the PigGroupViewModel.
     */
    private final PigCollectionSummaryViewModel viewModel;
    private InfoPigCollectionCardBinding binding;

    public PigCollectionInfoCard(FragmentActivity activity, DbEntity entity) {
        super(activity);
        if (entity instanceof Pen) {
            PenViewModel viewModel = getViewModel(PenViewModel.class);
            viewModel.setEntity(entity);
            this.viewModel = viewModel;
        } else if (entity instanceof PigGroup) {
            PigGroupViewModel viewModel = getViewModel(PigGroupViewModel.class);
            viewModel.setEntity(entity);
            this.viewModel = viewModel;
        } else {
            // Any other entity type is rejected here; a null entity fails both instanceof checks
            // and throws NullPointerException from entityType() instead.
            throw new IllegalArgumentException("Entity must be either Pen or PigGroup. Was: " + entity.entityType());
        }
    }

    @Override
    public void bind(View view) {
        binding = DataBindingUtil.bind(view);
        this.binding.setViewModel(viewModel);
        this.binding.setHandler(new InfoCardHandler(getActivity()));
        this.binding.setLifecycleOwner(getActivity());
        setVisibility();
    }

    @Override
    public void reload() {
        // A hidden card skips the view model reload entirely.
        if (setVisibility()) {
            viewModel.reload();
        }
    }

    /**
     * Returns whether the card is shown. It is hidden only for a farrowing pen with exactly one
     * breeding female and exactly one weaned pig: counts of 1 and 1 hide it, while 1 and 2 or 2
     * and 1 show it. Any other parent, such as a PigGroup, shows it.
     */
    private boolean setVisibility() {
        DbEntity parent = viewModel.getParent();
        if (parent instanceof Pen) {
            Pen pen = (Pen) parent;
            // Objects.equals keeps a null pen type from throwing.
            if (Objects.equals(pen.type(), "farrowing")) {
                if (pen.pigs().breeding().females().count() == 1 && pen.pigs().weaned().count() == 1) {
                    binding.getRoot().setVisibility(View.GONE);
                    return false;
                }
            }
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_pig_collection_card;
    }
}
