/*
 * Records the result of a pregnancy check on a sow's last insemination. validate rejects non-pigs,
 * dead or male pigs, and pigs whose last insemination is missing, has produced offspring, is
 * aborted or is older than 114 days. perform runs validate again, then saves the pregnant flag
 * only when it differs from the stored value and queues a sync action for it. filterEligiblePigs
 * expresses the insemination checks as a database query, and a private ErrorFactory adds the
 * check-specific errors.
 */
package eu.renrinex.android.performable_action;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.ActionSummaryPregnancyCheckBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.PerformPregnancyCheckFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.data.PregnancyCheckData;
import eu.renrinex.android.performable_action.error.AbsErrorFactory;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.performable_action.error.StandardErrors;
import eu.renrinex.android.synchronization.action.v2.UpdateInseminationPregnancy;

import java.util.Calendar;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.database.ValidationException;
import nl.elvevex.android.shared.util.DateHelper;

public class PregnancyCheckAction implements PerformableAction {

    public static class Factory implements PerformableAction.Factory {
        @Override
        public String getType() {
            return "pregnancyCheck";
        }

        @Override
        public PregnancyCheckAction createAction() {
            return new PregnancyCheckAction();
        }

        @Override
        public PregnancyCheckData createData() {
            return new PregnancyCheckData();
        }
    }

