/*
 * Records a heat observation for a female pig and can mark that pig as a breeding pig. perform
 * first runs validate, which rejects non-pigs, dead pigs and males. It then saves a PigHeat with
 * the remark and in-heat flag from HeatData and queues its sync only after a successful save. If
 * the data asks for it, it also sets the pig's breedingPig attribute and queues that marking.
 * filterEligiblePigs offers weaned females that have no insemination row.
 */
package eu.renrinex.android.performable_action;

import android.content.Context;
import android.provider.BaseColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.ActionSummaryRegisterHeatBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigHeat;
import eu.renrinex.android.fragment.RegisterHeatFragment;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.HeatData;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.performable_action.error.ErrorFactory;
import eu.renrinex.android.performable_action.error.StandardErrors;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Str;

public class RegisterHeatAction implements PerformableAction<HeatData> {
    @Override
    public CharSequence getTitle(@NonNull Context context) {
        return context.getString(R.string.pigHeat_title);
    }

    @Nullable
    @Override
    public Error validate(@NonNull Context context, @Nullable DbEntity entity, @NonNull HeatData data) {
        // Death is checked before sex, so a dead male reports PIG_IS_DEAD.
        if (entity instanceof Pig) {
            Pig pig = (Pig) entity;
            if (pig.isDead()) {
                return StandardErrors.PIG_IS_DEAD;
            } else if (pig.isMale()) {
                return StandardErrors.PIG_IS_MALE;
            }
            return null;
        }
        // Logs the actual class, or "null", before returning the cast error.
        Log.e(Str.truncate("RegisterHeatAction", 24), "entity is not an instance of Pig (actual: " + (entity == null ? "null" : entity.getClass().getName()) + ")");
        return StandardErrors.CLASS_CAST_ERROR;
    }

    @Nullable
    @Override
    public Error perform(@NonNull Context context, @Nullable DbEntity entity, @NonNull HeatData data) {
        // Validation is run again here, so calling perform directly still rejects dead or male
        // pigs.
        Error e = validate(context, entity, data);
        if (e != null) {
            return e;
        }

        if (entity instanceof Pig) {
            PigHeat heat = new PigHeat();
            heat.pigId(entity.id());
            heat.remark(data.getRemark().get());
            heat.inHeat(data.getInHeat().get());
            // Nothing is queued for sync unless the heat was saved locally.
            if (heat.trySave() == null) {
                ApiActions.createPigHeat(context, heat, true);
                // The breeding-pig marking depends on the heat save and passes heat.createdAt() as
                // its time.
                if (data.getMarkAsBreedingPig().get()) {
                    entity.updateAttribute("breedingPig", true);
                    ApiActions.markAsBreedingPig(context, (Pig)entity, heat.createdAt(), null, null);
                }
            } else {
                return StandardErrors.ENTITY_VALIDATION_ERROR;
            }
        } else {
            return StandardErrors.CLASS_CAST_ERROR;
        }

        return null;
    }

    @NonNull
    @Override
    public ErrorFactory getErrorFactory() {
        return new StandardErrors.ErrorFactory();
    }

    @NonNull
    @Override
    public PigModel filterEligiblePigs(@NonNull PigModel pigs, @Nullable HeatData data) {
        // The left join keeps every pig, and the isNull filter then drops any pig that matched an
        // insemination as sow, leaving those never inseminated.
        return new PigModel(
            pigs.weaned().females()
                .leftJoin("inseminations", "sowId", "pigs", BaseColumns._ID)
                .where(new Filter("inseminations", "sowId").isNull()));
    }

    @Nullable
    @Override
    public Fragment createConfigurationFragment() {
        return new RegisterHeatFragment();
    }

    @NonNull
    @Override
    public View inflateSummaryCard(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @NonNull HeatData data) {
        ActionSummaryRegisterHeatBinding binding = ActionSummaryRegisterHeatBinding.inflate(inflater, parent, false);
        binding.setData(data);
        return binding.getRoot();
    }

    @NonNull
    @Override
    public HeatData buildData() {
        return new HeatData();
    }

    @NonNull
    @Override
    public String getType() {
        // Matches the Factory's type string, "RegisterHeatAction".
        return "RegisterHeatAction";
    }

    @Override
    @NonNull
    public String getEntityType(@Nullable PigSelection pigs, @NonNull HeatData data) {
        return "Pig";
    }

    @Override
    public boolean isGroupAction(@NonNull HeatData data) {
        // Always true, independent of the data.
        return true;
    }

    /**
     * Pairs a new RegisterHeatAction and a fresh HeatData under the same type string.
     */
    public static class Factory implements PerformableAction.Factory {
        @NonNull
        @Override
        public String getType() {
            return "RegisterHeatAction";
        }

        @NonNull
        @Override
        public PerformableActionData createData() {
            return new HeatData();
        }

        @NonNull
        @Override
        public RegisterHeatAction createAction() {
            return new RegisterHeatAction();
        }
    }
}
