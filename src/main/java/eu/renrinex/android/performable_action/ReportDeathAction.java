/*
 * Reports a pig's death: it records the cause, sets the death and removal times, clears the pen,
 * can save a final weight, and queues v2 sync actions using the session's current API token.
 * validate and perform both treat a pig that is already dead with the same cause as done. A
 * different cause for a dead pig gives ALREADY_REGISTERED. filterEligiblePigs narrows pigs by the
 * chosen cause's sex and pig types.
 */
package eu.renrinex.android.performable_action;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.ActionSummaryDeathReportBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.DeathCause;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.data.ReportDeathData;
import eu.renrinex.android.performable_action.data.WeighableData;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.performable_action.error.ErrorFactory;
import eu.renrinex.android.performable_action.error.StandardErrors;
import eu.renrinex.android.synchronization.action.v2.CreateWeight;
import eu.renrinex.android.synchronization.action.v2.ReportDeath;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.database.ValidationException;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

public class ReportDeathAction implements PerformableAction<ReportDeathData> {
    @Override
    public CharSequence getTitle(@NonNull Context context) {
        return context.getText(R.string.report_death_title);
    }

    @Nullable
    @Override
    public Error validate(@NonNull Context context, @Nullable DbEntity entity, @NonNull ReportDeathData data) {
        if (entity instanceof Pig) {
            Pig pig = (Pig) entity;
            // A repeat report with the same cause passes, so rerunning the action is harmless. A
            // pig dead from cause 7 passes for cause 7 but fails for cause 8.
            if (pig.isDead() && !Obj.equals(pig.deathCauseId(), data.deathCauseId().get())) {
                return StandardErrors.ALREADY_REGISTERED;
            }
            return null;
        }
        Log.e("reportDeath", "entity is not an instance of Pig (actual: " + (entity == null ? "null" : entity.getClass().getName()) + ")");
        return StandardErrors.CLASS_CAST_ERROR;
    }

    @Nullable
    @Override
    public Error perform(@NonNull Context context, @Nullable DbEntity entity, @NonNull ReportDeathData data) {
        if (entity instanceof Pig) {
            Pig pig = (Pig) entity;
            Long deathCauseId = data.deathCauseId().get();
            // A missing cause is rejected here, even though validate accepts it.
            if (deathCauseId == null) {
                return StandardErrors.GENERIC_ERROR;
            }
            if (pig.isDead()) {
                if (Obj.equals(pig.deathCauseId(), deathCauseId)) {
                    // job was already done? ignore and proceed
                    return null;
                }
                return StandardErrors.ALREADY_REGISTERED;
            }
            // One timestamp is shared by every death field and the weight, so they all match.
            Date now = DateHelper.now();
            // Read before the pig's pen is cleared, so ReportDeath still receives the pen the pig
            // was in.
            Pen currentPen = pig.currentPen();
            pig.currentPen(null)
                    .deathType("other")
                    .deathCauseId(deathCauseId)
                    .deathReportedAt(now)
                    .diedOn(now)
                    .removedAt(now);
            pig.resolveConflicts(null);
            ValidationErrors errors = pig.trySave();
            if (errors == null) {
                // The token is fetched once and used for both the weight and the death sync.
                ApiToken apiToken = Session.get().currentToken(context);
                WeighableData.WeightData weightData = data.pigWeight().get();
                // The weight is saved only when registration is requested and a value exists. A
                // failed weight save skips only its sync, and the death is still queued.
                if (data.registerWeight().get() && weightData != null) {
                    Weight weight = new Weight().pigId(entity.id())
                            .weight(weightData.getWeight())
                            .entryType(weightData.getEntryType())
                            .type("normal")
                            .createdAt(now)
                            .weighedOn(now);
                    if (weight.trySave() == null) {
                        CreateWeight.queue(apiToken, weight, true);
                    }
                }
                // Queued after the weight, with the pen saved before the update.
                ReportDeath.queue(apiToken, pig, currentPen);
            } else {
                // Wraps the validation errors in an exception so the log includes a stack trace.
                Log.e("reportDeath", "Saving pig failed", new ValidationException(errors).fillInStackTrace());
                return StandardErrors.ENTITY_VALIDATION_ERROR;
            }
            return null;
        } else {
            return StandardErrors.CLASS_CAST_ERROR;
        }
    }

    @NonNull
    @Override
    public ErrorFactory getErrorFactory() {
        return new StandardErrors.ErrorFactory();
    }

    @NonNull
    @Override
    public PigModel filterEligiblePigs(@NonNull PigModel pigs, @Nullable ReportDeathData data) {
        // With no data, no cause id or no matching cause, the pigs are returned unfiltered.
        Long deathCauseId = data == null ? null : data.deathCauseId().get();
        DeathCause deathCause = deathCauseId == null ? null : Model.deathCauses.find(deathCauseId);
        if (deathCause != null) {
            // filter by sex
            if (deathCause.sex() != null)
                pigs = new PigModel(pigs.where(new Filter("pigs", "sex").is(deathCause.sex())));

            // filter by pigtype
            List<String> pigTypes = new ArrayList<>();
            // Each stage flag of the cause adds a pig type, and an empty list applies no type
            // filter. A cause for farrowing only keeps farrowing pigs.
            if (deathCause.isFarrowingCause())
                pigTypes.add("farrowing");
            if (deathCause.isNurseryCause())
                pigTypes.add("nursery");
            if (deathCause.isFinisherCause())
                pigTypes.add("finisher");
            if (deathCause.isBreedingCause())
                pigTypes.add("breeding");
            if (pigTypes.size() > 0)
                pigs = pigs.filterOnPigTypes(pigTypes.toArray(new String[] {}));
        }
        return pigs;
    }

    @Nullable
    @Override
    public View inflateSummaryCard(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @NonNull ReportDeathData data) {
        ActionSummaryDeathReportBinding binding = ActionSummaryDeathReportBinding.inflate(inflater, parent, false);
        Long deathCauseId = data.deathCauseId().get();
        // Without a chosen cause, the binding's cause is left unset.
        if (deathCauseId != null)
            binding.setDeathCause(Model.deathCauses.find(deathCauseId));
        return binding.getRoot();
    }

    @NonNull
    @Override
    public ReportDeathData buildData() {
        return new ReportDeathData();
    }

    @Override
    public int getConfigurationNavigationGraph() {
        return R.navigation.report_death_navigation;
    }

    @NonNull
    @Override
    public String getEntityType(@Nullable PigSelection pigs, @NonNull ReportDeathData data) {
        // Always "Pig", whatever the selection or data.
        return "Pig";
    }

    @NonNull
    @Override
    public String getType() {
        return "reportDeath";
    }

    @Override
    public boolean isGroupAction(@NonNull ReportDeathData data) {
        // Always true, independent of the data.
        return true;
    }

    /**
     * Pairs a new ReportDeathAction and a fresh ReportDeathData under the same "reportDeath" type
     * string that getType returns.
     */
    public static class Factory implements PerformableAction.Factory {
        @NonNull
        @Override
        public String getType() {
            return "reportDeath";
        }

        @NonNull
        @Override
        public PerformableActionData createData() {
            return new ReportDeathData();
        }

        @NonNull
        @Override
        public PerformableAction createAction() {
            return new ReportDeathAction();
        }
    }
}
