/*
 * Lets the user give one drug administration to a set of pigs taken from a pen, a pig group or a
 * pig selection, optionally as a step of a treatment. getPigsQueryable builds that pig set. With
 * withDrugAdministrations true it narrows the set to pigs that still need the current
 * administration, and that narrowed set feeds the pig list, the summary loader, the treat-all
 * count and the check for whether any pigs remain. The callbacks share two fields, mAdministration
 * and mSessionStart, and both are saved across recreation. The user picks a drug or resumes an
 * unfinished treatment, then onAdminister switches to a scanning list. Each scanned or selected
 * pig goes through treatPig, while treat-all runs TreatPigsTask in the background, and once no
 * pigs remain the activity finishes with RESULT_OK.
 */
package eu.renrinex.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.fragment.DrugAdministrationDashboardFragment;
import eu.renrinex.android.fragment.PerformActionPigDashboardFragment;
import eu.renrinex.android.fragment.PerformDrugAdministrationFragment;
import eu.renrinex.android.fragment.PigListFragment;
import eu.renrinex.android.fragment.PigListScanFragment;
import eu.renrinex.android.fragment.UnfinishedTreatmentsFragment;
import eu.renrinex.android.helper.AnimationHelper;
import eu.renrinex.android.helper.PigGroupHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.worklist.WorkListType;
import eu.renrinex.android.worklist.WorkLists;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import nl.elvevex.android.shared.SimpleAsyncTask;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.ColorHelper;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDrugAdministrationActivity extends AbsDrugAdministrationActivity implements LoaderManager.LoaderCallbacks<Cursor>, UnfinishedTreatmentsFragment.Callback, DrugAdministrationDashboardFragment.Callback, PigListScanFragment.Callback {

    /**
     * Loader id for the pig summary bar; onCreateLoader throws for any other id.
     */
    private static final int LOADER_PIG_SUMMARY = 9001;
    /**
     * Start of the current administration session, or null when none is running. When there is no
     * treatment step, pigs given the same drug at or after this moment are left out of the
     * remaining pigs. It also chooses the "next" or "resume treatment" label on the OK button.
     */
    Date mSessionStart;
    /**
     * Template for every administration created here; treatPig and TreatPigsTask overwrite its
     * pigId for each pig, and its drug and treatment step decide how getPigsQueryable narrows the
     * pigs.
     */
    DrugAdministration mAdministration;


    private Long getPigGroupId() {
        return getLongExtra("nl.leeo.extra.PIG_GROUP_ID");
    }

    private Long getPenId() {
        return getLongExtra("nl.leeo.extra.PEN_ID");
    }

    private boolean isWorkList() {
        return getBooleanExtra("nl.leeo.extra.WORK_LIST", false);
    }

    /**
     * An Intent extra takes precedence over the shared view model; the view model's value can
     * still be null, in which case getPigsQueryable returns null.
     */
    private PigSelection getPigSelection() {
        if (getIntent().getParcelableExtra("nl.leeo.extra.PIG_SELECTION") != null) {
            return getIntent().getParcelableExtra("nl.leeo.extra.PIG_SELECTION");
        }

        PigSelectionViewModel pigSelectionViewModel = new ViewModelProvider(this).get(PigSelectionViewModel.class);
        return pigSelectionViewModel.getPigSelection().getValue();
    }

    /**
     * Returns null when no pen, group or selection is given. With withDrugAdministrations false it
     * returns the whole (type-filtered) pig set, which onPigScanned uses to decide membership;
     * with true it returns only pigs still to be treated in this session.
     */
    protected Queryable getPigsQueryable(boolean withDrugAdministrations) {
        Queryable queryable = null;
        PigModel pigModel = null;

        // Sources are checked in a fixed order: a pen id wins over a pig group id, which wins over
        // a pig selection.
        if (getPenId() != null) {
            Pen pen = new Pen();
            pen.setId(getPenId());
            pigModel = pen.pigs();
            queryable = pigModel;
        } else if (getPigGroupId() != null) {
            PigGroup pigGroup = new PigGroup();
            pigGroup.setId(getPigGroupId());
            pigModel = pigGroup.pigs();
            queryable = pigModel;
        } else if (getPigSelection() != null) {
            PigSelection pigSelection = getPigSelection();
            pigModel = pigSelection.getModel();
            queryable = pigModel;
        }

        // A treatment step limits pigs to the pig types of its treatment, found by joining steps
        // to treatments; if the step resolves to no treatment, no type filter is applied.
        if (queryable != null && getTreatmentStepId() != null) {
            Treatment treatment = Model.treatments.readFirst(Model.treatments
                    .innerJoin("treatmentSteps", "treatmentId", "treatments", "_id")
                    .where(new Filter("treatmentSteps", "_id").is(getTreatmentStepId()))
                    .select("treatments", false, "*"));

            if (treatment != null) {
                queryable = pigModel.filterOnPigTypes(treatment.getPigTypes());
                // On a work list, only pigs listed for a precautionary treatment with this same
                // treatment id remain, via an IN subquery of pig ids.
                if (isWorkList()) {
                    queryable = queryable.where(new Filter("pigs", "_id").in(WorkLists.get(getContext(), WorkListType.precautionaryTreatments).getPigs()
                            .where(new Filter("treatments", "_id").is(treatment.id()))
                            .reselect("pigs", false, "_id")));
                }
            }
        }

        // Narrowing needs an administration in progress and either a treatment step or a session
        // start; otherwise the pig set is returned unnarrowed.
        if (withDrugAdministrations && queryable != null) {
            if (mAdministration != null) {
                Queryable pigsWithAdministration = null;
                if (mAdministration.treatmentStepId() != null || mSessionStart != null) {
                    if (mAdministration.treatmentStepId() != null) {
                        TreatmentStep treatmentStep = mAdministration.treatmentStep();
                        // The previous step is the one with the highest position below the current
                        // one within the same treatment; for example, for steps at positions 1, 2
                        // and 3 with the current step at 3, the step at 2 is picked, and for the
                        // step at 1 there is none.
                        Long previousStepId = Model.treatmentSteps
                                .where(new Filter("treatmentSteps", "treatmentId").is(treatmentStep.treatmentId()))
                                .where(new Filter("treatmentSteps", "position").lessThan(treatmentStep.position()))
                                .order("position", Order.Descending)
                                .scalarLong("_id");

                        // Only pig treatments that are open or finished within the last 50 hours
                        // take part in the join, so a pig whose only treatment finished earlier
                        // joins no row and is listed again. The administrations join is not
                        // limited to a step, so any administration on a matching pig treatment
                        // removes the pig.
                        if (previousStepId == null) {
                            // If there is no previous step, the pigs which need to be treated are
                            // all pigs which have either an unfinished (or recently finished) pig
                            // treatment or no pig treatment.
                            // Therefore, we first make a left join to pig treatments directly.
                            // Any pigs which don't have a matching pig treatment should still
                            // be shown.
                            // Then, we make a left join to administrations. Any pigs which are
                            // selected for which the administration already exists should not be
                            // included, so only select administrations which are still unmatched
                            // by this query.
                            queryable = queryable
                                    .leftJoin("pigTreatments",
                                            new Filter("pigTreatments", "pigId").equalsColumn("pigs", "_id"),
                                            new Filter("pigTreatments", "treatmentId").is(treatmentStep.treatmentId()),
                                            new Filter("pigTreatments", "finishedAt").nil()
                                                    .or(new Filter("pigTreatments", "finishedAt").after(DateHelper.ago(50, Calendar.HOUR))))
                                    .leftJoin("drugAdministrations",
                                            new Filter("drugAdministrations", "pigTreatmentId").equalsColumn("pigTreatments", "_id"))
                                    .where(new Filter("drugAdministrations", "_id").isNull());
                        } else {
                            // If there is a previous step, the pigs which need to be treated are
                            // all pigs which have an unfinished pig treatment and a drug
                            // administration at the previous treatment step.
                            // Therefore, we can directly make an inner join on the pigtreatments
                            // and on the administrations, but only on the previous treatmentstep.
                            queryable = queryable
                                    .innerJoin("pigTreatments",
                                            new Filter("pigTreatments", "pigId").equalsColumn("pigs", "_id"),
                                            new Filter("pigTreatments", "treatmentId").is(treatmentStep.treatmentId()),
                                            new Filter("pigTreatments", "finishedAt").isNull())
                                    .innerJoin("drugAdministrations",
                                            new Filter("drugAdministrations", "pigTreatmentId").equalsColumn("pigTreatments", "_id"),
                                            new Filter("drugAdministrations", "treatmentStepId").is(previousStepId));
                        }
                    } else {
                        // If a treatment has been started without a particular treatment step,
                        // all pigs for which an administration of this drug exists in the current
                        // session can be excluded.
                        pigsWithAdministration = Model.drugAdministrations
                                .where(new Filter("drugId").is(mAdministration.drugId()))
                                .where(new Filter("createdAt").not().before(mSessionStart))
                                .distinct()
                                .select("pigId");

                        // The subquery is joined under the alias administrationExists; "not
                        // before" keeps administrations created at or after the session start, and
                        // pigs with no match there are the ones still to be treated.
                        queryable = queryable
                                .leftJoin(pigsWithAdministration, "administrationExists",
                                        "pigId", "pigs", "_id")
                                .where(new Filter("administrationExists", "pigId").isNull());
                    }

                    queryable.select("pigs", false, "*");
                }
            }
        }

        return queryable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the session saved by onSaveInstanceState so the pig list keeps excluding pigs
        // treated before the rotation or process restart.
        if (savedInstanceState != null) {
            long sessionStart = savedInstanceState.getLong("SessionStart");
            // A missing key reads as 0, which onSaveInstanceState produces when no session was
            // running, so 0 maps back to null.
            mSessionStart = sessionStart > 0 ? new Date(sessionStart) : null;
            String administrationJson = savedInstanceState.getString("DrugAdministration");
            if (administrationJson != null) {
                DrugAdministration administration = new DrugAdministration();
                try {
                    administration.readJSON(new JSONObject(administrationJson));
                    mAdministration = administration;
                } catch (JSONException jsonException) {
                    // On a parse failure the session is dropped and the drug choice is shown again
                    // through showDrugAdministrationFragment.
                    Log.e("AdministerDrugs", "Could not parse DrugAdministration");
                    mSessionStart = null;
                    showDrugAdministrationFragment();
                }
            }
        }

        // The info bar is set up before the loader starts so onLoadFinished has a view to fill.
        PigGroupInfoBar.initialize(this, findViewById(R.id.pig_summary_lg), true);
        // initLoader keeps an existing loader across recreation; places that change the pig query
        // use restartLoader or startLoading instead.
        LoaderManager.getInstance(this).initLoader(LOADER_PIG_SUMMARY, null, this);

        // Whenever the back stack returns to the drug choice fragment, its container background
        // fades from light brown to fully transparent (alpha 0).
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof PerformDrugAdministrationFragment) {
                int brown = getResources().getColor(R.color.lightBrown);
                int transparent = ColorHelper.changeAlpha(brown, 0);
                View fragmentContainer = findViewById(R.id.fragment_container);

                AnimationHelper.startBackgroundColorAnimation(fragmentContainer, brown, transparent, 0);
            }
        });

        // The performable-action data lives in an activity-scoped view model, so it is created
        // only once and survives configuration changes; fragments edit the same object.
        PerformableActionViewModel viewModel = new ViewModelProvider(this).get(PerformableActionViewModel.class);
        DrugAdministrationData data = (DrugAdministrationData) viewModel.getData();
        if (data == null) {
            data = new DrugAdministrationData();
            viewModel.setData(data);
        }

        // Changing the drug on the shared data runs onDrugChanged, which may end the current
        // session.
        PerformableActionData.observe(this, data.getDrug(), drug -> onDrugChanged(drug));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys are written only for non-null values, so their absence on restore means no session.
        if (mSessionStart != null) {
            outState.putLong("SessionStart", mSessionStart.getTime());
        }
        if (mAdministration != null) {
            outState.putString("DrugAdministration", mAdministration.toJSON().toString());
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Runs after onCreate and parses the administration a second time. mAdministration is
        // assigned before parsing, so a parse error leaves it set to an unfilled
        // DrugAdministration.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("DrugAdministration")) {
            DrugAdministration administration = mAdministration = new DrugAdministration();
            try {
                administration.readJSON(new JSONObject(savedInstanceState.getString("DrugAdministration")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);

        // Fragments get their queries when attached, which also covers fragments re-created by the
        // system. The list gets only the pigs still to be treated, while the unfinished-treatments
        // fragment gets the unnarrowed set plus the current drug id as a filter.
        if (fragment instanceof PigListFragment) {
            PigListFragment pigListFragment = (PigListFragment) fragment;
            pigListFragment.setQueryable(getPigsQueryable(true));
        } else if (fragment instanceof UnfinishedTreatmentsFragment) {
            UnfinishedTreatmentsFragment unfinishedTreatmentsFragment = (UnfinishedTreatmentsFragment) fragment;
            unfinishedTreatmentsFragment.setPigsQueryable(getPigsQueryable(false));
            unfinishedTreatmentsFragment.setDrugId(mAdministration == null ? null : mAdministration.drugId());
        }
    }

    @Override
    protected void onCurrentFragmentChanged(Fragment fragment) {
        super.onCurrentFragmentChanged(fragment);

        View sideBar = findViewById(R.id.side_bar);
        // Layouts without a side bar skip all button and sidebar updates.
        if (sideBar == null) {
            return;
        }

        Button okButton = findViewById(R.id.ok);
        TextView messageView = sideBar.findViewById(R.id.message);

        // On the drug choice screen the OK button shows a right chevron and reads "next", or
        // "resume treatment" once a session exists.
        if (fragment instanceof PerformDrugAdministrationFragment) {
            okButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    new IconDrawable.Builder(getContext(), FontAwesome.Icon.chevron_right)
                            .setColorResource(R.color.primary)
                            .build(),
                    null
            );

            okButton.setText(mSessionStart == null ? R.string.next : R.string.resume_treatment);
            // Without a fixed treatment step, the sidebar offers unfinished treatments, but only
            // if the drug-unfiltered query (null drug id) finds any for these pigs.
            if (getTreatmentStepId() == null) {
                UnfinishedTreatmentsFragment unfinishedFragment = new UnfinishedTreatmentsFragment();
                unfinishedFragment.setPigsQueryable(getPigsQueryable(false));

                if (unfinishedFragment.getAdapterQueryable(null).exists()) {
                    messageView.setText(R.string.unfinished_treatments_message);
                    showSidebarFragment(unfinishedFragment);
                } else {
                    messageView.setText(R.string.administer_drugs_message);
                }
            }
        } else {
            // On any other screen, such as the pig list, the sidebar fragment is removed, the
            // current administration and pig summary are shown, and OK becomes "treat all pigs".
            removeSidebarFragment();
            sideBar.findViewById(R.id.current_administration).setVisibility(View.VISIBLE);
            sideBar.findViewById(R.id.pig_summary_lg).setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
            okButton.setText(R.string.treat_all_pigs);
            okButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            okButton.setOnClickListener((view) -> treatAllPigs());
        }
    }

    @Override
    public void onDrugSelected(UnfinishedTreatmentsFragment fragment, Drug drug) {
        if (drug == null) {
            return;
        }

        mAdministration = new DrugAdministration()
                .drugId(drug.id())
                .quantity(null)
                .barcode(null);

        mSessionStart = fragment.getAdapterQueryable(drug.id()).scalarDateTime("MIN(createdAt)");

        final Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof PerformDrugAdministrationFragment) {
            ((PerformDrugAdministrationFragment) currentFragment).setDrugAdministration(mAdministration);
            Button okButton = findViewById(R.id.side_bar).findViewById(R.id.ok);
            okButton.setText(R.string.resume_treatment);
        }
    }

    @Override
    public void onTreatmentSelected(UnfinishedTreatmentsFragment fragment, DrugAdministration drugAdministration) {
        mAdministration = drugAdministration;

        if (drugAdministration.drugId() == null) {
            mSessionStart = drugAdministration.createdAt();
        } else {
            mSessionStart = fragment.getAdapterQueryable(drugAdministration.drugId()).scalarDateTime("MIN(createdAt)");
        }

        final Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof PerformDrugAdministrationFragment) {
            ((PerformDrugAdministrationFragment) currentFragment).setDrugAdministration(drugAdministration);
            Button okButton = findViewById(R.id.side_bar).findViewById(R.id.ok);
            okButton.setText(R.string.resume_treatment);
        } else {
            onAdminister(null, drugAdministration);
        }
    }

    /**
     * The session is ended only when the new drug id differs from the administration's. For
     * example, an administration for drug 5 followed by a change to drug 7 resets both fields and
     * the label goes back to "next", while re-selecting drug 5 keeps the session. A null drug
     * against a non-null drug id also resets.
     */
    public void onDrugChanged(@Nullable Drug drug) {
        if (mAdministration != null && !Obj.equals(mAdministration.drugId(), drug == null ? null : drug.id())) {
            mAdministration = null;
            mSessionStart = null;

            final Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof PerformDrugAdministrationFragment) {
                Button okButton = findViewById(R.id.side_bar).findViewById(R.id.ok);
                okButton.setText(R.string.next);
            }
        }

        // The sidebar's unfinished-treatments list is filtered on the new drug in every case, even
        // when the session is kept.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.side_bar_fragment);

        if (fragment instanceof UnfinishedTreatmentsFragment) {
            ((UnfinishedTreatmentsFragment) fragment).setDrugId(drug == null ? null : drug.id());
        }
    }

    @Override
    protected void onAdminister(DrugAdministration administration) {
        // Administering the same drug again keeps the earlier session start, so pigs treated
        // earlier in the session stay excluded; a new or different drug starts the session now.
        if (mAdministration == null ||
                !Obj.equals(mAdministration.drugId(), administration.drugId())) {
            mSessionStart = DateHelper.now();
        }
        mAdministration = administration;

        // The summary query depends on mAdministration and mSessionStart, so the loader is rebuilt
        // rather than only reloaded.
        LoaderManager.getInstance(this).restartLoader(LOADER_PIG_SUMMARY, null, this);

        updateCurrentAdministration(administration);

        replaceFragment(R.id.fragment_container,
                new PigListScanFragment(),
                "pigList",
                FragmentAnimation.HorizontalForward);
    }

    @Override
    public void onPigScanned(PigListScanFragment fragment, Pig pig, int tagType) {
        if (getPigsQueryable(false)
                .where(new Filter("pigs", "_id").is(pig.id()))
                .exists()) {
            DrugAdministration administration = null;
            if (mAdministration != null) {
                // Finds the latest earlier administration of the same drug and treatment step for
                // this pig; if one exists, the user must confirm a repeat.
                administration = Model.drugAdministrations.readFirst(
                        Model.drugAdministrations
                                .where(new Filter("pigId").is(pig.id()),
                                        new Filter("drugId").is(mAdministration.drugId()),
                                        new Filter("treatmentStepId").is(mAdministration.treatmentStepId()))
                                .order("createdAt", Order.Descending));
            }

            if (administration != null) {
                // The reader stays paused while the dialog is open; it restarts after the success
                // toast on "yes", or through the cancel listener on "no" or back.
                fragment.pauseReader();
                LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), R.color.primary);
                builder.setMessage(
                        getString(
                                R.string.administer_drugs_again_prompt,
                                DateFormatter.formatDateTime(getContext(), administration.createdAt(), true)
                        ));

                builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, (dialog, whichButton) -> dialog.cancel());

                builder.setPositiveButton(R.string.yes, R.color.primary, FontAwesome.Icon.check, (dialog, whichButton) -> {
                    dialog.dismiss();
                    treatPig(pig);

                    LeeOToastBuilder.showSuccess(
                            getContext(),
                            R.string.administer_drugs_again_confirmation,
                            null,
                            0,
                            toast -> fragment.startReader()
                    );
                });

                builder.getDialog().setOnCancelListener((dialogInterface) -> {
                    try {
                        // Any exception from restarting the reader after cancelling is ignored.
                        fragment.startReader();
                    } catch (Exception e) {
                        // Do nothing
                    }
                });

                builder.show();
            } else {
                // A pig not yet treated is treated at once, and the reader then pauses for the
                // configured medium delay before the next scan.
                Sounds.play(1);
                treatPig(pig);
                fragment.pauseReader(RFIDPreferences.getMediumDelay(getContext()));
            }
        } else {
            addAndTreatPig(fragment, pig);
        }
    }

    /**
     * Asks the user, shows a toast an updated listfragment and starts a scanner after confirmation,
     * based on whether the current activity is to treat a pen or pig group.
     *
     * @param fragment The current pig list fragment.
     * @param pig      The pig scanned
     */
    protected void addAndTreatPig(PigListScanFragment fragment, Pig pig) {
        // Exactly one branch below fills the dialog message, the positive button colour and the
        // action, unless it returns early without a dialog.
        String message;
        DialogInterface.OnClickListener onPositiveClicked;
        int positiveButtonColorResId;

        fragment.pauseReader();

        // Pen case: the pig is outside this pen and the activity is not a work list, so the user
        // is asked to move the pig in.
        if (!isWorkList() && getPenId() != null && !Objects.equals(pig.currentPenId(), getPenId())) {
            final Pen pen = Model.pens.find(getPenId());
            // A pen that can no longer be found ends the activity with an error instead of asking.
            if (pen == null) {
                LeeOToastBuilder.showError(getContext(), R.string.location_not_found);
                finish();
                return;
            }
            Sounds.play(3);
            message = getString(R.string.pens_move_missing_pig_prompt, pig.currentPen().name());
            positiveButtonColorResId = R.color.primary;
            onPositiveClicked = (dialog, id) -> {
                dialog.dismiss();

                Pen oldPen = pig.currentPen();
                // The pig's pen is changed locally before the move or adoption is sent, and the
                // old pen is kept for that call.
                pig.updateAttribute("penId", pen.id());

                // An unweaned pig moved into a farrowing pen is adopted by the first breeding
                // female there; in every other case, or when the pen has no such female, it is a
                // plain move.
                Pig animal = pig.isWeaned() || !Obj.equals(pen.type(), "farrowing") ? null :
                        pen.pigs().breeding().females().first();

                if (animal != null) {
                    // Let the female in the farrowing pen adopt the pig
                    ApiActions.adopt(getContext(), animal, new long[]{pig.id()}, oldPen);
                } else {
                    ApiActions.move(getContext(), pig.id(), oldPen, pen);
                }

                treatPig(pig);
                LeeOToastBuilder.showSuccess(getContext(), R.string.administer_drugs_moved_and_treated_confirmation, null, 0,
                        toast -> fragment.startReader());
            };
        } else if (getPigGroupId() == null) {
            Sounds.play(0);
            message = getString(R.string.administer_drugs_pig_not_in_list_prompt);
            positiveButtonColorResId = R.color.button_text_light;
            onPositiveClicked = (dialog, id) -> {
                dialog.dismiss();
                treatPig(pig);

                LeeOToastBuilder.showSuccess(getContext(), R.string.administer_drugs_treated_confirmation, null, 0,
                        (toast) -> fragment.startReader());
            };
        } else {
            final PigGroup pigGroup = Model.pigGroups.find(getPigGroupId());
            if (pigGroup == null) {
                LeeOToastBuilder.showError(getContext(), R.string.pig_group_not_found);
                finish();
                return;
            }
            // Ad hoc groups take the pig in without asking and without sending a group update; the
            // reader only pauses for the medium delay.
            if (pigGroup.isAdHoc()) {
                PigGroupHelper.addPigToGroup(pigGroup.id(), pig.id());
                treatPig(pig);

                fragment.pauseReader(RFIDPreferences.getMediumDelay(getContext()));

                return;
            }

            // Regular groups need confirmation; on "yes" the pig is added locally, the group
            // update is sent and the pig is treated.
            Sounds.play(3);
            message = getString(R.string.pig_group_add_missing_pig_prompt);
            positiveButtonColorResId = R.color.primary;
            onPositiveClicked = (dialog, id) -> {
                dialog.dismiss();
                PigGroupHelper.addPigToGroup(pigGroup.id(), pig.id());
                ApiActions.updatePigGroup(getContext(), pigGroup, true);
                treatPig(pig);
                LeeOToastBuilder.showSuccess(getContext(), R.string.administer_drugs_added_and_treated_confirmation, null, 0,
                        toast -> fragment.startReader());
            };
        }

        LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), R.color.primary);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, (dialog, whichButton) -> dialog.cancel());
        builder.setPositiveButton(R.string.yes, positiveButtonColorResId, FontAwesome.Icon.check, onPositiveClicked);
        // Cancelling the dialog restarts the paused reader; the positive actions restart it from
        // their toast callback instead.
        builder.getDialog().setOnCancelListener((dialogInterface) -> fragment.startReader());
        builder.show();
    }

    @Override
    public void onPigSelected(PigListFragment fragment, long id) {
        Fragment drugAdministrationFragment = new DrugAdministrationDashboardFragment();
        Bundle args = new Bundle();
        args.putLong("nl.leeo.extra.PIG_ID", id);
        drugAdministrationFragment.setArguments(args);

        // The dashboard is pushed under the back stack name "DrugDashboard" so onTreatment,
        // onCancel and onDeathReported can pop it inclusively.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, drugAdministrationFragment)
                .addToBackStack("DrugDashboard")
                .commit();
    }

    private void treatAllPigs() {
        // The ids are captured now, so the confirmation count and the task work on the same pigs;
        // for example, 12 remaining pigs give the plural message for 12 and, being more than 10, a
        // progress dialog.
        final long[] pigIds = Arr.toPrimitives(getPigsQueryable(true).pluckLong("pigs", "_id"));

        int nrOfPigs = pigIds.length;

        LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), R.color.info);
        builder.setMessage(getResources().getQuantityString(R.plurals.treat_all_pigs_confirm, nrOfPigs, nrOfPigs));
        builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, null);
        builder.setPositiveButton(R.string.yes, FontAwesome.Icon.check, (dialog, whichButton) -> {
            dialog.dismiss();
            (new TreatPigsTask(this, mAdministration, pigIds)).execute();
        });
        builder.show();
    }

    private void onTreatPigsTaskFinished() {
        // After a bulk run the new records are synchronised; the activity finishes if nothing
        // remains, otherwise the list and the summary are refreshed while the pig list is visible.
        startSynchronization();

        if (!getPigsQueryable(true).exists()) {
            onAllPigsTreated();
        } else {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof PigListFragment) {
                ((PigListFragment) fragment).reloadList();
                LoaderManager.getInstance(this).restartLoader(LOADER_PIG_SUMMARY, null, this);
            }
        }
    }

    /**
     * With a treatment step, the pig's open pig treatment for the step's treatment is reused, or a
     * new one is built. Without a step no pig treatment is passed. A step that no longer exists
     * shows an error and creates no administration.
     */
    private void treatPig(Pig pig) {
        PigTreatment pigTreatment = null;

        if (getTreatmentStepId() != null) {
            TreatmentStep treatmentStep = Model.treatmentSteps.find(getTreatmentStepId());
            if (treatmentStep == null) {
                LeeOToastBuilder.showError(getContext(), R.string.treatment_not_found);
                return;
            }

            pigTreatment = Model.pigTreatments.readFirst(Model.pigTreatments.where(new Filter("pigId").is(pig.id()),
                    new Filter("treatmentId").is(treatmentStep.treatmentId()),
                    new Filter("finishedAt").isNull()));

            if (pigTreatment == null) {
                pigTreatment = new PigTreatment()
                        .pigId(pig.id())
                        .treatmentId(treatmentStep.treatmentId())
                        .pigDiseaseId(null)
                        .finishedAt(null);
            }

            // On the last step the pig treatment is closed now; a new one also gets its createdAt
            // set to the same instant, so it starts and finishes together.
            if (treatmentStep.isLastStep()) {
                Date finishedAt = DateHelper.now();
                if (pigTreatment.isNew()) {
                    // A new treatment that is finished right away is created at the same moment
                    pigTreatment.createdAt(finishedAt);
                }
                pigTreatment.finishedAt(finishedAt);
            }
        }

        // The shared template gets this pig's id before the record is created, so each call
        // records the pig just scanned or chosen.
        mAdministration.pigId(pig.id());
        createDrugAdministration(getContext(), mAdministration, pigTreatment);

        Notifications.refreshActions(getContext());

        // If pigs remain, the sidebar flashes a half-transparent success colour (alpha 128) and
        // the list and summary are refreshed; otherwise the activity finishes.
        if (getPigsQueryable(true).exists()) {
            View sidebar = findViewById(R.id.side_bar);
            if (sidebar != null) {
                AnimationHelper.startBackgroundColorAnimation(sidebar,
                        ColorHelper.changeAlpha(getResources().getColor(R.color.success), 128),
                        R.color.background_accent);
            }
            if (getCurrentFragment() instanceof PigListFragment) {
                ((PigListFragment) getCurrentFragment()).reloadList();
            }
            Loader loader = LoaderManager.getInstance(this).getLoader(LOADER_PIG_SUMMARY);
            if (loader != null) {
                loader.startLoading();
            }
        } else {
            onAllPigsTreated();
        }
    }

    /**
     * Shows the success toast and returns RESULT_OK to the caller before closing.
     */
    private void onAllPigsTreated() {
        LeeOToastBuilder.showSuccess(getContext(), R.string.all_pigs_treated_confirmation, FontAwesome.Icon.check_circle_o, false);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        if (id != LOADER_PIG_SUMMARY) {
            throw new IllegalStateException("Loader id not implemented");
        }

        // The summary counts only the remaining pigs; with no pig source, no loader is created and
        // null is returned.
        Queryable queryable = getPigsQueryable(true);
        if (queryable != null) {
            return new AsyncCursorLoader(getContext(), PigGroupInfoBar.getQueryable(new PigModel(queryable)));
        }

        return null;
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Cursor data) {
        if (loader.getId() == LOADER_PIG_SUMMARY) {
            // A closed or null cursor is skipped so the info bar keeps its last values.
            if (data != null && !data.isClosed()) {
                PigGroupInfoBar.showInfo(getContext(), findViewById(R.id.pig_summary_lg), data);
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
    }

    @Override
    public void onTreatment(DrugAdministrationDashboardFragment fragment, long pigId) {
        // The dashboard is popped before treating so that treatPig's list reload applies to the
        // pig list underneath.
        getSupportFragmentManager().popBackStack("DrugDashboard", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        treatPig(Model.pigs.find(pigId));
    }

    @Override
    public void onDeathReported(PerformActionPigDashboardFragment fragment, long pigId) {
        // After a death is reported, the summary is refreshed and the dashboard closed if pigs
        // remain; otherwise there is nothing left to treat and the activity finishes.
        if (getPigsQueryable(true).exists()) {
            Loader loader = LoaderManager.getInstance(this).getLoader(LOADER_PIG_SUMMARY);
            if (loader != null) {
                loader.startLoading();
            }
            onCancel(fragment);
        } else {
            onAllPigsTreated();
        }
    }

    @Override
    public void onCancel(PerformActionPigDashboardFragment fragment) {
        getSupportFragmentManager().popBackStack("DrugDashboard", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Creates administrations for many pigs off the main thread. It holds the activity only
     * weakly, disables OK while running, shows a progress dialog for large batches and calls
     * onTreatPigsTaskFinished at the end. Its lifecycle observer hides the dialog on stop and
     * shows it again on start while the task is still active.
     */
    private static class TreatPigsTask extends SimpleAsyncTask {

        private WeakReference mActivity;
        private final LifecycleObserver mLifecycleObserver = new LifecycleObserver();
        private final DrugAdministration mDrugAdministration;
        private final long[] mPigIds;
        private ProgressDialog mProgressDialog;

        private boolean mIsActive;

        TreatPigsTask(BaseActivity activity, DrugAdministration drugAdministration, long[] pigIds) {
            mActivity = new WeakReference<>(activity);
            // Works on a copy, so changes to the activity's mAdministration, for example from
            // treatPig or a drug change, do not alter the records this task writes.
            mDrugAdministration = drugAdministration.cloneTo(new DrugAdministration());
            mPigIds = pigIds;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If the activity is already gone, no observer or dialog is set up and mIsActive stays
            // false.
            BaseActivity activity = (BaseActivity) mActivity.get();
            if (activity != null) {
                // Disabling OK prevents a second treat-all run while this one is in progress.
                activity.findViewById(R.id.ok).setEnabled(false);

                activity.getLifecycle().addObserver(mLifecycleObserver);

                showProgressDialog(activity);

                mIsActive = true;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // mIsActive is cleared first so the observer cannot show the dialog again while the
            // task is finishing.
            mIsActive = false;

            super.onPostExecute(result);

            dismissProgressDialog();

            GroupDrugAdministrationActivity activity = (GroupDrugAdministrationActivity) mActivity.get();
            if (activity == null) {
                return;
            }

            activity.getLifecycle().removeObserver(mLifecycleObserver);

            activity.onTreatPigsTaskFinished();
        }

        @Override
        protected Object doInBackground(Object... args) {
            BaseActivity activity = (BaseActivity) mActivity.get();
            if (activity == null) {
                return null;
            }

            DrugAdministration administration = mDrugAdministration;
            // With a treatment step, the remaining-pigs query is run again, limited to the
            // captured ids. Pigs treated after the confirmation are therefore skipped, and each
            // row carries the matching pig treatment columns.
            if (administration.treatmentStepId() != null) {
                TreatmentStep treatmentStep = administration.treatmentStep();
                if (treatmentStep == null) {
                    return null;
                }
                boolean isFinished = treatmentStep.isLastStep();

                Date finishedAt = DateHelper.now();

                // Only two PigTreatment objects are reused for every row; readCursor or the
                // setters overwrite their fields before each record is created.
                PigTreatment matchedTreatment = new PigTreatment();

                // Every pig which does not have a corresponding pig treatment should be
                // registered for this treatment
                PigTreatment unmatchedTreatment = new PigTreatment()
                        .treatmentId(treatmentStep.treatmentId())
                        .pigDiseaseId(null)
                        .createdAt(finishedAt)
                        .finishedAt(null);

                // A single session is used for the whole cursor and is closed after the loop.
                DbSession session = DbManager.startSession();
                Cursor cursor = ((GroupDrugAdministrationActivity) activity)
                        .getPigsQueryable(true)
                        .where(new Filter("pigs", "_id").in(mPigIds))
                        .select("pigTreatments", false, "*")
                        .select("pigs", true, "_id")
                        .all(session);

                while (cursor.moveToNext()) {
                    PigTreatment pigTreatment;
                    // A null pig treatment _id means the left join found no open treatment, which
                    // can happen only on a first step. The pig then gets a new pig treatment: its
                    // id comes from the aliased pigs__id column, and clearId makes it a new
                    // record.
                    if (cursor.isNull(cursor.getColumnIndexOrThrow("_id"))) {
                        unmatchedTreatment
                                .pigId(cursor.getLong(cursor.getColumnIndexOrThrow("pigs__id")))
                                .clearId();
                        pigTreatment = unmatchedTreatment;
                    } else {
                        matchedTreatment.readCursor(cursor);
                        pigTreatment = matchedTreatment;
                    }

                    // On the last step, every pig treatment, matched or new, is closed at the same
                    // finishedAt.
                    if (isFinished) {
                        pigTreatment.finishedAt(finishedAt);
                    }

                    administration.pigId(pigTreatment.pigId());
                    createDrugAdministration(activity, administration, pigTreatment);
                }
                cursor.close();
                session.close();
            } else {
                // Without a treatment step, every captured id gets an administration with no pig
                // treatment, and the pig set is not queried again.
                for (long pigId : mPigIds) {
                    administration.pigId(pigId);
                    createDrugAdministration(activity, administration, null);
                }
            }

            Notifications.refreshActions(activity);
            return null;
        }

        private void showProgressDialog(Activity activity) {
            // The dialog is shown only for more than 10 pigs; with exactly 10 pigs none is shown.
            if (mPigIds.length > 10) {
                mProgressDialog = ProgressDialog.show(activity, null,
                        activity.getText(R.string.creating_registrations_progress));
            }
        }

        private void dismissProgressDialog() {
            if (mProgressDialog != null) {
                // Dismissing can throw once the dialog's window is gone, and that error is
                // ignored. The field is then cleared so a later onStop or onPostExecute does not
                // dismiss it again.
                try {
                    mProgressDialog.dismiss();
                } catch (RuntimeException ignore) {
                }
                mProgressDialog = null;
            }
        }

        private final class LifecycleObserver implements DefaultLifecycleObserver {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                // The dialog comes back only while the task is running and the owner is an
                // activity; the weak reference is then pointed at that owner.
                if (mIsActive && owner instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) owner;
                    mActivity = new WeakReference(activity);
                    showProgressDialog(activity);
                }
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                dismissProgressDialog();
            }
        }
    }
}
