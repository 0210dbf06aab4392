/*
 * Registers an abortion on a sow's most recent insemination and limits pig lists to sows that can
 * still abort. Each interface method taking PerformableActionData casts it to AbortionData and
 * delegates to the typed overload, so data of another class fails with ClassCastException.
 * validate requires a living female pig whose last insemination is under 128 days old and has no
 * litter; perform stamps the abortion time and remark on that insemination, saves it and reports
 * it through ApiActions. filterEligiblePigs expresses the insemination conditions as a database
 * join, and the nested Factory rebuilds the action from the type string "abort".
 */
package eu.renrinex.android.performable_action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.ActionSummaryAbortBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.PerformAbortionFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.AbortionData;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.error.AbsErrorFactory;
import eu.renrinex.android.performable_action.error.StandardErrors;
import eu.renrinex.android.synchronization.ApiActions;

import java.util.Calendar;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.DateHelper;

public class AbortionAction implements PerformableAction {
    @Override
    public PigModel filterEligiblePigs(PigModel query, PerformableActionData data) {
        // The cast throws ClassCastException if the caller passes data built by another action;
        // the same holds for each delegating override below.
        return filterEligiblePigs(query, (AbortionData) data);
    }

    @Override
    public String getEntityType(PigSelection pigSelection, PerformableActionData data) {
        return getEntityType(pigSelection, (AbortionData) data);
    }

