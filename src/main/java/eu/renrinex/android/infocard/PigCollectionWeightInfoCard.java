/*
 * Weight card for the pigs of a Pen or a PigGroup. The constructor resolves a PigSelection and the
 * PigModel to weigh, and both stay fixed for the card. bind passes the selection and a
 * WeightCollectionViewModel to the layout and then calls reload. reload loads the stored pigs into
 * that view model along with a flag that is true when the session's unit setting is imperial.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.InfoPigCollectionWeightsCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.viewmodel.WeightCollectionViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Obj;

public class PigCollectionWeightInfoCard extends AbsInfoCard {
    /**
     * Built from the entity's id and passed to the layout.
     */
    private final PigSelection selection;
    /**
     * Pigs whose weights are loaded; in farrowing pens this excludes breeding pigs.
     */
    private final PigModel pigs;

    public PigCollectionWeightInfoCard(FragmentActivity activity, DbEntity entity) {
        super(activity);
        if (entity instanceof Pen) {
            this.selection = PigSelection.ofPens(entity.id());
            PigModel penSelectionPigs = ((Pen)entity).pigs();
            // Only the type "farrowing" narrows the set; every other pen type uses all pigs in the
            // pen.
            if (Obj.equals(((Pen)entity).type(), "farrowing")) {
                // In farrowing pens the breeding pigs are left out.
                this.pigs = new PigModel(penSelectionPigs.where(new Filter("pigs", "breedingPig").is(false)));
            } else {
                this.pigs = penSelectionPigs;
            }
        } else if (entity instanceof PigGroup) {
            this.selection = PigSelection.ofPigGroups(entity.id());
            this.pigs = ((PigGroup)entity).pigs();
        } else {
            // Other entity types are rejected; a null entity throws NullPointerException from
            // entityType() instead.
            throw new IllegalArgumentException("Entity must be either Pen or PigGroup. Was: " + entity.entityType());
        }
    }

    @Override
    public void bind(View view) {
        InfoPigCollectionWeightsCardBinding binding = DataBindingUtil.bind(view);
        binding.setPigSelection(selection);
        binding.setViewModel(getViewModel(WeightCollectionViewModel.class));
        binding.setHandler(new InfoCardHandler(getActivity()));
        binding.setLifecycleOwner(getActivity());
        reload();
    }

    @Override
    public void reload() {
        // The unit setting is read on every reload, so a changed setting takes effect on the next
        // reload; the flag is true only for "imperial".
        getViewModel(WeightCollectionViewModel.class).load(
            this.pigs,
            Obj.equals(Session.get().unitOfMeasurement(getActivity()), "imperial")
        );
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_pig_collection_weights_card;
    }
}
