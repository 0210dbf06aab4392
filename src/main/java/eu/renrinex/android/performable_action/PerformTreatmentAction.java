/*
 * Records one drug administration of a chosen treatment on one pig, opening and closing the pig's
 * treatment course around it. perform first runs validate, then finds the pig's active
 * PigTreatment for the treatment or saves a new one. It then saves a DrugAdministration for the
 * chosen step, or for a default step when none is chosen. Each record written locally is also
 * queued through ApiActions. When the finish flag is set or the given step is the last one, the
 * treatment is finished, along with its linked disease if that is still open. filterEligiblePigs
 * narrows the pig list by the treatment's pig types and by whether an active treatment of it
 * already exists.
 */
package eu.renrinex.android.performable_action;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.ActionSummaryPerformTreatmentBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.data.TreatmentData;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.performable_action.error.StandardErrors;
import eu.renrinex.android.synchronization.ApiActions;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.database.ValidationException;
import nl.elvevex.android.shared.util.DateHelper;

public class PerformTreatmentAction implements PerformableAction {

    /**
     * Registered under the same type string that getType returns, so a factory and the action it
     * creates always agree; createData hands out a fresh, empty TreatmentData each time.
     */
    public static class Factory implements PerformableAction.Factory {

        @Override
        public String getType() {
            return "performTreatment";
        }

        @Override
        public PerformableAction createAction() {
            return new PerformTreatmentAction();
        }

        @Override
        public PerformableActionData createData() {
            return new TreatmentData();
        }

    }

