/*
 * Registers a disease on a pig, can also start or continue a treatment with one drug
 * administration, and limits which pigs the action is offered for. perform either reuses an active
 * PigDisease for the same pig and disease or creates one, then saves it. Each local change is
 * followed by a matching ApiActions call: create disease, finish or create treatment, create
 * administration, finish disease. An active treatment of a different kind is finished before the
 * new one is created. Giving the step with the highest position, or asking to finish, closes both
 * the treatment and the disease. filterEligiblePigs narrows pigs by the disease's sex and pig
 * types, and by earlier registrations.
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

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.ActionSummaryDiseaseBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.DiseaseData;
import eu.renrinex.android.performable_action.data.PerformableActionData;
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

public class RegisterDiseaseAction implements PerformableAction<DiseaseData> {
    @Override
    public CharSequence getTitle(@NonNull Context context) {
        return context.getText(R.string.registerDisease_title);
    }

    @Override
    @Nullable
    public Error validate(@NonNull Context context, @Nullable DbEntity entity, @NonNull DiseaseData data) {
        // Only the entity's type is checked here; the checks on the entered data are done in
        // perform.
        if (!(entity instanceof Pig)) return StandardErrors.CLASS_CAST_ERROR;
        return null;
    }

    @Nullable
    @Override
    public Error perform(@NonNull Context context, @Nullable DbEntity entity, @NonNull DiseaseData data) {
        Long diseaseId = data.diseaseId().get();
        boolean startTreatment = data.startTreatment().get();
        Long treatmentId = data.treatmentId().get();
        if (diseaseId == null) return StandardErrors.ENTITY_VALIDATION_ERROR;
        // A treatment start without a chosen treatment is rejected; this also keeps the later
        // treatmentId.longValue() from unboxing null.
        if (startTreatment && treatmentId == null) return StandardErrors.GENERIC_ERROR;
        // So is a treatment with no step to give, as an administration under a treatment needs a
        // step.
        if (startTreatment && data.treatmentStepId().get() == null && !Model.treatmentSteps.where(new Filter("treatmentSteps", "treatmentId").is(treatmentId)).exists()) return StandardErrors.GENERIC_ERROR;
        // Looks up an active registration of the same disease for this pig, so registering it
        // again reuses that record instead of adding a second one.
        PigDisease pigDisease = Model.pigDiseases.readFirst(Model.pigDiseases.active().where(
            new Filter("pigId").is(entity.id()),
            new Filter("diseaseId").is(diseaseId)
        ));

        // Captured before pigDisease is replaced, so createDisease is queued only for a record
        // made here.
        boolean isNew = pigDisease == null;
        if (pigDisease == null)
            pigDisease = new PigDisease().diseaseId(diseaseId).pigId(entity.id())
                .finishedAt(null);


        // An existing registration is saved too; a null result means the save succeeded.
        ValidationErrors errors = pigDisease.trySaveChanges();
        if (errors == null) {
            if (isNew)
                ApiActions.createDisease(context, pigDisease);
            if (startTreatment) {
                PigTreatment pigTreatment = pigDisease.treatments().active().first();
                // Only the first active treatment is considered. If it is a different treatment,
                // it is finished and synced, and the null lets the next block create the requested
                // one. The same treatment is continued instead.
                if (pigTreatment != null && pigTreatment.treatmentId() != treatmentId.longValue()) {
                    pigTreatment.updateAttribute("finishedAt", DateHelper.now());
                    ApiActions.finishTreatment(context, pigTreatment);
                    pigTreatment = null;
                }
                if (pigTreatment == null) {
                    pigTreatment = new PigTreatment().pigDiseaseId(pigDisease.id())
                        .treatmentId(treatmentId).pigId(entity.id());
                    // If this save fails, the treatment stays unpersisted and the administration
                    // block below is skipped.
                    if (pigTreatment.trySave() == null)
                        ApiActions.createTreatment(context, pigTreatment);
                }

                if (pigTreatment.isPersisted()) {
                    // The Treatment carries only the chosen id and its reloaded drugId; steps()
                    // then queries that treatment's steps.
                    Treatment treatment = new Treatment();
                    treatment.setId(treatmentId);
                    treatment.reload("drugId");
                    Long treatmentStepId = data.treatmentStepId().get();
                    if (treatmentStepId == null) {
                        // Without a chosen step, the first id in the default order of steps() is
                        // used.
                        treatmentStepId = treatment.steps().scalarLong("treatmentSteps", BaseColumns._ID);
                    }
                    DrugAdministration administration = new DrugAdministration()
                        .pigId(entity.id()).pigTreatmentId(pigTreatment.id())
                        .treatmentStepId(treatmentStepId)
                        .drugId(treatment.drugId())
                        .barcode(data.getBarcode().get()).quantity(data.getQuantity().get());
                    administration.save();
                    ApiActions.createDrugAdministration(context, administration);
                    // The treatment ends when the user asks for it or when the step given is the
                    // one with the highest position. With steps at positions 1, 2 and 3, giving
                    // step 3 finishes the treatment, while step 2 finishes it only if
                    // finishTreatment is set.
                    if (data.finishTreatment().get() || treatmentStepId.equals(treatment.steps().reorder(
                        "position", Order.Descending
                    ).scalarLong("treatmentSteps", BaseColumns._ID))) {
                        pigTreatment.updateAttribute("finishedAt", DateHelper.now());
                        ApiActions.finishTreatment(context, pigTreatment);
                        // The disease takes the treatment's finishedAt, so both share one
                        // timestamp; an already finished disease is left alone.
                        if (!pigDisease.isFinished()) {
                            pigDisease.updateAttribute("finishedAt", pigTreatment.finishedAt());
                            ApiActions.finishDisease(context, pigDisease);
                        }
                    }
                }
            }
        } else {
            Log.e("registerDisease", "Saving disease failed", new ValidationException(errors).fillInStackTrace());
            return StandardErrors.ENTITY_VALIDATION_ERROR;
        }

        // Returned as well when only the treatment save failed.
        return null;
    }

    @NonNull
    @Override
    public StandardErrors.ErrorFactory getErrorFactory() {
        return new StandardErrors.ErrorFactory();
    }

    @NonNull
    @Override
    public PigModel filterEligiblePigs(@NonNull PigModel pigs, @Nullable DiseaseData data) {
        // With no data or no disease chosen, the pigs are returned unfiltered.
        Long diseaseId = data == null ? null : data.diseaseId().get();
        // Filter on PigTypes
        if (diseaseId != null) {
            Disease disease = Model.diseases.find(diseaseId);
            if (disease.sex() != null)
                pigs = new PigModel(pigs.where(new Filter("pigs", "sex").is(disease.sex())));
            List<String> pigTypes = new ArrayList<>();
            // Each stage flag of the disease adds a pig type. A disease for nursery and finisher
            // filters on those two types, and with no flags set there is no type filter.
            if (disease.isFarrowingDisease())
                pigTypes.add("farrowing");
            if (disease.isNurseryDisease())
                pigTypes.add("nursery");
            if (disease.isFinisherDisease())
                pigTypes.add("finisher");
            if (disease.isBreedingDisease())
                pigTypes.add("breeding");
            if (pigTypes.size() > 0)
                pigs = pigs.filterOnPigTypes(pigTypes.toArray(new String[] {}));
            // Filter on existing treatments or diseases
            if (data.startTreatment().get()) {
                pigs = new PigModel(pigs.where(Filter.notExists(
                    Model.pigTreatments.active().innerJoin(
                        "pigDiseases", BaseColumns._ID, "pigTreatments", "pigDiseaseId"
                    ).where(
                        new Filter("pigDiseases", "diseaseId").is(diseaseId),
                        new Filter("pigDiseases", "pigId").equalsColumn("pigs", BaseColumns._ID),
                        new Filter("pigTreatments", "createdAt").before(data.getStartedAt())
                    )
                )));
            } else {
                // Without a treatment, pigs that already have an active registration of this
                // disease created before the start time are excluded.
                pigs = new PigModel(pigs.where(Filter.notExists(
                    Model.pigDiseases.active().where(
                        new Filter("pigDiseases", "diseaseId").is(diseaseId),
                        new Filter("pigDiseases", "pigId").equalsColumn("pigs", BaseColumns._ID),
                        new Filter("pigDiseases", "createdAt").before(data.getStartedAt())
                    )
                )));
            }
        }
        return pigs;
    }

    @Override
    @NonNull
    public View inflateSummaryCard(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @NonNull DiseaseData data) {
        // Inflated without attaching, so the caller adds the card to parent itself.
        ActionSummaryDiseaseBinding binding = ActionSummaryDiseaseBinding.inflate(inflater, parent, false);
        binding.setData(data);
        return binding.getRoot();
    }

    @Override
    @NonNull
    public DiseaseData buildData() {
        return new DiseaseData();
    }

    @Override
    public int getConfigurationNavigationGraph() {
        return R.navigation.register_disease_navigation;
    }

    @Override
    @NonNull
    public String getEntityType(@Nullable PigSelection pigs, @NonNull DiseaseData data) {
        // Always "Pig", whatever the selection or data.
        return "Pig";
    }

    @Override
    @NonNull
    public String getType() {
        return "registerDisease";
    }

    @Override
    public boolean isGroupAction(@NonNull DiseaseData data) {
        // Always true, independent of the data.
        return true;
    }

    /**
     * Builds the action and a fresh DiseaseData under the same "registerDisease" type string that
     * getType returns.
     */
    public static class Factory implements PerformableAction.Factory {
        @Override
        @NonNull
        public PerformableAction createAction() {
            return new RegisterDiseaseAction();
        }

        @Override
        @NonNull
        public PerformableActionData createData() {
            return new DiseaseData();
        }

        @Override
        @NonNull
        public String getType() {
            return "registerDisease";
        }
    }
}
