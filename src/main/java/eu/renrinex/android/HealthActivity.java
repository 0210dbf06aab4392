/*
 * Shows the health screens for one pig, whose id comes from the intent extras, and switches
 * between them with radio buttons that each replace the fragment in a single container. Tabs with
 * no backing data are hidden before any listener is attached, and the first fragment is picked
 * only on a fresh start. Callbacks from the hosted fragments turn picks into treatment screens or
 * new records. Each new disease, drug administration or anomaly is saved locally, queued as an API
 * action and followed by a synchronization run. Drug administrations pass validation and, if
 * enabled, a confirmation dialog that calls back into the same method.
 */
package eu.renrinex.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigAnomaly;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.fragment.CursorRecyclerListFragment;
import eu.renrinex.android.fragment.DiseaseListFragment;
import eu.renrinex.android.fragment.EventListFragment;
import eu.renrinex.android.fragment.FarrowingAnomalyRegistrationFragment;
import eu.renrinex.android.fragment.PerformDrugAdministrationFragment;
import eu.renrinex.android.fragment.PigAnomalyListFragment;
import eu.renrinex.android.fragment.TreatmentListFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.SyncState;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Str;

@Deprecated
public class HealthActivity extends BaseActivity implements DiseaseListFragment.Callback, TreatmentListFragment.Callback, PerformDrugAdministrationFragment.Callback, PigAnomalyListFragment.Callback, FarrowingAnomalyRegistrationFragment.Callback {
    /**
     * Returns 0 when the intent carries no pig id, so later lookups then find no pig.
     */
    private long getPigId() {
        return getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);

        setTitle(R.string.health_title);
        setContentView(R.layout.health_activity);

        final RadioButton diseases = (RadioButton) findViewById(R.id.diseases);
        final RadioButton precautionaryTreatments = (RadioButton) findViewById(R.id.precautionary_treatments);
        final RadioButton singleAdministration = (RadioButton) findViewById(R.id.single_administration);
        final RadioButton history = (RadioButton) findViewById(R.id.history);
        final RadioButton anomalies = (RadioButton) findViewById(R.id.anomalies);

        // These checks run before the listeners below are attached, so moving the checked state
        // here shows no fragment yet. A checked but hidden diseases tab moves on to precautionary
        // treatments. If that tab is also hidden, the next check moves the selection on to single
        // administration.
        if (!Model.diseases.exists()) {
            diseases.setVisibility(View.GONE);

            if (diseases.isChecked()) {
                precautionaryTreatments.setChecked(true);
            }
        }

        if (!Model.treatments.precautionary().exists()) {
            precautionaryTreatments.setVisibility(View.GONE);

            if (precautionaryTreatments.isChecked()) {
                singleAdministration.setChecked(true);
            }
        }

        if (!Model.anomalies.exists()) {
            anomalies.setVisibility(View.GONE);
        }

        ((RadioButton) findViewById(R.id.diseases)).setOnCheckedChangeListener((compoundButton, b) -> {
            // Checking a radio button also unchecks the one that was checked before, and that
            // fires its listener with false. Acting only on true shows exactly one fragment per
            // switch.
            if (b) {
                showDiseasesFragment();
            }
        });