    @Override
    public String getType() {
        return "performTreatment";
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.treatment_title);
    }

    /**
     * The class implements the raw PerformableAction, so these overrides take the base data type
     * and cast it to TreatmentData before delegating to the typed overloads; passing any other
     * data class throws ClassCastException.
     */
    @Override
    public PigModel filterEligiblePigs(PigModel model, PerformableActionData data) {
        return filterEligiblePigs(model, (TreatmentData) data);
    }

    @Override
    public String getEntityType(PigSelection pigSelection, PerformableActionData data) {
        return getEntityType(pigSelection, (TreatmentData) data);
    }

    @Override
    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup viewGroup, PerformableActionData data) {
        return inflateSummaryCard(layoutInflater, viewGroup, (TreatmentData) data);
    }

    @Override
    public boolean isGroupAction(PerformableActionData data) {
        return isGroupAction((TreatmentData) data);
    }

    @Override
    public Error perform(Context context, DbEntity entity, PerformableActionData data) {
        return perform(context, entity, (TreatmentData) data);
    }

    @Override
    public Error validate(Context context, DbEntity entity, PerformableActionData data) {
        return validate(context, entity, (TreatmentData) data);
    }

    /**
     * Always true, whatever the data holds.
     */
    public boolean isGroupAction(TreatmentData data) {
        return true;
    }

    /**
     * Only the entity type is checked here; the data is not looked at, so a missing treatment id
     * is caught later in perform.
     */
    public Error validate(Context context, DbEntity entity, TreatmentData data) {
        if (!(entity instanceof Pig)) {
            return StandardErrors.CLASS_CAST_ERROR;
        }

        return null;
    }

    /**
     * Returns null on success or an Error, with checks ordered so that every early return happens
     * before anything is saved or queued.
     */
    public Error perform(Context context, DbEntity entity, TreatmentData data) {
        Error error = validate(context, entity, data);
        if (error != null) {
            return error;
        }

        Long treatmentId = data.treatmentId().get();

        if (treatmentId == null) {
            return StandardErrors.GENERIC_ERROR;
        }
        // A treatment with no step to give is refused before anything is written, as an
        // administration under a treatment needs a step.
        if (data.treatmentStepId().get() == null && !Model.treatmentSteps.where(new Filter("treatmentSteps", "treatmentId").is(treatmentId)).exists()) {
            return StandardErrors.GENERIC_ERROR;
        }

        // Reusing the active PigTreatment makes repeated administrations of one treatment attach
        // to the same course; a new one, with no disease, is saved and sent to the API only when
        // none is active.
        PigTreatment pigTreatment = Model.pigTreatments.readFirst(Model.pigTreatments.active().where(
                new Filter("pigId").is(entity.id()),
                new Filter("treatmentId").is(treatmentId)));
        if (pigTreatment == null) {
            pigTreatment = new PigTreatment().treatmentId(treatmentId).pigDiseaseId(null).pigId(entity.id());

            // trySave returns null on success; on failure the errors are logged with a stack trace
            // and the action stops before any administration is written.
            ValidationErrors validationErrors = pigTreatment.trySave();

            if (validationErrors != null) {
                Log.e("performTreatment", "Saving treatment failed", new ValidationException(validationErrors).fillInStackTrace());
                return StandardErrors.ENTITY_VALIDATION_ERROR;
            }

            ApiActions.createTreatment(context, pigTreatment);
        }

        // Only the id is set, then the drugId column is reloaded, so the drug on the
        // administration comes from the stored treatment, not from the data.
        Treatment treatment = new Treatment();
        treatment.setId(treatmentId);
        treatment.reload("drugId");

        Long treatmentStepId = data.treatmentStepId().get();
        // Without a chosen step, the _id of the first row of treatment.steps() is used; the guard
        // near the top means this branch only runs when at least one step exists.
        if (treatmentStepId == null) {
            treatmentStepId = treatment.steps().scalarLong("treatmentSteps", "_id");
        }

        // Barcode and quantity are copied from the data as they are.
        DrugAdministration administration = new DrugAdministration()
                .pigId(entity.id()).pigTreatmentId(pigTreatment.id())
                .treatmentStepId(treatmentStepId).drugId(treatment.drugId())
                .barcode(data.getBarcode().get()).quantity(data.getQuantity().get());
        administration.save();

        // Queued after the local save so the API action refers to a stored administration.
        ApiActions.createDrugAdministration(context, administration);

        // Finish the treatment when requested or when the last step has been administered
        if (data.finishTreatment().get() || treatmentStepId.equals(treatment.steps().reorder("position", Order.Descending).scalarLong("treatmentSteps", "_id"))) {
            pigTreatment.updateAttribute("finishedAt", DateHelper.now());
            ApiActions.finishTreatment(context, pigTreatment);

            // The disease gets the treatment's own finishedAt, so both carry the same time; a
            // disease that is already finished is left untouched.
            PigDisease pigDisease = pigTreatment.pigDisease();
            if (pigDisease != null && !pigDisease.isFinished()) {
                pigDisease.updateAttribute("finishedAt", pigTreatment.finishedAt());
                ApiActions.finishDisease(context, pigDisease);
            }
        }

        return null;
    }

    @Override
    public StandardErrors.ErrorFactory getErrorFactory() {
        return new StandardErrors.ErrorFactory();
    }

    /**
     * Without data or a treatment id, the model is returned unchanged. Each type flag on the
     * treatment adds one pig-type name; for example, a treatment flagged nursery and finisher
     * filters on {"nursery", "finisher"}. When no flag is set, no pig-type filter is applied.
     */
    public PigModel filterEligiblePigs(PigModel model, TreatmentData data) {
        Long treatmentId = data == null ? null : data.treatmentId().get();
        if (treatmentId != null) {
            Treatment treatment = Model.treatments.find(treatmentId);
            List<String> pigTypes = new ArrayList<>();
            if (treatment.isFarrowingTreatment()) {
                pigTypes.add("farrowing");
            }
            if (treatment.isNurseryTreatment()) {
                pigTypes.add("nursery");
            }
            if (treatment.isFinisherTreatment()) {
                pigTypes.add("finisher");
            }
            if (treatment.isBreedingTreatment()) {
                pigTypes.add("breeding");
            }

            if (pigTypes.size() > 0) {
                model = model.filterOnPigTypes(pigTypes.toArray(new String[0]));
            }

            // The not-exists condition matches pigs that have no active PigTreatment of this
            // treatment created before the data's start time.
            model.where(Filter.notExists(Model.pigTreatments.active().where(
                    new Filter("pigTreatments", "treatmentId").is(treatmentId),
                    new Filter("pigTreatments", "pigId").equalsColumn("pigs", "_id"),
                    new Filter("pigTreatments", "createdAt").before(data.getStartedAt()))));
        }

        return model;
    }

    /**
     * Inflated without attaching to the parent, so the caller places the returned root view; the
     * binding reads its values from the data.
     */
    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup viewGroup, TreatmentData data) {
        ActionSummaryPerformTreatmentBinding binding = ActionSummaryPerformTreatmentBinding.inflate(layoutInflater, viewGroup, false);
        binding.setData(data);
        return binding.getRoot();
    }

    @Override
    public TreatmentData buildData() {
        return new TreatmentData();
    }

    /**
     * Points the configuration flow at this action's navigation graph instead of the interface
     * default of 0.
     */
    @Override
    public int getConfigurationNavigationGraph() {
        return R.navigation.perform_treatment_navigation;
    }

    /**
     * Always "Pig", whatever the selection or data.
     */
    public String getEntityType(PigSelection pigSelection, TreatmentData data) {
        return "Pig";
    }
}