    @Override
    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup parent, PerformableActionData data) {
        return inflateSummaryCard(layoutInflater, parent, (AbortionData) data);
    }

    @Override
    public boolean isGroupAction(PerformableActionData data) {
        return isGroupAction((AbortionData) data);
    }

    @Override
    public eu.renrinex.android.performable_action.error.Error perform(Context context, DbEntity dbEntity, PerformableActionData data) {
        return perform(context, dbEntity, (AbortionData) data);
    }

    @Override
    public eu.renrinex.android.performable_action.error.Error validate(Context context, DbEntity dbEntity, PerformableActionData data) {
        return validate(context, dbEntity, (AbortionData) data);
    }

    /**
     * Same string as Factory.getType, which ActionFactory.findFactory uses to find this action
     * again.
     */
    @Override
    public String getType() {
        return "abort";
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.abortion_title);
    }

    @Override
    public ErrorFactory getErrorFactory() {
        // A new instance per call; its buildCustomErrors adds the two abortion errors, codes 1 and
        // 2.
        return new ErrorFactory();
    }

    /**
     * Returns null when the pig may be aborted, otherwise the first failing check in this order:
     * dead, male, no insemination, litter already born, insemination too old. An insemination
     * already marked aborted still passes here; perform then leaves it untouched.
     */
    public eu.renrinex.android.performable_action.error.Error validate(@NonNull Context context, @NonNull DbEntity dbEntity, AbortionData data) {
        if (dbEntity instanceof Pig) {
            Pig pig = (Pig) dbEntity;
            if (pig.isDead())
                return StandardErrors.PIG_IS_DEAD;

            if (pig.isMale())
                return StandardErrors.PIG_IS_MALE;

            Insemination insemination = pig.lastInsemination();
            if (insemination == null)
                return ErrorFactory.INSEMINATION_NOT_FOUND;

            // Checked before age, so a farrowed insemination reports ALREADY_FARROWED even when it
            // is also older than 128 days.
            if (insemination.hasProducedOffspring())
                return ErrorFactory.ALREADY_FARROWED;

            // Inseminations older than 128 days no longer count
            if (insemination.inseminatedOn().before(DateHelper.ago(128, Calendar.DAY_OF_YEAR)))
                return ErrorFactory.INSEMINATION_NOT_FOUND;

            // Reached only for a living female whose last insemination is within 128 days and has
            // no litter, for example one inseminated 20 days ago.
            return null;
        } else {
            // Any entity other than Pig, such as a pen, is rejected.
            return StandardErrors.CLASS_CAST_ERROR;
        }
    }

    /**
     * Does not call validate; it rechecks only the entity type and that a last insemination
     * exists, so a dead, male or farrowed pig is not rejected here.
     */
    public eu.renrinex.android.performable_action.error.Error perform(@NonNull Context context, @NonNull DbEntity dbEntity, AbortionData abortionData) {
        if (!(dbEntity instanceof Pig)) {
            return StandardErrors.CLASS_CAST_ERROR;
        }

        Pig pig = (Pig) dbEntity;
        Insemination insemination = pig.lastInsemination();
        if (insemination == null) {
            return ErrorFactory.INSEMINATION_NOT_FOUND;
        }

        // Already aborted: returns success without overwriting the stored time and remark, so
        // repeating the action on the same sow changes nothing.
        if (insemination.isAborted()) {
            return null;
        }

        // The abortion time is the moment of performing, not a date taken from the data.
        insemination
                .abortedAt(DateHelper.now())
                .abortionRemark(abortionData.getRemark().get());

        // trySaveChanges returns null on success; on failure the server is not told about the
        // abortion.
        ValidationErrors validationErrors = insemination.trySaveChanges();
        if (validationErrors != null) {
            return StandardErrors.ENTITY_VALIDATION_ERROR;
        }

        ApiActions.updateInseminationAbortion(context, insemination, true);
        return null;
    }

    /**
     * Inner join to each pig's last insemination (inseminations.sowId = pigs._id), so pigs never
     * inseminated drop out. The remaining rows must have been inseminated between 128 days ago and
     * today, with no litter and no abortion recorded. Dead and male pigs are not filtered here;
     * validate rejects them per pig.
     */
    public PigModel filterEligiblePigs(PigModel query, AbortionData data) {
        return new PigModel(query
                .innerJoin(Model.inseminations.last(), "inseminations", "sowId", "pigs", "_id")
                .where(
                        new Filter("inseminations", "inseminatedOn").betweenUtcDate(DateHelper.ago(128, Calendar.DAY_OF_YEAR), DateHelper.today()),
                        new Filter("inseminations", "litterBornOn").isNull(),
                        new Filter("inseminations", "abortedAt").isNull()
                ));
    }

    @Override
    public Fragment createConfigurationFragment() {
        return new PerformAbortionFragment();
    }

    /**
     * Always "Pig"; neither the selection nor the data changes the target.
     */
    public String getEntityType(PigSelection pigSelection, AbortionData data) {
        return "Pig";
    }

    public boolean isGroupAction(AbortionData data) {
        return true;
    }

    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup parent, AbortionData data) {
        // attachToParent is false, so parent only supplies layout parameters and the caller adds
        // the returned root view.
        ViewDataBinding binding = ActionSummaryAbortBinding.inflate(layoutInflater, parent, false);
        ((ActionSummaryAbortBinding) (binding)).setData(data);
        return binding.getRoot();
    }

    @Override
    public AbortionData buildData() {
        return new AbortionData();
    }

    /**
     * Lets the worker build the action and its data again from the type it was queued under.
     */
    public static class Factory implements PerformableAction.Factory {
        @Override
        public PerformableAction createAction() {
            return new AbortionAction();
        }

        @Override
        public PerformableActionData createData() {
            return new AbortionData();
        }

        @Override
        public String getType() {
            return "abort";
        }
    }

    /**
     * Action-specific errors with codes 1 and 2, registered by buildCustomErrors;
     * INSEMINATION_NOT_FOUND also covers an insemination older than 128 days.
     */
    private static final class ErrorFactory extends AbsErrorFactory {
        static final eu.renrinex.android.performable_action.error.Error INSEMINATION_NOT_FOUND = new eu.renrinex.android.performable_action.error.Error() {
            @Override
            public CharSequence toText(Context context) {
                return context.getText(R.string.pig_is_not_inseminated);
            }
            @Override
            public byte getErrorCode() {
                return 1;
            }
        };
        static final eu.renrinex.android.performable_action.error.Error ALREADY_FARROWED = new eu.renrinex.android.performable_action.error.Error() {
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
        }
    }
}
