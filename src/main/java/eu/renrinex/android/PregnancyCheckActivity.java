/*
 * Records pregnancy checks for sows. In batch mode the screen cycles through scanning a tag,
 * validating the sow in onPig, showing OldPregnancyCheckFragment, and saving on done before
 * returning to scanning; the tap area toggles a list of sows whose checks are still unconfirmed.
 * With a PIG_ID extra (single mode) it opens that sow's check directly, hides the tap area and
 * closes after saving. mPigId holds the sow being checked and survives recreation. A cursor loader
 * counts the checked sows to drive the info bar, the tap area and the send button. Pending
 * pregnancy API actions are confirmed and synced when leaving through send, back on an empty
 * stack, or up.
 */
package eu.renrinex.android;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.BaseFragment;
import eu.renrinex.android.fragment.OldPregnancyCheckFragment;
import eu.renrinex.android.fragment.PigListFragment;
import eu.renrinex.android.fragment.ScanTagFragment;
import eu.renrinex.android.helper.AnimationHelper;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ColorHelper;

@Deprecated
public class PregnancyCheckActivity extends BaseActivity implements
        ScanTagFragment.Callback,
        PigListFragment.Callback,
        ScanPigHelper.Callback,
        OldPregnancyCheckFragment.Callback, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader ids
     */
    private static final int LOADER_PIG_INFO = 1001;

    /**
     * onTag delegates tag lookups to this helper, which is constructed with this activity as its
     * callback.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    /**
     * Null while scanning or listing; set when a sow is chosen and restored from saved state.
     */
    private Long mPigId;

    /**
     * Single mode depends only on whether the PIG_ID extra is present.
     */
    protected boolean isSingleAdministration() {
        return getIntent().hasExtra("nl.leeo.extra.PIG_ID");
    }

    /**
     * Sows whose insemination has an unconfirmed updateInseminationPregnancy API action, that is,
     * checks recorded but not yet confirmed for sending.
     */
    private PigModel getCheckedSows() {
        return new PigModel(Model.pigs.innerJoin("inseminations", "sowId", "pigs", "_id")
                .innerJoin("apiActionRelations",
                        new Filter("apiActionRelations", "associationId").equalsColumn("inseminations", "_id"),
                        new Filter("apiActionRelations", "associationType").is("Insemination"))
                .innerJoin("apiActions",
                        new Filter("apiActions", "_id").equalsColumn("apiActionRelations", "apiActionId"),
                        new Filter("apiActions", "status").is("unconfirmed"),
                        new Filter("apiActions", "type").is("leeo/v2/updateInseminationPregnancy"))
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarHomeEnabled();
        setTitle(R.string.pregnancy_check_title);
        setContentView(R.layout.pregnancy_check_activity);

        // Saved state takes precedence over the intent, so recreation resumes with the same sow.
        // In batch mode with nothing saved, mPigId stays null and scanning starts.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("nl.leeo.extra.PIG_ID"))
                mPigId = savedInstanceState.getLong("nl.leeo.extra.PIG_ID");
        } else if (isSingleAdministration()) {
            mPigId = getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0L);
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        // The fragment is added only when the container is empty; after recreation the restored
        // fragment is kept and only the sidebar is refreshed.
        if (fragment == null) {
            final BaseFragment initialFragment = (mPigId != null) ? createCheckFragment(mPigId) : createScanTagFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container, initialFragment).commit();
        } else {
            updateSidebar(fragment);
        }

        PigGroupInfoBar.initialize(this, findViewById(R.id.tap_area), true);
        LoaderManager.getInstance(this).initLoader(LOADER_PIG_INFO, null, this);

        // Single mode hides the tap area and gives its space to the instruction text through the
        // layout weight.
        if (isSingleAdministration()) {
            findViewById(R.id.tap_area).setVisibility(View.GONE);
            TextView instructionTextView = (TextView) findViewById(R.id.instruction);
            ((LinearLayout.LayoutParams) instructionTextView.getLayoutParams()).weight = 1;
            instructionTextView.requestLayout();
        } else {
            findViewById(R.id.tap_area).setOnClickListener(view -> {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                final Fragment currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container);

                if (currentFragment instanceof PigListFragment) {
                    hideList();
                } else {
                    showList();
                }
             });
        }

        // On the check screen this saves. On the scan or list screen it acts as send: it confirms
        // the pending actions and closes.
        findViewById(R.id.done).setOnClickListener(view -> {
            final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (currentFragment instanceof OldPregnancyCheckFragment) {
                savePregnancyCheck((OldPregnancyCheckFragment) currentFragment);
            } else {
                confirmAPIActions();
                finish();
            }
        });

        // Keeps the sidebar in step with the visible fragment, for example after the list is
        // popped.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            updateSidebar(currentFragment);
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPigId != null)
            outState.putLong("nl.leeo.extra.PIG_ID", mPigId);
    }

    /**
     * Single mode syncs right away and closes. Batch mode clears mPigId, reloads the checked-sow
     * count and returns to scanning. The sidebar flash colour depends on whether the saved sow
     * matches getCheckedSows.
     */
    @SuppressWarnings("unchecked")
    private void savePregnancyCheck(OldPregnancyCheckFragment fragment) {
        boolean isSingle = isSingleAdministration();
        fragment.save(isSingle);

        if (!isSingleAdministration())
            animateSideBar(getCheckedSows().where(new Filter("pigs", "_id").is(mPigId)).exists());

        if (isSingle) {
            startSynchronization();
            finish();
        } else {
            mPigId = null;
            LoaderManager.getInstance(this).getLoader(LOADER_PIG_INFO).startLoading();
            replaceFragment(R.id.fragment_container, createScanTagFragment(), FragmentAnimation.HorizontalForward);
        }
    }

    /**
     * Animates from the chosen colour at alpha 128 (about half) to background_accent.
     */
    private void animateSideBar(boolean removed) {
        AnimationHelper.startBackgroundColorAnimation(findViewById(R.id.side_bar),
                ColorHelper.changeAlpha(getResources().getColor(removed ? R.color.info_disabled : R.color.success_normal), 128),
                R.color.background_accent);
    }

    /**
     * A list fragment gets the checked sows, with the most recently queued action first. Any
     * fragment placed in the container also updates the sidebar.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        if (fragment instanceof PigListFragment) {
            ((PigListFragment)fragment).setQueryable(getCheckedSows().order("apiActions", "queuedAt", Order.Descending));
        }

        if (fragment.getId() == R.id.fragment_container) {
            updateSidebar(fragment);
        }
    }

    /**
     * On the scan screen, done stays disabled and the tap area starts off without animation. The
     * reload then re-enables both only if the count is above zero.
     */
    @Override
    protected void onResume() {
        super.onResume();

        FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        updateSidebar(fragment);

        if (fragment instanceof ScanTagFragment)
            findViewById(R.id.done).setEnabled(false);

        setTapAreaEnabled(false, false);

        LoaderManager.getInstance(this).getLoader(LOADER_PIG_INFO).startLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Notifications.refreshActions(this);
    }

    /**
     * In batch mode, back from a check returns to scanning without saving. Actions are confirmed
     * only when back leaves the activity (empty back stack), not when it merely pops the list.
     */
    @Override
    public void onBackPressed() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        if (fragment instanceof OldPregnancyCheckFragment && !isSingleAdministration()) {
            replaceFragment(R.id.fragment_container, createScanTagFragment(), FragmentAnimation.HorizontalBackward);
        } else {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                confirmAPIActions();
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void navigateUp() {
        confirmAPIActions();
        super.navigateUp();
    }

    /**
     * Synchronization starts only when confirmForType returns true.
     */
    private void confirmAPIActions() {
        if (ApiActions.confirmForType("leeo/v2/updateInseminationPregnancy")) {
            startSynchronization();
        }
    }

    private ScanTagFragment createScanTagFragment() {
        return new ScanTagFragment();
    }

    private OldPregnancyCheckFragment createCheckFragment(long pigId) {
        final Bundle args = new Bundle();
        args.putLong("nl.leeo.extra.PIG_ID", pigId);
        OldPregnancyCheckFragment fragment = new OldPregnancyCheckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tagged "PigList" so that hideList can pop up to and including this entry.
     */
    private void showList() {
        replaceFragment(R.id.fragment_container, new PigListFragment(), "PigList", FragmentAnimation.TopToBottom);
    }

    protected void hideList() {
        getSupportFragmentManager().popBackStack("PigList", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Returns early when the layout has no sidebar. On the check screen, done means save (single)
     * or next (batch) and is enabled only once a choice is made. On other screens it becomes send,
     * and its enabled state is left to the loader.
     */
    private void updateSidebar(final Fragment fragment) {
        View sidebar = findViewById(R.id.side_bar);
        if (sidebar == null) return;

        TextView instructionTextView = (TextView) sidebar.findViewById(R.id.instruction);
        if (fragment instanceof ScanTagFragment) {
            instructionTextView.setText(R.string.pregnancy_check_scan_instruction);
        } else if (fragment instanceof OldPregnancyCheckFragment) {
            // The quantity string is resolved for a count of one sow.
            instructionTextView.setText(getResources().getQuantityString(R.plurals.pregnancy_check_instruction, 1, 1));
        } else if (fragment instanceof PigListFragment) {
            instructionTextView.setText(R.string.pregnancy_check_pig_list_instruction);
        }

        Button doneButton = (Button) sidebar.findViewById(R.id.done);
        if (fragment instanceof OldPregnancyCheckFragment) {
            if (isSingleAdministration()) {
                doneButton.setText(R.string.save);
                doneButton.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getContext(), FontAwesome.Icon.save)
                        .setColor(doneButton.getTextColors())
                        .build(), null, null, null);
            } else {
                doneButton.setText(R.string.next);
                doneButton.setCompoundDrawablesWithIntrinsicBounds(null, null, new IconDrawable.Builder(getContext(), FontAwesome.Icon.chevron_right)
                        .setColor(doneButton.getTextColors())
                        .build(), null);
            }


            doneButton.setEnabled(((OldPregnancyCheckFragment)fragment).isChoiceMade());
        } else {
            doneButton.setText(R.string.send);
            doneButton.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getContext(), FontAwesome.Icon.cloud_upload)
                    .setColor(doneButton.getTextColors())
                    .build(), null, null, null);
        }
    }

    /**
     * The hint is shown only on screens taller than 300dp and is animated only when its visibility
     * actually changes. The tap area itself is enabled or disabled on every screen size.
     */
    protected void setTapAreaEnabled(boolean enabled, boolean animate) {
        if (getResources().getConfiguration().screenHeightDp > 300) {
            View tapAreaHint = findViewById(R.id.tap_area_hint);
            if (enabled) {
                if (tapAreaHint.getVisibility() == View.GONE) {
                    if (animate)
                        AnimationHelper.slideInRight(tapAreaHint);
                    else
                        tapAreaHint.setVisibility(View.VISIBLE);
                }
            } else {
                if (tapAreaHint.getVisibility() == View.VISIBLE) {
                    if (animate)
                        AnimationHelper.slideOutRight(tapAreaHint);
                    else
                        tapAreaHint.setVisibility(View.GONE);
                }
            }
        }
        findViewById(R.id.tap_area).setEnabled(enabled);
    }

    @Override
    public int onTag(final ScanTagFragment scanTagFragment, String tagSerial, final int type) {
        return scanPigHelper.onTag(scanTagFragment, tagSerial, type);
    }

    /**
     * Rejects males, sows with no insemination, and inseminations that already have offspring.
     * Each rejection shows an error for 3500 ms, restarts the reader on dismiss and returns -1;
     * only the male case plays sound 0.
     */
    @Override
    public int onPig(final ScanTagInterface fragment, Pig pig, final int tagType) {
        if (pig.isMale()) {
            Sounds.play(0);
            LeeOToastBuilder.showError(this, R.string.pig_is_male, 3500, dialogInterface -> fragment.startReader());
            return -1;
        }

        Insemination insemination = pig.lastInsemination();
        if (insemination == null) {
            LeeOToastBuilder.showError(this, R.string.pig_is_not_inseminated, 3500, dialogInterface -> fragment.startReader());
            return -1;
        }

        if (insemination.offspring().exists()) {
            LeeOToastBuilder.showError(this, R.string.birth_already_registered, 3500, dialogInterface -> fragment.startReader());
            return -1;
        }

        // A different sound when the sow's pregnancy was already recorded
        Sounds.play(insemination.successful() != null ? 2 : 1);

        // Accepted sows are remembered before the check fragment replaces the scanner, and the
        // method returns 1.
        mPigId = pig.id();

        replaceFragment(R.id.fragment_container, createCheckFragment(pig.id()), FragmentAnimation.HorizontalForward);

        return 1;
    }

    /**
     * A choice on the check screen is what enables done.
     */
    @Override
    public void onPregnancyChecked(OldPregnancyCheckFragment fragment) {
        findViewById(R.id.done).setEnabled(true);
    }

    /**
     * Reverting reloads the counts and goes back to scanning without keeping mPigId's check.
     */
    @Override
    public void onChangesReverted(OldPregnancyCheckFragment fragment) {
        LoaderManager.getInstance(this).getLoader(LOADER_PIG_INFO).startLoading();
        replaceFragment(R.id.fragment_container, createScanTagFragment(), FragmentAnimation.HorizontalForward);
    }

    /**
     * The list is popped first, then the chosen sow's check is shown.
     */
    @Override
    public void onPigSelected(PigListFragment fragment, long pigId) {
        hideList();
        mPigId = pigId;
        replaceFragment(R.id.fragment_container, createCheckFragment(pigId), FragmentAnimation.BottomToTop);
    }

    @NonNull
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_PIG_INFO:
                return new AsyncCursorLoader(this, PigGroupInfoBar.getQueryable(getCheckedSows()));
            default:
                throw new IllegalStateException("Loader id not implemented");
        }
    }

    /**
     * The checked-sow count enables the tap area and, unless a check is open, the send button; an
     * open check keeps isChoiceMade in control of done. For example, a count of 0 disables both
     * the tap area and send.
     */
    @Override
    public void onLoadFinished(@NonNull Loader loader, Cursor cursor) {
        if (loader.getId() == LOADER_PIG_INFO && cursor != null && !cursor.isClosed()) {
            PigGroupInfoBar.showInfo(this, findViewById(R.id.tap_area), cursor);
            int count = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_totalCount"));
            setTapAreaEnabled(count > 0, true);
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (!(fragment instanceof OldPregnancyCheckFragment)) {
                findViewById(R.id.done).setEnabled(count > 0);
            }
        }
    }

    /**
     * This activity holds no reference to the cursor, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(@NonNull Loader loader) { }
}
