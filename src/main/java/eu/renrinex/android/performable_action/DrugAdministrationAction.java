/*
 * Records a drug given to a living pig. Interface methods cast PerformableActionData to
 * DrugAdministrationData and delegate to typed overloads. Eligible pigs are limited to living
 * ones; validate rejects dead pigs and non-pig entities; perform reruns validate, turns the data
 * into a DrugAdministration bound to the pig and to no treatment, saves it and then reports it
 * through ApiActions. The configuration fragment is created with the argument ShowOK set to false.
 */
package eu.renrinex.android.performable_action;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.ActionSummaryDrugAdministrationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.PerformDrugAdministrationFragment;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.performable_action.error.ErrorFactory;
import eu.renrinex.android.performable_action.error.StandardErrors;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.Str;

public class DrugAdministrationAction implements PerformableAction {
    @Override
    public PigModel filterEligiblePigs(PigModel pigQuery, PerformableActionData data) {
        return filterEligiblePigs(pigQuery, (DrugAdministrationData) data);
    }

    @Override
    public String getEntityType(PigSelection pigSelection, PerformableActionData data) {
        return getEntityType(pigSelection, (DrugAdministrationData) data);
    }

    @Override
    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup parent, PerformableActionData data) {
        return inflateSummaryCard(layoutInflater, parent, (DrugAdministrationData) data);
    }

    @Override
    public boolean isGroupAction(PerformableActionData data) {
        return isGroupAction((DrugAdministrationData) data);
    }

    @Override
    public Error perform(Context context, DbEntity dbEntity, PerformableActionData data) {
        return perform(context, dbEntity, (DrugAdministrationData) data);
    }

    @Override
    public Error validate(Context context, DbEntity dbEntity, PerformableActionData data) {
        return validate(context, dbEntity, (DrugAdministrationData) data);
    }

    @Override
    public String getType() {
        return "drugAdministration";
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.drug_administration_title);
    }

    @Override
    public ErrorFactory getErrorFactory() {
        // Only the standard errors; this action has none of its own.
        return new StandardErrors.ErrorFactory();
    }

    public PigModel filterEligiblePigs(@NonNull PigModel pigQuery, DrugAdministrationData data) {
        // Wraps the incoming query and adds the alive() condition, so dead pigs are not offered.
        return new PigModel(pigQuery).alive();
    }

    /**
     * Null when the entity is a living Pig; a dead pig gives PIG_IS_DEAD, and any other entity
     * type is logged with its class and gives CLASS_CAST_ERROR.
     */
    public Error validate(@NonNull Context context, @NonNull DbEntity dbEntity, DrugAdministrationData drugAdministrationData) {
        if (dbEntity instanceof Pig) {
            if (((Pig)dbEntity).isDead()) {
                return StandardErrors.PIG_IS_DEAD;
            }

            return null;
        }

        Log.e(Str.truncate(getType(), 24), "entity is not an instance of Pig (actual: " + dbEntity.getClass().getName() + ")");
        return StandardErrors.CLASS_CAST_ERROR;
    }

    public Error perform(@NonNull Context context, @NonNull DbEntity dbEntity, DrugAdministrationData drugAdministrationData) {
        // Validation runs first, so a dead pig or wrong entity returns its error before anything
        // is built or saved.
        Error error = validate(context, dbEntity, drugAdministrationData);
        if (error != null)
            return error;

        if (dbEntity instanceof Pig) {
            // The entity is built from the entered data, then tied to this pig; pigTreatmentId is
            // set to null so the record is linked to no treatment.
            DrugAdministration drugAdministration = drugAdministrationData.toDbEntity();
            drugAdministration.pigId(dbEntity.id());
            drugAdministration.pigTreatmentId(null);

            ValidationErrors validationErrors = drugAdministration.trySave();
            // On failure the validation errors are logged and nothing is sent to the server.
            if (validationErrors != null) {
                Log.e("PerformAction", "Could not save drugAdministration:\n" + validationErrors);
                return StandardErrors.ENTITY_VALIDATION_ERROR;
            }

            ApiActions.createDrugAdministration(context, drugAdministration);
        } else {
            return StandardErrors.CLASS_CAST_ERROR;
        }
        return null;
    }

    @Override
    public PerformDrugAdministrationFragment createConfigurationFragment() {
        // Arguments are set before the fragment is returned, so they are present once it is
        // attached.
        Bundle arguments = new Bundle();
        arguments.putBoolean("ShowOK", false);

        PerformDrugAdministrationFragment fragment = new PerformDrugAdministrationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public String getEntityType(PigSelection pigSelection, DrugAdministrationData data) {
        // Always "Pig", whatever the selection or data.
        return "Pig";
    }

    public boolean isGroupAction(DrugAdministrationData data) {
        return true;
    }

    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup parent, DrugAdministrationData data) {
        // Inflated unattached to parent; the caller adds the returned root view.
        ViewDataBinding binding = ActionSummaryDrugAdministrationBinding.inflate(layoutInflater, parent, false);
        ((ActionSummaryDrugAdministrationBinding) (binding)).setData(data);
        return binding.getRoot();
    }

    @Override
    public DrugAdministrationData buildData() {
        return new DrugAdministrationData();
    }

    public static class Factory implements PerformableAction.Factory {
        @Override
        public PerformableAction createAction() {
            return new DrugAdministrationAction();
        }

        @Override
        public PerformableActionData createData() {
            return new DrugAdministrationData();
        }

        @Override
        public String getType() {
            return "drugAdministration";
        }
    }
}
