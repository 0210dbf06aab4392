/*
 * Routes health workflows for pigs and groups to the right screens and answers two queries over
 * the pig database. The public selectTreatment and openPigTreatment overloads funnel into private
 * versions that take an optional Fragment, so a result returns to the fragment when one is given.
 * selectTreatment hands off to openPigTreatment when only one treatment fits the pig.
 * getExternalImplementation picks an external health registration app from the location's country.
 * getUniqueNextTreatmentStep and getLastQuantity both build on getActiveTreatments, and each opens
 * its own DbSession and cursor and closes both before returning.
 */
package eu.renrinex.android.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.renrinex.android.GroupDrugAdministrationActivity;
import eu.renrinex.android.GroupTreatmentActivity;
import eu.renrinex.android.PigDrugAdministrationActivity;
import eu.renrinex.android.PigTreatmentActivity;
import eu.renrinex.android.Session;
import eu.renrinex.android.TreatmentListActivity;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.healthregistration.EbjHealthRegistration;
import eu.renrinex.android.healthregistration.HealthRegistrationApp;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import nl.elvevex.android.shared.database.AbsQueryable;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;

public abstract class HealthFacade {

    /**
     * Starts the screen without asking for a result, because request code 0 takes the
     * startActivity path.
     */
    public static void selectTreatment(Activity activity, PigDisease pigDisease) {
        selectTreatment(activity, pigDisease, 0);
    }

    public static void selectTreatment(@NonNull Activity activity, @NonNull PigDisease pigDisease, int requestCode) {
        selectTreatment(activity, null, pigDisease, requestCode);
    }

    /**
     * Builds the intent from the fragment's activity but starts it through the fragment, so any
     * result is delivered to the fragment's onActivityResult.
     */
    public static void selectTreatment(@NonNull Fragment fragment, @NonNull PigDisease pigDisease, int requestCode) {
        selectTreatment(fragment.requireActivity(), fragment, pigDisease, requestCode);
    }

