package eu.renrinex.android.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.ActivityPigCollectionWeightBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.viewmodel.WeightCollectionViewModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

/**
 * Weight overview for a whole pig selection, passed as the parcelable extra
 * "nl.leeo.extra.PIG_SELECTION".
 */
public class PigCollectionWeightActivity extends BaseActivity {
    public PigSelection getPigSelection() {
        // A missing extra is reported as a non-fatal error and yields null. onResume then skips
        // loading.
        if (getIntent().hasExtra("nl.leeo.extra.PIG_SELECTION")) {
            return getIntent().getParcelableExtra("nl.leeo.extra.PIG_SELECTION");
        } else {
            ErrorReporting.logException(new ExtraRequiredException("nl.leeo.extra.PIG_SELECTION").fillInStackTrace(), true);
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        setLogoBackground();
        super.onCreate(savedInstanceState);
        final ActivityPigCollectionWeightBinding binding = setContentDataBinding(R.layout.activity_pig_collection_weight);
        final WeightCollectionViewModel viewModel = getViewModel();
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final PigSelection pigSelection = getPigSelection();
        if (pigSelection != null) {
            final WeightCollectionViewModel viewModel = getViewModel();
            Queryable pigs = pigSelection.getModel();
            // Only for selections made purely of pens. Selections with any group ids use their
            // model unchanged.
            if (pigSelection.getGroupIds().isEmpty() && !pigSelection.getPenIds().isEmpty()) {
                // If this set is the result of a query of pens, make sure all unit-pigs an un allocated pigs are added.
                // This is a special case to cater for the fact that farrowing pens need to split into mother pig and unit pigs.
                final Queryable penQuery = pigSelection.getPenModel(true);

                // If all pens are farrowing pens, find unit pigs with zero penId, or nonfarrowing penId (otherwise the unit pig can not be allocated).
                // Any farrowing pens will use the mother pig of the litter (without penId).
                if (penQuery.count() == penQuery.where(new Filter("pens", "type").is("farrowing")).count()) {
                    // The left join keeps pigs without a pen, so their pens.type is null. Those
                    // pigs are admitted through the penId-is-null filter.
                    pigs = pigs.leftJoin("pens", "_id", "pigs", "penId")
                            .whereAny(
                                    new Filter("pigs", "penId").isNull(), // Unallocated pig (not in a pen)
                                    new Filter("pens", "type").not().is("farrowing"), // Either in a non-farrowing pen
                                    new Filter("pigs", "breedingPig").is(false) // Or is a unit pig in a farrowing pen
                            );
                }
            }
            // The model is reloaded on every resume, with the imperial flag taken from the
            // session's unit setting.
            viewModel.load(new PigModel(pigs), Obj.equals(Session.get().unitOfMeasurement(this), "imperial"));
        }
    }

    private WeightCollectionViewModel getViewModel() {
        return new ViewModelProvider(this).get(WeightCollectionViewModel.class);
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