        ((RadioButton) findViewById(R.id.precautionary_treatments)).setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                showTreatmentsFragment();
            }
        });

        ((RadioButton) findViewById(R.id.single_administration)).setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                showDrugAdministrationFragment();
            }
        });

        ((RadioButton) findViewById(R.id.history)).setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                showHistoryFragment();
            }
        });

        ((RadioButton) findViewById(R.id.anomalies)).setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                showAnomaliesFragment();
            }
        });

        // The container is empty only on a fresh start. After recreation the fragment manager
        // restores the earlier fragment, so nothing is replaced. If no listed tab is checked,
        // single administration is the fallback.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            if (diseases.isChecked()) {
                showDiseasesFragment();
            } else if (precautionaryTreatments.isChecked()) {
                showTreatmentsFragment();
            } else if (history.isChecked()) {
                showHistoryFragment();
            } else if (anomalies.isChecked()) {
                showAnomaliesFragment();
            } else {
                showDrugAdministrationFragment();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so a pig that can no longer be found closes the
        // screen with an error toast.
        Pig pig = Model.pigs.find(getPigId());

        if (pig == null) {
            LeeOToastBuilder.showError(this, R.string.pig_not_found);

            finish();
        }
    }

    @Override
    protected void onSynchronizationFinished(SyncState syncState) {
        super.onSynchronizationFinished(syncState);

        // Only list fragments reload after a sync so they show the newly synced rows. Other
        // fragments, such as the drug administration form, are left as they are.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (fragment instanceof CursorRecyclerListFragment) {
            ((CursorRecyclerListFragment) fragment).reloadList();
        }
    }

    /**
     * The replacement is not added to the back stack, so Back leaves the activity instead of
     * stepping through earlier tabs.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    private void showDiseasesFragment() {
        Bundle args = new Bundle();
        args.putLong("nl.leeo.extra.PIG_ID", getPigId());
        args.putInt("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_NONE);
        Fragment fragment = new DiseaseListFragment();
        fragment.setArguments(args);

        replaceFragment(fragment);
    }

    private void showTreatmentsFragment() {
        Bundle args = new Bundle();
        args.putLong("nl.leeo.extra.PIG_ID", getPigId());
        Fragment fragment = new TreatmentListFragment();
        fragment.setArguments(args);

        replaceFragment(fragment);
    }

    private void showDrugAdministrationFragment() {
        // Reselecting the tab while the form is already shown keeps the existing instance rather
        // than building a fresh, empty one.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PerformDrugAdministrationFragment)) {
            // Picks this pig's newest administration that is not tied to a pig treatment, ordered
            // by createdAt descending. Its drug and quantity prefill the form. Either value is
            // left out when it is null, and without a previous record the DrugEditable flag is not
            // set.
            DrugAdministration lastDrugAdministration = Model.drugAdministrations.readFirst(Model.drugAdministrations.where(new Filter("pigId").is(getPigId()), new Filter("pigTreatmentId").is(null)).order("createdAt", Order.Descending));

            Bundle args = new Bundle();

            if (lastDrugAdministration != null) {
                args.putBoolean("DrugEditable", true);

                if (lastDrugAdministration.drugId() != null) {
                    args.putLong("DrugId", lastDrugAdministration.drugId());
                }

                if (lastDrugAdministration.quantity() != null) {
                    args.putFloat("DefaultQuantity", lastDrugAdministration.quantity());
                }
            }

            // The form's arguments carry no pig id; onAdminister sets it when the form reports
            // back.
            args.putBoolean("ShowOK", true);
            Fragment fragment = new PerformDrugAdministrationFragment();
            fragment.setArguments(args);

            replaceFragment(fragment);
        }
    }

    private void showAnomaliesFragment() {
        Bundle args = new Bundle();
        args.putLong("nl.leeo.extra.PIG_ID", getPigId());
        Fragment fragment = new PigAnomalyListFragment();
        fragment.setArguments(args);

        replaceFragment(fragment);
    }

    private void showHistoryFragment() {
        Bundle args = new Bundle();
        args.putStringArray("nl.leeo.extra.EVENT_TYPES", new String[]{
                EventType.PigDiseaseStarted.toString(),
                EventType.PigDiseaseFinished.toString(),
                EventType.PigTreatmentStarted.toString(),
                EventType.PigTreatmentFinished.toString(),
                EventType.DrugAdministered.toString()});

        EventListFragment fragment = new EventListFragment();
        fragment.setArguments(args);
        // The owning pig is handed over directly rather than through the arguments bundle.
        fragment.setBelongsTo(Model.pigs.find(getPigId()));

        replaceFragment(fragment);
    }

    @Override
    public void onDiseaseSelected(DiseaseListFragment fragment, long diseaseId) {
        Pig pig = Model.pigs.find(getPigId());
        // Looks for an active disease record of this pig for the chosen disease. If one exists,
        // its first active treatment is opened, or the user picks a treatment when none is active.
        // If none exists, a dialog asks whether to register the disease.
        PigDisease pigDisease = Model.pigDiseases.readFirst(pig.diseases().active().where(new Filter("diseaseId").is(diseaseId)));

        if (pigDisease != null) {
            PigTreatment pigTreatment = Model.pigTreatments.readFirst(pigDisease.treatments().active());

            if (pigTreatment != null) {
                HealthFacade.openPigTreatment(this, pigTreatment);
            } else {
                HealthFacade.selectTreatment(this, pigDisease);
            }
        } else {
            Disease disease = Model.diseases.find(diseaseId);

            new LeeODialogBuilder(this, R.color.primary)
                    .setTitle(disease.translatedName())
                    .setMessage(R.string.disease_register_confirm)
                    .setNegativeButton(R.string.cancel, null, null)
                    .setPositiveButton(R.string.yes, null, (dialog, which) -> {
                        dialog.dismiss();
                        registerDisease(disease);
                    })
                    .show();
        }
    }

    /**
     * Saves the new pig disease locally, queues its creation for the API and starts a sync. It
     * then moves straight on to treatment selection for the new record.
     */
    private void registerDisease(Disease disease) {
        PigDisease pigDisease = new PigDisease();
        pigDisease.pigId(getPigId());
        pigDisease.diseaseId(disease.id());
        pigDisease.save();

        ApiActions.createDisease(getContext(), pigDisease);
        startSynchronization();

        HealthFacade.selectTreatment(this, pigDisease);
    }

    @Override
    public void onTreatmentSelected(TreatmentListFragment fragment, long treatmentId) {
        Pig pig = Model.pigs.find(getPigId());
        // Reuses an active treatment of this type that belongs to no disease. Otherwise it builds
        // a new pig treatment, which is not saved here, and hands it to the treatment screen.
        PigTreatment pigTreatment = Model.pigTreatments.readFirst(pig.treatments().active().where(new Filter("treatmentId").is(treatmentId), new Filter("pigDiseaseId").nil()));

        if (pigTreatment == null) {
            pigTreatment = new PigTreatment();
            pigTreatment.pigId(getPigId());
            pigTreatment.pigDiseaseId(null);
            pigTreatment.treatmentId(treatmentId);
        }

        HealthFacade.openPigTreatment(this, pigTreatment);
    }

    @Override
    public void onAdminister(PerformDrugAdministrationFragment fragment, DrugAdministration drugAdministration) {
        drugAdministration.pigId(getPigId());
        createDrugAdministration(drugAdministration, false);
    }

    /**
     * Validation comes first and shows only the first error in a 2000 ms toast. When confirmations
     * are enabled and not skipped, the dialog takes over and returns here with the skip flag set.
     * Only then is the record saved and reloaded, queued for the API and synced, and the activity
     * closed.
     */
    public void createDrugAdministration(DrugAdministration drugAdministration, boolean skipConfirmValidation) {
        ValidationErrors errors = drugAdministration.validate();

        if (!errors.isEmpty()) {
            LeeOToastBuilder.showError(this, errors.first().getFullMessage(this), 2000, null);
            return;
        }

        if (!skipConfirmValidation && Preferences.areConfirmationsEnabled(this)) {
            confirmDrugAdministration(drugAdministration);

            return;
        }

        drugAdministration.save();
        drugAdministration.reload();

        ApiActions.createDrugAdministration(this, drugAdministration);
        startSynchronization();

        finish();
    }

    private void confirmDrugAdministration(DrugAdministration drugAdministration) {
        final LeeODialogBuilder builder = new LeeODialogBuilder(this, R.color.success);

        // A blank barcode gets a different confirmation text. Otherwise the barcode is filled into
        // the message.
        if (Str.isBlank(drugAdministration.barcode())) {
            builder.setMessage(getString(R.string.drug_administration_without_barcode_confirmation));
        } else {
            builder.setMessage(getString(R.string.drug_administration_confirmation, drugAdministration.barcode()));
        }

        builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, null);
        // Calling back with skipConfirmValidation set to true stops the dialog from showing again.
        // Validation still runs a second time. "No" only closes the dialog, and nothing is saved.
        builder.setPositiveButton(R.string.yes, FontAwesome.Icon.check, (dialog, which) -> {
            dialog.dismiss();
            createDrugAdministration(drugAdministration, true);
        });
        builder.show();
    }

    @Override
    public void registerAnomaly(PigAnomalyListFragment fragment) {
        Bundle args = new Bundle();
        args.putLong("nl.leeo.extra.PIG_ID", getPigId());
        Fragment anomalyFragment = new FarrowingAnomalyRegistrationFragment();
        anomalyFragment.setArguments(args);

        // The registration form goes on the back stack under "RegisterAnomaly", so Back returns to
        // the anomaly list.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, anomalyFragment).addToBackStack("RegisterAnomaly").commit();
    }

    @Override
    public void onConfirm(FarrowingAnomalyRegistrationFragment fragment, PigAnomaly anomaly) {
        anomaly.save();

        ApiActions.createAnomaly(getContext(), anomaly);
        startSynchronization();

        // After saving, popping inclusively up to "RegisterAnomaly" removes the form and shows the
        // anomaly list again.
        getSupportFragmentManager().popBackStack("RegisterAnomaly", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