    private static void selectTreatment(@NonNull Activity activity, Fragment fragment, @NonNull PigDisease pigDisease, int requestCode) {
        // Treatments of the pig's disease, narrowed by forPig to this pig; how many there are
        // decides whether the user has to choose one.
        AbsQueryable treatments = pigDisease.disease().treatments().forPig(pigDisease.pig());

        // With exactly one candidate the list is skipped and a new, unsaved PigTreatment linking
        // pig, disease and that treatment is opened; zero or several candidates both go to the
        // list screen.
        if (treatments.count() == 1) {
            PigTreatment pigTreatment = new PigTreatment();
            pigTreatment.pigId(pigDisease.pigId());
            pigTreatment.pigDiseaseId(pigDisease.id());
            pigTreatment.treatmentId(treatments.scalarLong("treatments", "_id"));
            openPigTreatment(activity, pigTreatment, requestCode);
        } else {
            Intent intent = new Intent(activity, TreatmentListActivity.class)
                    .putExtra("nl.leeo.extra.PIG_DISEASE_ID", pigDisease.id());
            if (fragment == null) {
                // Request code 0 means no result is wanted; any other value, negative ones
                // included, asks for a result, unlike openPigTreatment, which needs a positive
                // code.
                if (requestCode == 0) {
                    activity.startActivity(intent);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            } else {
                if (requestCode == 0) {
                    fragment.startActivity(intent);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            }
        }
    }

    public static void openPigTreatment(Activity activity, PigTreatment pigTreatment) {
        openPigTreatment(activity, pigTreatment, 0);
    }

    public static void openPigTreatment(@NonNull Activity activity, @NonNull PigTreatment pigTreatment, int requestCode) {
        openPigTreatment(activity, null, pigTreatment, requestCode);
    }

    public static void openPigTreatment(@NonNull Fragment fragment, @NonNull PigTreatment pigTreatment, int requestCode) {
        openPigTreatment(fragment.requireActivity(), fragment, pigTreatment, requestCode);
    }

    private static void openPigTreatment(@NonNull Activity activity, Fragment fragment, @NonNull PigTreatment pigTreatment, int requestCode) {
        Intent intent;
        // Only the id is set, which is enough to count and read the treatment's steps.
        Treatment treatment = new Treatment();
        treatment.setId(pigTreatment.treatmentId());
        // A single-step treatment opens the drug administration screen for that step directly;
        // with zero or several steps the treatment screen is opened instead.
        if (treatment.steps().count() == 1) {
            intent = new Intent(activity, PigDrugAdministrationActivity.class)
                    .putExtra("nl.leeo.extra.TREATMENT_STEP_ID", treatment.steps().scalarLong("_id"));
        } else {
            intent = new Intent(activity, PigTreatmentActivity.class);
        }
        // An unsaved pig treatment has no id yet, so it travels as JSON; a stored one is passed by
        // id.
        if (pigTreatment.isNew()) {
            intent.putExtra("PIG_TREATMENT", pigTreatment.toJSON().toString());
        } else {
            intent.putExtra("nl.leeo.extra.PIG_TREATMENT_ID", pigTreatment.id());
        }
        if (fragment == null) {
            // Only a positive request code asks for a result; 0 or a negative code starts the
            // screen without one.
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } else {
            if (requestCode > 0) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
        }
    }

    public static void openGroupTreatment(@NonNull Activity activity, @NonNull Treatment treatment, @NonNull Bundle extras, int requestCode) {
        Intent intent;
        // Same single-step shortcut as for one pig, but the multi-step screen gets the treatment
        // id instead of pig treatment data.
        if (treatment.steps().count() == 1) {
            intent = new Intent(activity, GroupDrugAdministrationActivity.class)
                    .putExtra("nl.leeo.extra.TREATMENT_STEP_ID", treatment.steps().scalarLong("_id"));
        } else {
            intent = new Intent(activity, GroupTreatmentActivity.class)
                    .putExtra("nl.leeo.extra.TREATMENT_ID", treatment.id());
        }
        // The caller's extras are added last, so a key they share with the step or treatment id
        // extra replaces that value.
        intent.putExtras(extras);
        if (requestCode == 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Falls back to the only customer location when the session has none; with zero or several
     * locations it stays null, and the choice below is made without a country.
     */
    public static HealthRegistrationApp getExternalImplementation(@NonNull Context context, @Nullable SyncEntity healthEntity) {
        CustomerLocation currentLocation = Session.get().currentLocation(context);
        if (currentLocation == null && Model.customerLocations.count() == 1) {
            currentLocation = Model.customerLocations.first();
        }
        return getExternalImplementation(context, currentLocation, healthEntity);
    }

    public static HealthRegistrationApp getExternalImplementation(@NonNull Context context, @Nullable Long locationId, @Nullable SyncEntity healthEntity) {
        // A null id gives a null location rather than a lookup.
        return getExternalImplementation(context, locationId == null ? null : Model.customerLocations.find(locationId), healthEntity);
    }

    public static HealthRegistrationApp getExternalImplementation(@NonNull Context context, @Nullable Long locationId) {
        return getExternalImplementation(context, locationId == null ? null : Model.customerLocations.find(locationId), null);
    }

    public static HealthRegistrationApp getExternalImplementation(@NonNull Context context, @Nullable CustomerLocation currentLocation, @Nullable SyncEntity healthEntity) {
        String countryCode = currentLocation == null ? null : currentLocation.countryCode();
        // EBJ registration is chosen for a location with country code "ch" in any case, or when no
        // country is known and the EBJ app is installed. Example: "CH" gives EBJ; "nl" gives null
        // even when the app is installed.
        if ((countryCode == null && EbjHealthRegistration.isInstalled(context)) || "ch".equalsIgnoreCase(countryCode)) {
            return new EbjHealthRegistration(healthEntity);
        }
        return null;
    }

    @Nullable
    public static TreatmentStep getUniqueNextTreatmentStep(@NonNull PigModel pigs, @Nullable Long diseaseId, @Nullable Long treatmentId) {
        if (diseaseId == null && treatmentId == null) {
            throw new IllegalArgumentException("Disease ID and treatment ID cannot both be null");
        }
        Queryable maxSteps;
        Queryable activeTreatments = getActiveTreatments(pigs, diseaseId, treatmentId);
        // Per pig treatment, the highest position among steps that have a drug administration:
        // administrations joined to their steps, grouped by pigTreatmentId, keeping pigTreatmentId
        // and MAX(position).
        Queryable completedSteps = Model.drugAdministrations.innerJoin("treatmentSteps", "_id", "drugAdministrations", "treatmentStepId");
        completedSteps = completedSteps.groupBy("drugAdministrations", "pigTreatmentId");
        completedSteps = completedSteps.select("drugAdministrations", false, "pigTreatmentId");
        completedSteps = completedSteps.select("MAX(position) AS position");
        // A left join keeps active pig treatments with no administrations; their position is null.
        maxSteps = activeTreatments.leftJoin(completedSteps, "drugAdministrations", "pigTreatmentId", "pigTreatments", "_id");
        DbSession session = DbManager.startSession();
        // Distinct (treatmentId, position) pairs sorted ascending by position, so the first row
        // holds the lowest completed position among the pigs.
        Cursor cursor = maxSteps
                .distinct()
                .select("pigTreatments", false, "treatmentId")
                .select("position")
                .order("position", Order.Ascending)
                .all(session);
        TreatmentStep step = null;
        try {
            // Proceeds when there is a single row, or when all rows share one distinct
            // treatmentId. Example: two pigs on treatment 7 with highest positions 2 and 3 give
            // two rows with one treatment id; the first row has position 2, so the first step of
            // treatment 7 above position 2 is returned.
            if (cursor.getCount() == 1 || maxSteps.distinct().count("pigTreatments", "treatmentId") == 1) {
                // A null position in the first row means nothing was administered there, and no
                // step is returned.
                if (cursor.moveToFirst() && !cursor.isNull(1)) {
                    Treatment treatment = new Treatment();
                    treatment.setId(cursor.getLong(0));
                    int position = cursor.getInt(1);
                    step = Model.treatmentSteps.readFirst(treatment.steps().where(new Filter("position").greaterThan(position)));
                }
            }
        } finally {
            // The cursor and then the session are closed even if reading throws; the count on the
            // condition above runs as its own query.
            cursor.close();
            session.close();
        }
        return step;
    }

    /**
     * Returns the quantity given at the step before nextStep, but only when every active pig
     * treatment of that treatment got the same quantity; returns null when nextStep has no
     * previous step or the quantities differ or are missing.
     */
    public static Float getLastQuantity(@NonNull PigModel pigs, @NonNull TreatmentStep nextStep) {
        DbEntity previous = nextStep.previousStep();
        if (previous == null) {
            return null;
        }
        Queryable activeTreatments = getActiveTreatments(pigs, null, nextStep.treatmentId());
        // Per pig treatment, the quantity of administrations made at the previous step.
        Queryable lastQuantity = Model.drugAdministrations
                .where(new Filter("drugAdministrations", "treatmentStepId").is(previous.id()))
                .groupBy("drugAdministrations", "pigTreatmentId")
                .select("drugAdministrations", false, "pigTreatmentId", "quantity");
        // A left join, so an active pig treatment without such an administration contributes a
        // null quantity.
        activeTreatments = activeTreatments.leftJoin(lastQuantity, "drugAdministrations", "pigTreatmentId", "pigTreatments", "_id");

        DbSession session = DbManager.startSession();
        // At most two distinct quantities are fetched, which is enough to tell one shared value
        // from disagreement.
        Cursor cursor = activeTreatments.distinct().select("drugAdministrations", false, "quantity").first(2, session);

        Float quantity = null;
        try {
            // Example: three pigs each given 1.5 yield one row and 1.5; a pig given 2.0, or one
            // with no administration and so a null row, makes two rows and the result is null.
            if (cursor.getCount() == 1 && cursor.moveToFirst() && !cursor.isNull(0)) {
                quantity = cursor.getFloat(0);
            }
        } finally {
            cursor.close();
            session.close();
        }

        return quantity;
    }

    /**
     * Starts from the pigs and left-joins unfinished rows (finishedAt null). With a disease id it
     * joins unfinished pigDiseases of that disease, then their unfinished pigTreatments, narrowed
     * to treatmentId when one is given. Without a disease id it joins the unfinished pigTreatments
     * of treatmentId directly. Because every join is a left join, pigs without a match stay in the
     * result with null columns.
     */
    private static Queryable getActiveTreatments(@NonNull PigModel pigs, @Nullable Long diseaseId, @Nullable Long treatmentId) {
        Queryable activeTreatments;

        // Find the list of active treatments
        if (diseaseId != null) {
            activeTreatments = pigs.leftJoin("pigDiseases",
                    new Filter("pigDiseases", "pigId").equalsColumn("pigs", "_id"),
                    new Filter("pigDiseases", "diseaseId").is(diseaseId),
                    new Filter("pigDiseases", "finishedAt").isNull()
            );
            if (treatmentId != null) {
                activeTreatments = activeTreatments.leftJoin("pigTreatments",
                        new Filter("pigDiseases", "_id").equalsColumn("pigTreatments", "pigDiseaseId"),
                        new Filter("pigTreatments", "treatmentId").is(treatmentId),
                        new Filter("pigTreatments", "finishedAt").isNull()
                );
            } else {
                activeTreatments = activeTreatments.leftJoin("pigTreatments",
                        new Filter("pigTreatments", "pigDiseaseId").equalsColumn("pigDiseases", "_id"),
                        new Filter("pigTreatments", "finishedAt").isNull()
                );
            }
        } else {
            activeTreatments = pigs.leftJoin("pigTreatments",
                    new Filter("pigTreatments", "pigId").equalsColumn("pigs", "_id"),
                    new Filter("pigTreatments", "treatmentId").is(treatmentId),
                    new Filter("pigTreatments", "finishedAt").isNull()
            );
        }
        return activeTreatments;
    }
}