    @Override
    public String getType() {
        return "pregnancyCheck";
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.pregnancy_check_title);
    }

    /**
     * As in the other actions, these raw-interface overrides cast the data to PregnancyCheckData
     * and delegate; any other data class throws ClassCastException.
     */
    @Override
    public PigModel filterEligiblePigs(PigModel model, PerformableActionData data) {
        return filterEligiblePigs(model, (PregnancyCheckData) data);
    }

    @Override
    public String getEntityType(PigSelection pigSelection, PerformableActionData data) {
        return getEntityType(pigSelection, (PregnancyCheckData) data);
    }

    @Override
    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup viewGroup, PerformableActionData data) {
        return inflateSummaryCard(layoutInflater, viewGroup, (PregnancyCheckData) data);
    }

    @Override
    public boolean isGroupAction(PerformableActionData data) {
        return isGroupAction((PregnancyCheckData) data);
    }

    @Override
    public Error perform(Context context, DbEntity entity, PerformableActionData data) {
        return perform(context, entity, (PregnancyCheckData) data);
    }

    @Override
    public Error validate(Context context, DbEntity entity, PerformableActionData data) {
        return validate(context, entity, (PregnancyCheckData) data);
    }

    /**
     * Always true, whatever the data holds.
     */
    public boolean isGroupAction(PregnancyCheckData data) {
        return true;
    }

    /**
     * Checks run in order and the first failure wins; a dead male pig, for example, gets
     * PIG_IS_DEAD, not PIG_IS_MALE.
     */
    public Error validate(Context context, DbEntity entity, PregnancyCheckData data) {
        if (!(entity instanceof Pig)) {
            Log.e("pregnancyCheck", "entity is not an instance of Pig (actual: " + entity.getClass().getName() + ")");
            return StandardErrors.CLASS_CAST_ERROR;
        }

        Pig pig = (Pig)entity;

        if (pig.isDead()) {
            return StandardErrors.PIG_IS_DEAD;
        }
        if (pig.isMale()) {
            return StandardErrors.PIG_IS_MALE;
        }

        // Only the latest insemination counts; earlier ones are never looked at.
        Insemination insemination = pig.lastInsemination();

        if (insemination == null) {
            return ErrorFactory.INSEMINATION_NOT_FOUND;
        }
        if (insemination.hasProducedOffspring()) {
            return ErrorFactory.ALREADY_FARROWED;
        }
        if (insemination.isAborted()) {
            return ErrorFactory.ABORTED;
        }
        // Inseminations older than 114 days are not considered
        if (insemination.inseminatedOn().before(DateHelper.ago(114, Calendar.DAY_OF_YEAR))) {
            return ErrorFactory.INSEMINATION_NOT_FOUND;
        }

        return null;
    }

    public Error perform(Context context, DbEntity entity, PregnancyCheckData data) {
        Error error = validate(context, entity, data);
        if (error != null) {
            return error;
        }

        // A check with no answer is refused before anything is changed.
        Boolean isPregnant = data.getPregnant().get();

        if (isPregnant == null) {
            return StandardErrors.GENERIC_ERROR;
        }

        // This check guards the cast on the next line.
        if (!(entity instanceof Pig)) {
            Log.e("pregnancyCheck", "entity is not an instance of Pig (actual: " + entity.getClass().getName() + ")");
            return StandardErrors.CLASS_CAST_ERROR;
        }

        Pig pig = (Pig)entity;

        Insemination insemination = pig.lastInsemination();

        if (insemination == null) {
            return ErrorFactory.INSEMINATION_NOT_FOUND;
        }
        // The insemination is written only when its result is unset or differs. If the stored
        // result is already true and the answer is true, nothing is saved or queued and perform
        // still returns null.
        if (insemination.successful() == null || insemination.successful() != isPregnant) {
            insemination.successful(isPregnant);
            // trySaveChanges returns null on success; on failure the sync action is not queued.
            ValidationErrors validationErrors = insemination.trySaveChanges();

            if (validationErrors != null) {
                Log.e("pregnancyCheck", "Saving insemination failed", new ValidationException(validationErrors).fillInStackTrace());
                return StandardErrors.ENTITY_VALIDATION_ERROR;
            }

            // The sync action is queued with the current session's token, and only after the local
            // save succeeds.
            UpdateInseminationPregnancy.queue(Session.get().currentToken(context), insemination, true);
        }

        return null;
    }

    /**
     * Adds the three check-specific errors to those AbsErrorFactory builds; getErrorFactory
     * returns a new instance on each call.
     */
    private static final class ErrorFactory extends AbsErrorFactory {
        static final Error INSEMINATION_NOT_FOUND = new Error() {
            @Override
            public CharSequence toText(Context context) {
                return context.getText(R.string.pig_is_not_inseminated);
            }

            @Override
            public byte getErrorCode() {
                return 1;
            }
        };
        static final Error ALREADY_FARROWED = new Error() {
            @Override
            public CharSequence toText(Context context) {
                return context.getText(R.string.birth_already_registered);
            }

            @Override
            public byte getErrorCode() {
                return 2;
            }
        };
        static final Error ABORTED = new Error() {
            @Override
            public CharSequence toText(Context context) {
                return context.getText(R.string.birth_already_registered);
            }

            @Override
            public byte getErrorCode() {
                return 2;
            }
        };

        @Override
        protected void buildCustomErrors() {
            addCustomError(INSEMINATION_NOT_FOUND);
            addCustomError(ALREADY_FARROWED);
            addCustomError(ABORTED);
        }
    }

    @Override
    public ErrorFactory getErrorFactory() {
        return new ErrorFactory();
    }

    /**
     * Joins the pigs with the last inseminations on sowId and keeps rows inseminated between 114
     * days ago and today, with no litter birth date and no abort date. This matches validate's
     * insemination checks, but the dead and male checks are not part of the query.
     */
    public PigModel filterEligiblePigs(PigModel model, PregnancyCheckData data) {
        return new PigModel(model.innerJoin(Model.inseminations.last(), "inseminations", "sowId", "pigs", "_id").where(
                new Filter("inseminations", "inseminatedOn").betweenUtcDate(DateHelper.ago(114, Calendar.DAY_OF_YEAR), DateHelper.today()),
                new Filter("inseminations", "litterBornOn").isNull(),
                new Filter("inseminations", "abortedAt").isNull()));
    }

    /**
     * The configuration screen is this fragment rather than a navigation graph.
     */
    @Override
    public PerformPregnancyCheckFragment createConfigurationFragment() {
        return new PerformPregnancyCheckFragment();
    }

    /**
     * Inflated without attaching to the parent; the caller adds the returned root view.
     */
    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup viewGroup, PregnancyCheckData data) {
        ActionSummaryPregnancyCheckBinding binding = ActionSummaryPregnancyCheckBinding.inflate(layoutInflater, viewGroup, false);
        binding.setData(data);
        return binding.getRoot();
    }

    @Override
    public PregnancyCheckData buildData() {
        return new PregnancyCheckData();
    }

    /**
     * Always "Pig", whatever the selection or data.
     */
    public String getEntityType(PigSelection pigSelection, PregnancyCheckData data) {
        return "Pig";
    }

}
