/*
 * Records sow inseminations in one of two modes, chosen by whether the intent carries a pig id.
 * The configuration fragment reports a finished Insemination through onInsemination, and
 * registerInsemination then branches. For a single sow, it saves the record, after an optional
 * yes/no dialog, and closes. In batch mode, it keeps the record as a template in the insemination
 * field and switches to tag scanning. Each scanned pig reaches onPig through ScanPigHelper and is
 * saved with an unconfirmed API action. Those pending records feed the duplicate check, the list,
 * the counter loader and confirmApiActions, which confirms them all when the user leaves or sends.
 */
package eu.renrinex.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogFragment;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.InseminationFragment;
import eu.renrinex.android.fragment.PigListFragment;
import eu.renrinex.android.fragment.ScanTagFragment;
import eu.renrinex.android.helper.AnimationHelper;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.helper.SowCardHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.performable_action.data.InseminationData;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ColorHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class InseminationActivity extends BaseActivity implements InseminationFragment.Callback, ScanTagFragment.Callback, ScanPigHelper.Callback, PigListFragment.Callback, EarTagIssueDialogFragment.OnCancelListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Resolves each scanned tag to a pig and hands the result back through onPig, so scanning
     * logic stays outside this activity.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);
    /**
     * Batch template and step marker: null means the configuration step, non-null means the
     * scanning step. The same object is reused for every scanned sow.
     */
    private Insemination insemination;

    /**
     * A pig id in the intent means one known sow is inseminated, so the batch info bar, the loader
     * and the tap area are never set up.
     */
    protected boolean isSingleAdministration() {
        return (getSowId() != null);
    }

    /**
     * A null result is what every caller treats as batch mode.
     */
    private Long getSowId() {
        return getLongExtra("nl.leeo.extra.PIG_ID");
    }

    /**
     * Pigs that have an insemination linked, through apiActionRelations, to a createInsemination
     * API action still in status unconfirmed. These are the pending records that confirmApiActions
     * will confirm. A new PigModel is built on each call, so callers can add where clauses or
     * selects without affecting each other.
     */
    private PigModel getInseminatedSows() {
        return new PigModel(Model.pigs
                .innerJoin("inseminations",
                        "sowId",
                        "pigs", "_id"
                )
                .innerJoin("apiActionRelations",
                        new Filter("apiActionRelations", "associationId").equalsColumn("inseminations", "_id"),
                        new Filter("apiActionRelations", "associationType").is("Insemination")
                )
                .innerJoin("apiActions",
                        //@formatter:off
                        new Filter("apiActions", "_id").equalsColumn("apiActionRelations", "apiActionId"),
                        new Filter("apiActions", "status").is("unconfirmed"),
                        new Filter("apiActions", "type").is("leeo/v2/createInsemination")
                        //@formatter:on
                ));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);
        setTitle(R.string.insemination_title);
        setContentView(R.layout.insemination_activity);
        // The data object is created only when the view model has none, so the instance kept
        // across recreation is not replaced.
        PerformableActionViewModel viewModel = getViewModel(PerformableActionViewModel.class);
        if (viewModel.getData() == null) {
            viewModel.setData(new InseminationData());
        }
        viewModel.setSingleAction(true);

        RadioButton artificialInsemination = (RadioButton) findViewById(R.id.artificial_insemination);
        RadioButton boarInsemination = (RadioButton) findViewById(R.id.boar_insemination);
        // The default radio button is picked only on a fresh start; after recreation the restored
        // check state is kept. For example, default type 0 checks artificial only when an
        // unarchived breed allows insemination, and otherwise falls back to boar. Other values
        // leave both buttons unchecked. No listeners are attached yet, since they are set in
        // onPostCreate, so these calls never swap fragments.
        if (savedInstanceState == null) {
            switch (InseminationFragment.getDefaultInseminationType(this)) {
                case 0:
                    if (Model.breeds.unarchived().where(new Filter("insemination").is(Boolean.TRUE)).exists()) {
                        artificialInsemination.setChecked(true);
                    } else {
                        boarInsemination.setChecked(true);
                    }
                    break;
                case 1:
                    boarInsemination.setChecked(true);
                    break;
            }
        } else if (savedInstanceState.containsKey("Insemination")) {
            // Restores the batch template. If the JSON cannot be parsed, the field is set back to
            // null, so the screen starts again at configuration.
            try {
                insemination = new Insemination();
                insemination.readJSON(new JSONObject(savedInstanceState.getString("Insemination")));
            } catch (JSONException e) {
                ErrorReporting.logException(e, true);
                insemination = null;
            }
        }
        // Batch mode only: tapping the info area toggles the list of pending sows in the fragment
        // container.
        if (!isSingleAdministration()) {
            PigGroupInfoBar.initialize(this, findViewById(R.id.tap_area), true);
            LoaderManager.getInstance(this).initLoader(LOADER_PIG_INFO, null, this);
            findViewById(R.id.tap_area).setOnClickListener(v -> {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof PigListFragment) {
                    hideListFragment();
                } else {
                    showListFragment();
                }
            });
        }
        // The fragment is added only when the container is empty, because after recreation the
        // fragment manager restores the previous one. A restored template goes straight back to
        // scanning.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            if (insemination == null) {
                showConfigurationFragment(FragmentAnimation.None);
            } else {
                showScanSowFragment(FragmentAnimation.None);
            }
        }
        // Popping the list fragment does not trigger onAttachFragment for the fragment underneath,
        // so the instruction text is refreshed here instead.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> updateInstruction(getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        RadioButton artificialInsemination = (RadioButton) findViewById(R.id.artificial_insemination);
        RadioButton boarInsemination = (RadioButton) findViewById(R.id.boar_insemination);

        // If the configuration fragment is showing, it only switches mode. Otherwise a new
        // configuration fragment, whose Type argument now follows this button, replaces the scan
        // or list view and the brown background fades out.
        artificialInsemination.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof InseminationFragment) {
                    ((InseminationFragment) fragment).showArtificial();
                } else {
                    showConfigurationFragment(FragmentAnimation.HorizontalBackward);
                    animateBackground(false);
                }
            }
        });
        // Matches the fallback in onCreate: artificial insemination cannot be chosen while no
        // unarchived breed has the insemination flag.
        artificialInsemination.setEnabled(Model.breeds.unarchived().where(
                new Filter("insemination").is(Boolean.TRUE)
        ).exists());
        boarInsemination.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof InseminationFragment) {
                    ((InseminationFragment) fragment).showNatural();
                } else {
                    showConfigurationFragment(FragmentAnimation.HorizontalBackward);
                    animateBackground(false);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the template as JSON so batch scanning resumes after the activity is recreated.
        if (insemination != null) {
            outState.putString("Insemination", insemination.toJSON().toString());
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        // The list fragment gets the pending query when it attaches, and only fragments in the
        // main container change the instruction.
        if (fragment instanceof PigListFragment) {
            ((PigListFragment) fragment).setQueryable(getInseminatedSows());
        }
        if (fragment.getId() == R.id.fragment_container) {
            updateInstruction(fragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sidebar follows the step: configuration options while no template exists, and the
        // count with the send button during scanning.
        if (insemination == null) {
            showInseminationSideBar();
        } else {
            showSowCountSidebar();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Notifications.refreshActions(this);
    }

    @Override
    protected void navigateHome() {
        // Leaving through the action bar confirms the pending inseminations first, so they are not
        // left unconfirmed.
        confirmApiActions();
        super.navigateHome();
    }

    @Override
    protected void navigateUp() {
        confirmApiActions();
        super.navigateUp();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Back from the scan step returns to configuration and drops the template. Sows already
        // saved keep their unconfirmed records and stay listed.
        if ((insemination != null)
            && (fragmentManager.findFragmentById(R.id.fragment_container) instanceof ScanTagFragment)
        ) {
            showConfigurationFragment(FragmentAnimation.HorizontalBackward);
            insemination = null;
            showInseminationSideBar();
            animateBackground(false);
        } else {
            // With an empty back stack, this back press closes the activity, so pending records
            // are confirmed first. With a stack entry, such as the list, it only pops that entry.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                confirmApiActions();
            }
            super.onBackPressed();
        }
    }

    private void showScanSowFragment(FragmentAnimation fragmentAnimation) {
        // The light brown background is the visual cue that scanning is active.
        replaceFragment(R.id.fragment_container, createScanTagFragment(getText(R.string.scanFragment_scanSow)), fragmentAnimation);
        animateBackground(true);
    }

    private ScanTagFragment createScanTagFragment(CharSequence text) {
        Bundle args = new Bundle();
        args.putCharSequence("readTagText", text);
        ScanTagFragment fragment = new ScanTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Activating animates toward light brown. Deactivating animates from light brown to the same
     * color with alpha 0, so it fades out.
     */
    private void animateBackground(boolean activate) {
        int color = getResources().getColor(R.color.lightBrown);
        if (activate) {
            AnimationHelper.startBackgroundColorAnimation(findViewById(R.id.fragment_container), color);
        } else {
            AnimationHelper.startBackgroundColorAnimation(findViewById(R.id.fragment_container), color, ColorHelper.changeAlpha(color, 0), 0);
        }
    }

    /**
     * The date comes from the template when it has one, otherwise from the intent extra, otherwise
     * it is left out. Type is 1 when the boar button is checked and 0 in every other case,
     * including a missing button.
     */
    private void showConfigurationFragment(FragmentAnimation fragmentAnimation) {
        Bundle args = new Bundle();
        if ((insemination != null) && (insemination.inseminatedOn() != null)) {
            args.putLong("nl.leeo.extra.DATE", insemination.inseminatedOn().getTime());
        } else if (getIntent().hasExtra("nl.leeo.extra.DATE")) {
            args.putLong("nl.leeo.extra.DATE", getIntent().getLongExtra("nl.leeo.extra.DATE", 0L));
        }
        RadioButton boarInsemination = (RadioButton) findViewById(R.id.boar_insemination);
        if ((boarInsemination != null) && boarInsemination.isChecked()) {
            args.putInt("Type", 1);
        } else {
            args.putInt("Type", 0);
        }
        args.putBoolean("SingleInsemination", (getSowId() != null));

        InseminationFragment fragment = new InseminationFragment();
        fragment.setArguments(args);

        replaceFragment(R.id.fragment_container, fragment, fragmentAnimation);
    }

    private void showListFragment() {
        // The list is added under a fixed tag so that hideListFragment can pop it, and anything
        // above it, by that same tag.
        replaceFragment(R.id.fragment_container, new PigListFragment(), FRAGMENT_TAG_PIG_LIST, FragmentAnimation.TopToBottom);
    }

    protected void hideListFragment() {
        getSupportFragmentManager().popBackStack(FRAGMENT_TAG_PIG_LIST, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void showInseminationSideBar() {
        findViewById(R.id.insemination_side_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.inseminated_pigs_side_bar).setVisibility(View.GONE);
    }

    /**
     * Switches to the scanning sidebar. The send button confirms all pending records and closes.
     * The tap area starts disabled until the loader reports at least one pending sow.
     */
    private void showSowCountSidebar() {
        findViewById(R.id.insemination_side_bar).setVisibility(View.GONE);
        findViewById(R.id.inseminated_pigs_side_bar).setVisibility(View.VISIBLE);
        Button send = (Button) findViewById(R.id.send);
        send.setCompoundDrawablesWithIntrinsicBounds(
                new IconDrawable.Builder(getContext(), FontAwesome.Icon.cloud_upload)
                    .setColorResource(R.color.primary)
                    .build(),
                null,
                null,
                null
        );
        send.setOnClickListener(v -> {
            confirmApiActions();
            finish();
        });
        setTapAreaEnabled(false, false);
        startPigLoader();
        updateInstruction(getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    private void startPigLoader() {
        // In single mode the loader was never initialised, so getLoader returns null and this does
        // nothing.
        Loader loader = LoaderManager.getInstance(this).getLoader(LOADER_PIG_INFO);
        if (loader != null) {
            loader.startLoading();
        }
    }

    /**
     * Only scan and list fragments set a text; other fragments leave the previous instruction in
     * place.
     */
    private void updateInstruction(Fragment fragment) {
        TextView view = (TextView) findViewById(R.id.instruction);
        if (view == null) {
            return;
        }
        if (fragment instanceof ScanTagFragment) {
            view.setText(R.string.insemination_scan_instruction);
        } else if (fragment instanceof PigListFragment) {
            view.setText(R.string.insemination_pigList_instruction);
        }
    }

    @Override
    public void onInsemination(InseminationFragment fragment, Insemination insemination) {
        registerInsemination(insemination);
    }

    /**
     * In single mode, the sow id comes from the intent and its sync id is looked up in the pigs
     * table. The record is then either shown in a confirmation dialog or saved as confirmed
     * straight away, which finishes the activity. In batch mode, nothing is saved yet: the record
     * becomes the template for the scans that follow.
     */
    private void registerInsemination(Insemination insemination) {
        Long sowId = getSowId();
        if (sowId != null) {
            insemination.sowId(sowId);
            insemination.sowSyncId(Model.pigs.where(new Filter("pigs", "_id").is(sowId)).scalar("syncId"));
            if (Preferences.areConfirmationsEnabled(this)) {
                confirmInsemination(insemination);
            } else {
                createInsemination(insemination, true);
                LeeOToastBuilder.showSuccess(this, R.string.inseminated_confirmation, FontAwesome.Icon.check_circle_o, false);
            }
        } else {
            this.insemination = insemination;
            showSowCountSidebar();
            showScanSowFragment(FragmentAnimation.HorizontalForward);
        }
    }

    @Override
    public int onTag(ScanTagFragment fragment, String tag, int origin) {
        return scanPigHelper.onTag(fragment, tag, origin);
    }

    @Override
    public int onPig(ScanTagInterface fragment, Pig pig, int origin) {
        // Scans are ignored while still configuring, and also when the scanned pig is the
        // template's boar. In both cases 0 is returned and nothing is recorded.
        if (insemination != null && !Obj.equals(pig.id(), insemination.boarId())) {
            return onSowScanned(fragment, pig);
        }
        return 0;
    }

    /**
     * Returns -1 for a rejected pig, 2 for a sow already pending and 1 for a newly saved sow. A
     * male or dead pig pauses the reader, and the error toast restarts it through its callback. A
     * sow found in the pending query plays a different sound, flashes the sidebar and pauses
     * briefly without saving again.
     */
    private int onSowScanned(ScanTagInterface fragment, Pig pig) {
        if (pig.isMale()) {
            Sounds.play(0);
            fragment.pauseReader();
            LeeOToastBuilder.showError(this, R.string.pig_is_male, 3500, dialog -> fragment.startReader());
            return -1;
        } else if (!pig.isAlive()) {
            Sounds.play(0);
            fragment.pauseReader();
            LeeOToastBuilder.showError(this, R.string.pig_is_dead, 3500, dialog -> fragment.startReader());
            return -1;
        } else if (getInseminatedSows().where(new Filter("sowId").is(pig.id())).exists()) {
            Sounds.play(2);
            animateSideBar(true);
            fragment.pauseReader(RFIDPreferences.getShortDelay(getContext()));
            return 2;
        }
        Sounds.play(1);
        animateSideBar(false);

        // The shared template is pointed at this sow and saved unconfirmed, so the activity stays
        // open. createInsemination clears the ids, so each scan inserts a new row instead of
        // overwriting the previous sow's row.
        insemination.sowId(pig.id()).sowSyncId(pig.syncId());
        createInsemination(insemination, false);
        startPigLoader();

        fragment.pauseReader(RFIDPreferences.getMediumDelay(getContext()));
        return 1;
    }

    private void animateSideBar(boolean duplicate) {
        // Duplicate scans flash in info_disabled and new ones in success_normal, both at alpha
        // 0x80 (128 of 255), before animating back.
        int fromColor = ColorHelper.changeAlpha(getResources().getColor(duplicate ? R.color.info_disabled : R.color.success_normal), 0x80);
        AnimationHelper.startBackgroundColorAnimation(findViewById(R.id.inseminated_pigs_side_bar), fromColor, R.color.background_accent);
    }

    /**
     * A record with neither boarId nor aiBoarId is treated as artificial, and the message includes
     * the semen barcode when there is one. Otherwise the message names the boar's code or ear tag,
     * or else the AI boar identifier. Only that branch restarts the scan reader when the dialog is
     * cancelled. Yes saves the record as confirmed, which finishes the activity.
     */
    private void confirmInsemination(Insemination insemination) {
        LeeODialogBuilder builder = new LeeODialogBuilder(this, R.color.success);
        if ((insemination.boarId() == null) && (insemination.aiBoarId() == null)) {
            // Artificial insemination
            if (insemination.semenBarcode() == null) {
                builder.setMessage(getString(R.string.insemination_confirmation_artificial_without_barcode));
            } else {
                builder.setMessage(getString(R.string.insemination_confirmation_artificial, insemination.semenBarcode()));
            }
        } else {
            // Natural / external insemination
            builder.setMessage(getString(R.string.insemination_confirmation_mated,
                    (insemination.boarId() != null) ? insemination.boar().currentCodeOrEarTag() : insemination.aiBoar().identifier())
            );
            // Start reader again when dialog is canceled (no)
            builder.getDialog().setOnCancelListener(dialog -> {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof ScanTagFragment) {
                    ((ScanTagFragment) fragment).startReader();
                }
            });
        }
        //@formatter:off
        builder.setNegativeButton(
            R.string.no,
            FontAwesome.Icon.times,
            (dialog, which) -> dialog.cancel()
        );
        builder.setPositiveButton(
            R.string.yes,
            FontAwesome.Icon.check,
            (dialog, which) -> {
                dialog.dismiss();
                createInsemination(insemination, true);
            }
        );
        //@formatter:on
        builder.show();
    }

    private void createInsemination(Insemination insemination, boolean confirmed) {
        // Clearing the id, sync and creation fields makes save insert a fresh row. The sow and the
        // boar are then marked as breeding pigs when they are not already.
        insemination.clear("_id", "syncId", "syncVersion", "createdAt");
        insemination.save();
        Pig sow = insemination.sow();
        if ((sow != null) && (!sow.isBreedingPig())) {
            sow.updateAttribute("breedingPig", Boolean.TRUE);
        }
        Pig boar = insemination.boar();
        if ((boar != null) && (!boar.isBreedingPig())) {
            boar.updateAttribute("breedingPig", Boolean.TRUE);
        }
        ApiActions.createInsemination(this, insemination, confirmed);
        // Only confirmed records update the sow card, start a sync and finish with the new
        // insemination id as the result. Unconfirmed batch records keep the screen open for the
        // next scan.
        if (confirmed) {
            SowCardHelper.addInsemination(insemination);
            startSynchronization();
            setResult(Activity.RESULT_OK,
                new Intent().putExtra("nl.leeo.extra.INSEMINATION_ID", insemination.id())
            );
            finish();
        }
    }

    private void confirmApiActions() {
        DbSession session = DbManager.startSession();
        // Adds each pending insemination to its sow card, reading every row into one reused
        // object. All actions of this type are then confirmed, and a sync starts only when
        // confirmForType returns true.
        Cursor cursor = getInseminatedSows().select("inseminations", false, "*").all(session);
        Insemination insemination = new Insemination();
        while (cursor.moveToNext()) {
            insemination.readCursor(cursor);
            SowCardHelper.addInsemination(insemination);
        }
        cursor.close();
        if (ApiActions.confirmForType("leeo/v2/createInsemination")) {
            startSynchronization();
        }
        session.close();
    }

    @Override
    public void onCancel(EarTagIssueDialogFragment dialog) {
        // When the ear tag issue dialog is cancelled, the scan reader is restarted, if scanning is
        // what the container shows.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof ScanTagFragment) {
            ((ScanTagFragment) fragment).startReader();
        }
    }


    @Override
    public void onPigSelected(PigListFragment fragment, long pigId) {
        long inseminationId;
        long apiActionId;
        // reselect puts inseminations._id in column 0, and select appends apiActions._id as column
        // 1. If the pig has no pending record any more, the method returns without a dialog. The
        // cursor and session are closed before the dialog, so the lambda keeps only the two ids.
        DbSession session = DbManager.startSession();
        //@formatter:off
        Cursor cursor = getInseminatedSows()
            .where(new Filter("pigs", "_id").is(pigId))
            .reselect("inseminations", false, "_id")
            .select("apiActions", false, "_id")
            .first(session);
        //@formatter:on
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            inseminationId = cursor.getLong(0);
            apiActionId = cursor.getLong(1);
        } finally {
            cursor.close();
            session.close();
        }
        LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), R.color.danger);
        builder.setMessage(R.string.insemination_delete_dialog_message);
        //@formatter:off
        builder.setNegativeButton(
            R.string.no,
            null,
            (dialog, which) -> dialog.cancel()
        );
        builder.setPositiveButton(
            R.string.yes,
            FontAwesome.Icon.trash,
            (dialog, which) -> {
                dialog.dismiss();
                // After deleting, the list reloads, and it closes itself once no pending sows
                // remain.
                onDeleteInsemination(Model.apiActions.find(apiActionId), Model.inseminations.find(inseminationId));
                fragment.reloadList();
                if (!getInseminatedSows().exists()) {
                    hideListFragment();
                }
            }
        );
        //@formatter:on
        builder.show();
    }

    /**
     * Only an unconfirmed action is deleted, together with its insemination. Any other existing
     * status except sent shows the confirmed error. A missing action or a sent one shows the sent
     * error. The counter reloads in every case.
     */
    private void onDeleteInsemination(ApiAction action, Insemination insemination) {
        if ((action != null) && Obj.equals(action.status(), "unconfirmed")) {
            action.delete();
            insemination.delete();
        } else if ((action != null) && !Obj.equals(action.status(), "sent")) {
            LeeOToastBuilder.showError(this, R.string.editApiAction_error_confirmed);
        } else {
            LeeOToastBuilder.showError(this, R.string.editApiAction_error_sent);
        }
        startPigLoader();
    }

    /**
     * The hint is shown only on screens taller than 300dp, and it changes only when its visibility
     * differs from the requested state, optionally with a slide animation. The tap area's enabled
     * state is always updated.
     */
    protected void setTapAreaEnabled(boolean enabled, boolean animate) {
        Configuration configuration = getResources().getConfiguration();
        if (configuration.screenHeightDp > 300) {
            View tapAreaView = findViewById(R.id.tap_area_hint);
            if (enabled) {
                if (tapAreaView.getVisibility() == View.GONE) {
                    if (animate) {
                        AnimationHelper.slideInRight(tapAreaView);
                    } else {
                        tapAreaView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (tapAreaView.getVisibility() == View.VISIBLE) {
                    if (animate) {
                        AnimationHelper.slideOutRight(tapAreaView);
                    } else {
                        tapAreaView.setVisibility(View.GONE);
                    }
                }
            }
        }
        findViewById(R.id.tap_area).setEnabled(enabled);
    }

    @NonNull
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // LOADER_PIG_INFO is the only id this activity starts. It loads the info bar's summary of
        // the pending sows on a background thread.
        switch (id) {
            case LOADER_PIG_INFO:
                return new AsyncCursorLoader(this, PigGroupInfoBar.getQueryable(getInseminatedSows()));
            default:
                throw new IllegalStateException("Loader id not implemented");
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Cursor cursor) {
        // The info bar is shown first, then its total count enables the tap area and the send
        // button only when at least one sow is pending.
        if ((loader.getId() == LOADER_PIG_INFO) && (cursor != null) && !cursor.isClosed()) {
            PigGroupInfoBar.showInfo(this, findViewById(R.id.tap_area), cursor);
            int count = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_totalCount"));
            setTapAreaEnabled(count > 0, true);
            findViewById(R.id.send).setEnabled(count > 0);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
    }

    //--------------------------------------------------------------------------------------------
    // Private constants
    //--------------------------------------------------------------------------------------------

    private final static String FRAGMENT_TAG_PIG_LIST = "PigList";

    /**
     * Id under which the pending-sow summary loader is registered and looked up again in
     * startPigLoader.
     */
    private static final int LOADER_PIG_INFO = 1001;
}
