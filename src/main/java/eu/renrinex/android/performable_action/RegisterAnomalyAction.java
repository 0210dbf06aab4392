/*
 * Links an anomaly to a pig, at most once per pig and anomaly pair. perform checks the entity type
 * on its own, then returns success without writing anything if the same anomaly is already stored
 * for the pig. Otherwise it saves a PigAnomaly with the remark and queues it through ApiActions.
 * No pig filtering is done, and configuration goes through a fragment.
 */
package eu.renrinex.android.performable_action;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.ActionSummaryAnomalyBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigAnomaly;
import eu.renrinex.android.fragment.PerformAnomalyRegistrationFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.AnomalyData;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.performable_action.error.ErrorFactory;
import eu.renrinex.android.performable_action.error.StandardErrors;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.ValidationErrors;

public class RegisterAnomalyAction implements PerformableAction {

    /**
     * Shares the "registerAnomaly" type string with getType; createData returns a fresh, empty
     * AnomalyData.
     */
    public static class Factory implements PerformableAction.Factory {

        @Override
        public String getType() {
            return "registerAnomaly";
        }

        @Override
        public PerformableAction createAction() {
            return new RegisterAnomalyAction();
        }

        @Override
        public PerformableActionData createData() {
            return new AnomalyData();
        }

    }

    @Override
    public String getType() {
        return "registerAnomaly";
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.registerAnomaly_title);
    }

    /**
     * The raw-interface overrides cast the data to AnomalyData and delegate; any other data class
     * throws ClassCastException.
     */
    @Override
    public PigModel filterEligiblePigs(PigModel model, PerformableActionData data) {
        return filterEligiblePigs(model, (AnomalyData) data);
    }

    @Override
    public String getEntityType(PigSelection pigSelection, PerformableActionData data) {
        return getEntityType(pigSelection, (AnomalyData) data);
    }

    @Override
    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup viewGroup, PerformableActionData data) {
        return inflateSummaryCard(layoutInflater, viewGroup, (AnomalyData) data);
    }

    @Override
    public boolean isGroupAction(PerformableActionData data) {
        return isGroupAction((AnomalyData) data);
    }

    @Override
    public Error perform(Context context, DbEntity entity, PerformableActionData data) {
        return perform(context, entity, (AnomalyData) data);
    }

    @Override
    public Error validate(Context context, DbEntity entity, PerformableActionData data) {
        return validate(context, entity, (AnomalyData) data);
    }

    /**
     * Always true, whatever the data holds.
     */
    public boolean isGroupAction(AnomalyData data) {
        return true;
    }

    /**
     * A non-pig entity is reported as ENTITY_VALIDATION_ERROR; the data is not checked.
     */
    public Error validate(Context context, DbEntity entity, AnomalyData data) {
        if (!(entity instanceof Pig)) {
            return StandardErrors.ENTITY_VALIDATION_ERROR;
        }

        return null;
    }

    /**
     * Makes its own type check and returns CLASS_CAST_ERROR for a non-pig, without calling
     * validate.
     */
    public Error perform(Context context, DbEntity entity, AnomalyData data) {
        if (!(entity instanceof Pig)) {
            return StandardErrors.CLASS_CAST_ERROR;
        }

        // The anomaly is already registered for this pig
        if (Model.pigAnomalies.where(
                new Filter("pigId").is(entity.id()),
                new Filter("anomalyId").is(data.anomalyId().get())).exists()) {
            return null;
        }

        // Anomaly id and remark are copied from the data as they are.
        PigAnomaly pigAnomaly = new PigAnomaly()
                .pigId(entity.id())
                .anomalyId(data.anomalyId().get())
                .remark(data.remark().get());
        // On failure the full validation errors are logged and no API action is queued.
        ValidationErrors validationErrors = pigAnomaly.trySave();
        if (validationErrors != null) {
            Log.e("PerformAction", "Could not save anomaly:\n" + validationErrors.toString());
            return StandardErrors.ENTITY_VALIDATION_ERROR;
        }

        // Queued only after the local save succeeds.
        ApiActions.createAnomaly(context, pigAnomaly);

        return null;
    }

    @Override
    public ErrorFactory getErrorFactory() {
        return new StandardErrors.ErrorFactory();
    }

    /**
     * No filtering: every pig in the given model is eligible.
     */
    public PigModel filterEligiblePigs(PigModel model, AnomalyData data) {
        return model;
    }

    /**
     * Configuration is collected by this fragment instead of a navigation graph.
     */
    @Override
    public Fragment createConfigurationFragment() {
        return new PerformAnomalyRegistrationFragment();
    }

    /**
     * Inflated without attaching to the parent; the caller adds the returned root view.
     */
    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup viewGroup, AnomalyData data) {
        ActionSummaryAnomalyBinding binding = ActionSummaryAnomalyBinding.inflate(layoutInflater, viewGroup, false);
        binding.setData(data);
        return binding.getRoot();
    }

    @Override
    public AnomalyData buildData() {
        return new AnomalyData();
    }

    /**
     * Always "Pig", whatever the selection or data.
     */
    public String getEntityType(PigSelection pigSelection, AnomalyData data) {
        return "Pig";
    }

}
