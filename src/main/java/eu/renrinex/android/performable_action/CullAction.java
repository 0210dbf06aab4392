/*
 * Records that a pig is culled, optionally removing it from the farm or moving it to another pen
 * and registering its weight. Interface methods cast PerformableActionData to CullData and
 * delegate to typed overloads. perform skips a pig that already has a culling with the same
 * reason, saves a PigCulling, updates the pig's location, saves a Weight if requested, and then
 * queues CreateWeight and CreatePigCulling with the current session token. No pigs are filtered
 * out, and configuration runs through the cull_navigation graph.
 */
package eu.renrinex.android.performable_action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.ActionSummaryCullBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigCulling;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.CullData;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.data.WeighableData;
import eu.renrinex.android.performable_action.error.ErrorFactory;
import eu.renrinex.android.performable_action.error.StandardErrors;
import eu.renrinex.android.synchronization.action.v2.CreatePigCulling;
import eu.renrinex.android.synchronization.action.v2.CreateWeight;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;

public class CullAction implements PerformableAction {
    @Override
    public PigModel filterEligiblePigs(PigModel query, PerformableActionData data) {
        return filterEligiblePigs(query, (CullData) data);
    }

    @Override
    public String getEntityType(PigSelection pigSelection, PerformableActionData data) {
        return getEntityType(pigSelection, (CullData) data);
    }

    @Override
    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup parent, PerformableActionData data) {
        return inflateSummaryCard(layoutInflater, parent, (CullData) data);
    }

    @Override
    public boolean isGroupAction(PerformableActionData data) {
        return isGroupAction((CullData) data);
    }

    @Override
    public eu.renrinex.android.performable_action.error.Error perform(Context context, DbEntity dbEntity, PerformableActionData data) {
        return perform(context, dbEntity, (CullData) data);
    }

    @Override
    public eu.renrinex.android.performable_action.error.Error validate(Context context, DbEntity dbEntity, PerformableActionData data) {
        return validate(context, dbEntity, (CullData) data);
    }

    @Override
    public String getType() {
        return "cull";
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.pigCulling_title);
    }

    @Override
    public ErrorFactory getErrorFactory() {
        return new StandardErrors.ErrorFactory();
    }

    public PigModel filterEligiblePigs(@NonNull PigModel query, CullData data) {
        return query;
    }

    /**
     * Only the entity type is checked; perform repeats this check itself.
     */
    public eu.renrinex.android.performable_action.error.Error validate(@NonNull Context context, @NonNull DbEntity dbEntity, CullData cullData) {
        if (dbEntity instanceof Pig) {
            return null;
        }
        return StandardErrors.CLASS_CAST_ERROR;
    }

    public eu.renrinex.android.performable_action.error.Error perform(@NonNull Context context, @NonNull DbEntity dbEntity, CullData cullData) {
        // Besides the type check, an existing culling with this pig id and the same reason id
        // counts as done: null is returned and nothing is saved, moved or queued, so repeating the
        // action does not duplicate it.
        if (!(dbEntity instanceof Pig)) {
            return StandardErrors.CLASS_CAST_ERROR;

        } else if (Model.pigCullings.where(
                new Filter("pigId").is(dbEntity.id()),
                new Filter("cullReasonId").is(cullData.getCullReasonId().get())
                ).exists()) {
            // Avoid duplicates
            return null;
        }

        // A blank remark is stored as null; the culled-on date comes from the data.
        PigCulling pigCulling = new PigCulling()
                .pigId(dbEntity.id())
                .remark(Str.blankAsNull(cullData.getRemark().get()))
                .culledOn(cullData.getCulledOn().get());
        Long cullReasonId = cullData.getCullReasonId().get();
        // Zero is treated like no reason: a reason id of 0 or null is saved as null.
        if (cullReasonId == null || cullReasonId == 0) {
            pigCulling.cullReasonId(null);
        } else {
            pigCulling.cullReasonId(cullReasonId);
        }

        ValidationErrors validationErrors = pigCulling.trySave();
        // A failed save returns before the pig is changed or anything is queued.
        if (validationErrors != null) {
            return StandardErrors.ENTITY_VALIDATION_ERROR;
        }

        // Removal wins over a move: when removeFromFarm is true, moveToPenId is ignored here and
        // in the queued request.
        boolean removeFromFarm = cullData.getRemoveFromFarm().get();
        Long moveToPenId = cullData.getMoveToPenId().get();
        Long originalPenId = null;

        // originalPenId is captured before the pig changes so the request can report where it came
        // from; removedAt reuses the culling's createdAt so both records share one timestamp.
        if (removeFromFarm) {
            Pig pig = (Pig) dbEntity;
            originalPenId = pig.currentPenId();
            pig.currentLocationId(null);
            pig.removedAt(pigCulling.createdAt());
            PigHelper.removeFromAllGroups(pig);
            pig.saveChanges();
        } else if (moveToPenId != null) {
            Pig pig = (Pig) dbEntity;
            originalPenId = pig.currentPenId();
            // A Pen given only the target id supplies the pig's new location id.
            Pen pen = new Pen();
            pen.setId(moveToPenId);
            pig.currentLocationId(pen.customerLocationId());
            pig.currentPenId(moveToPenId);
            pig.saveChanges();
        }

        // The token is read once and used for both the weight and the culling requests.
        ApiToken apiToken = Session.get().currentToken(context);
        WeighableData.WeightData pigWeight = cullData.getPigWeight().get();

        // A weight is saved only when registration is on and a weight was entered; it shares the
        // culling's createdAt, is weighed now and is queued only if trySave succeeds, while a
        // failed weight save does not stop the culling request.
        if (cullData.getRegisterWeight().get() && pigWeight != null) {
            Weight weight = new Weight()
                    .pigId(dbEntity.id())
                    .weight(pigWeight.getWeight())
                    .entryType(pigWeight.getEntryType())
                    .type("normal")
                    .createdAt(pigCulling.createdAt())
                    .weighedOn(DateHelper.now());
            if (weight.trySave() == null) {
                CreateWeight.queue(apiToken, weight, true);
            }
        }

        // Example: pig in pen 3, moveToPenId 7. Not removed: toPenId 7, fromPenId 3. Removed:
        // toPenId null, fromPenId 3. Neither removed nor moved: both null.
        Long toPenId = removeFromFarm ? null : moveToPenId;
        Long fromPenId = removeFromFarm || toPenId != null ? originalPenId : null;
        CreatePigCulling.queue(apiToken, pigCulling, toPenId, fromPenId, removeFromFarm);
        return null;
    }

    public String getEntityType(PigSelection pigSelection, CullData data) {
        return "Pig";
    }

    public boolean isGroupAction(CullData data) {
        return true;
    }

    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup parent, CullData data) {
        ViewDataBinding binding = ActionSummaryCullBinding.inflate(layoutInflater, parent, false);
        ((ActionSummaryCullBinding) (binding)).setData(data);
        return binding.getRoot();
    }

    @Override
    public int getConfigurationNavigationGraph() {
        return R.navigation.cull_navigation;
    }

    @Override
    public CullData buildData() {
        return new CullData();
    }

    public static class Factory implements PerformableAction.Factory {
        @Override
        public PerformableAction createAction() {
            return new CullAction();
        }

        @Override
        public PerformableActionData createData() {
            return new CullData();
        }

        @Override
        public String getType() {
            return "cull";
        }
    }
}
