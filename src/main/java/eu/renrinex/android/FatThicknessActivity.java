/*
 * Runs a fat-thickness measuring flow by swapping fragments in one container: a tag-scan screen, a
 * measuring screen for one pig, and a list of pigs already measured. The pig being measured is
 * held in mPigId. It comes from a scan, a list pick or the launch intent, and survives recreation
 * through the saved state bundle. A cursor loader counts measured pigs whose create actions are
 * still unconfirmed, and that count enables the tap area and the done button. Leaving the flow
 * confirms those pending actions and starts synchronization.
 */
package eu.renrinex.android;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.FatThicknessFragment;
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

/**
 * Allows fat thickness administration on a pig.
 * <p/>
 * It can be launched using a pig id extra, in this case it immediately opens to
 * measure fat thickness of that pig, otherwise it starts by asking for a tag scan.
 * After the measurement it asks for the next tag ,or gives the option to send the administration to the server.
 */
@Deprecated
public class FatThicknessActivity extends BaseActivity implements ScanTagFragment.Callback, PigListFragment.Callback,
LoaderManager.LoaderCallbacks, ScanPigHelper.Callback {

    /**
     * Id of the only loader this activity creates; onCreateLoader throws for any other id.
     */
    private static final int LOADER_TAP_AREA = 1001;
    /**
     * The current pig in the administration.
     * This can be null when no administration is active.
     */
    private Long mPigId;
    /**
     * onTag forwards every scanned tag to this helper, which is built with this activity as its
     * owner.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    /**
     * Raw LoaderCallbacks signature: casts the result to Cursor and hands it to the typed overload
     * further down.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(loader, (Cursor) data);
    }

    /**
     * Single administration means the launch intent carries a pig id. The flow then measures only
     * that pig, hides the tap area, and saves and finishes instead of returning to scanning.
     */
    protected boolean isSingleAdministration() {
        return (getIntent().hasExtra("nl.leeo.extra.PIG_ID"));
    }

    /**
     * Selects pigs that have a fat-thickness record linked, through an apiActionRelations row of
     * association type FatThickness, to a createFatThickness API action whose status is still
     * unconfirmed. The sidebar counts, the pig list and the double-scan check all use this query.
     */
    private PigModel getMeasuredPigs() {
        return new PigModel(Model.pigs
                .innerJoin("fatThicknesses", "pigId", "pigs", "_id")
                .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationId")
                                .equalsColumn("fatThicknesses", "_id"),
                        new Filter("apiActionRelations", "associationType")
                                .is("FatThickness")
                )
                .innerJoin("apiActions",
                        new Filter("apiActions", "_id")
                                .equalsColumn("apiActionRelations", "apiActionId"),
                        new Filter("apiActions", "status")
                                .is("unconfirmed"),
                        new Filter("apiActions", "type")
                                .is("leeo/v2/createFatThickness")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarHomeEnabled();
        setTitle(R.string.fat_thickness_title);

        setContentView(R.layout.fat_thickness_activity);

        // A saved state takes priority over the intent. After recreation the flow resumes on the
        // pig that was current, or on scanning if mPigId was null when the state was saved.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("nl.leeo.extra.PIG_ID")) {
                mPigId = savedInstanceState.getLong("nl.leeo.extra.PIG_ID");
            }
        } else if (isSingleAdministration()) {
            // The default of 0 is never used, because isSingleAdministration has already checked
            // that the extra exists.
            mPigId = getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0);
        }

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // On recreation the fragment manager restores the container fragment, so a new one is
        // added only on first launch; otherwise only the sidebar is brought in line with the
        // restored fragment.
        if (fragment == null) {
            // First time opening the activity
            if (mPigId != null) {
                fragment = createMeasureFragment(mPigId);
            } else {
                fragment = createScanTagFragment();
            }
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        } else {
            updateSidebar(fragment);
        }

        PigGroupInfoBar.initialize(this, findViewById(R.id.tap_area), true);
        // Results arrive in onLoadFinished, which sets the tap area and done button from the
        // measured-pig count.
        LoaderManager.getInstance(this).initLoader(LOADER_TAP_AREA, null, this);

        // In single administration there is no list to open, so the tap area is removed and the
        // instruction text takes over its layout weight.
        if (isSingleAdministration()) {
            findViewById(R.id.tap_area).setVisibility(View.GONE);
            TextView textView = (TextView) findViewById(R.id.instruction);
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).weight = 1.0f;
            textView.requestLayout();
        } else {
            findViewById(R.id.tap_area).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    // The tap acts as a toggle: if the list is showing, it is popped off the back
                    // stack; otherwise it is pushed.
                    if (fragment instanceof PigListFragment) {
                        hideList();
                    } else {
                        showList();
                    }
                }
            });
        }

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                // On the measuring screen done saves the measurement; on any other screen it acts
                // as send, confirming pending actions and closing the activity.
                if (fragment instanceof FatThicknessFragment) {
                    saveFatThickness((FatThicknessFragment) fragment);
                } else {
                    confirmAPIActions();
                    finish();
                }
            }
        });

        // Keeps the sidebar in step with whatever fragment the container holds after a back stack
        // change, such as closing the pig list.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> updateSidebar(getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPigId != null) {
            outState.putLong("nl.leeo.extra.PIG_ID", mPigId);
        }
    }

    private void saveFatThickness(FatThicknessFragment fatThicknessFragment) {
        // Checked before save, so the result only reflects measurements that existed before this
        // one.
        boolean doubleScan = isDoubleScan(fatThicknessFragment.getPig());
        boolean isSingleAdministration = isSingleAdministration();

        // Nothing moves on unless save returns true; on false the measuring screen stays open.
        if (fatThicknessFragment.save(isSingleAdministration)) {
            animateSideBar(doubleScan);

            if (isSingleAdministration) {
                startSynchronization();
                finish();
            } else {
                // In batch mode the current pig is cleared and the counts are reloaded before
                // returning to scanning for the next tag.
                mPigId = null;
                LoaderManager.getInstance(this).getLoader(LOADER_TAP_AREA).startLoading();
                replaceFragment(R.id.fragment_container, createScanTagFragment(), FragmentAnimation.HorizontalForward);
            }
        }
    }

    private void animateSideBar(boolean doubleScan) {
        // The sidebar flashes the info colour for a pig that already had a pending measurement and
        // the success colour otherwise. Alpha 128 of 255 gives half opacity, and the flash fades
        // back to the accent background.
        int colorResId = doubleScan ? R.color.info_disabled : R.color.success_normal;
        AnimationHelper.startBackgroundColorAnimation(findViewById(R.id.side_bar),
                ColorHelper.changeAlpha(getResources().getColor(colorResId), 128), R.color.background_accent);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // The list shows measured pigs, with the most recently queued action first.
        if (fragment instanceof PigListFragment) {
            ((PigListFragment) fragment).setQueryable(getMeasuredPigs()
                    .order("apiActions", "queuedAt", Order.Descending));
        }

        // Only the fragment in the main container drives the sidebar text and button.
        if (fragment.getId() == R.id.fragment_container) {
            updateSidebar(fragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        updateSidebar(fragment);
        // Each resume starts with the hint and tap area disabled, without animation. The loader
        // restart below turns them back on when the count is above zero.
        setTapAreaEnabled(false, false);

        if (fragment instanceof ScanTagFragment) {
            // On the scan screen send stays off until the loader reports at least one measured
            // pig.
            findViewById(R.id.done).setEnabled(false);
        }

        LoaderManager.getInstance(this).getLoader(LOADER_TAP_AREA).startLoading();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();

        // In batch mode, back on the measuring screen returns to scanning instead of leaving.
        // Otherwise, when the back stack is empty, back will close the activity, so pending
        // actions are confirmed first.
        if ((fm.findFragmentById(R.id.fragment_container) instanceof FatThicknessFragment) && !isSingleAdministration()) {
            replaceFragment(R.id.fragment_container, createScanTagFragment(), FragmentAnimation.HorizontalBackward);
        } else {
            if (fm.getBackStackEntryCount() == 0) confirmAPIActions();
            super.onBackPressed();
        }
    }

    @Override
    protected void navigateHome() {
        confirmAPIActions();
        super.navigateHome();
    }

    private void confirmAPIActions() {
        // Synchronization starts only when confirmForType returns true.
        if (ApiActions.confirmForType("leeo/v2/createFatThickness")) {
            startSynchronization();
        }
    }

    private ScanTagFragment createScanTagFragment() {
        return new ScanTagFragment();
    }

    /**
     * Measures fat thickness on the current pig.
     */
    private FatThicknessFragment createMeasureFragment(long pigToMeasure) {
        Bundle bundle = new Bundle();
        // The pig id is handed to the fragment as an argument under the same key the activity
        // uses.
        bundle.putLong("nl.leeo.extra.PIG_ID", pigToMeasure);

        FatThicknessFragment fragment = new FatThicknessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showList() {
        // Tagged "PigList" so that hideList can pop this entry, and anything above it, by name.
        replaceFragment(R.id.fragment_container, new PigListFragment(), "PigList", FragmentAnimation.TopToBottom);
    }

    protected void hideList() {
        getSupportFragmentManager().popBackStack("PigList", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void updateSidebar(Fragment forFragment) {
        View sidebar = findViewById(R.id.side_bar);
        // When the layout has no side bar, nothing is updated.
        if (sidebar == null) return;

        TextView instruction = (TextView) sidebar.findViewById(R.id.instruction);
        if (forFragment instanceof ScanTagFragment) {
            instruction.setText(R.string.fat_thickness_scan_instruction);
        } else if (forFragment instanceof FatThicknessFragment) {
            instruction.setText(R.string.fat_thickness_instruction);
        } else if (forFragment instanceof PigListFragment) {
            instruction.setText(R.string.fat_thickness_pig_list_instruction);
        }

        Button done = (Button) sidebar.findViewById(R.id.done);
        // The done label is Save with a save icon when measuring in single mode, Next with a right
        // chevron when measuring in batch mode, and Send with an upload icon otherwise. It is
        // enabled here only for measuring; on other screens the loader decides.
        if (forFragment instanceof FatThicknessFragment) {
            if (isSingleAdministration()) {
                done.setText(R.string.save);

                done.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getContext(), FontAwesome.Icon.save)
                        .setColorResource(R.color.primary).build(), null, null, null);
            } else {
                done.setText(R.string.next);

                done.setCompoundDrawablesWithIntrinsicBounds(null, null, new IconDrawable.Builder(getContext(), FontAwesome.Icon.chevron_right)
                        .setColorResource(R.color.primary).build(), null);
            }
            done.setEnabled(true);
        } else {
            done.setText(R.string.send);

            done.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getContext(), FontAwesome.Icon.cloud_upload)
                    .setColorResource(R.color.primary).build(), null, null, null);
        }
    }

    protected void setTapAreaEnabled(boolean enabled, boolean withAnimation) {
        // The hint is only shown on screens taller than 300dp, while the tap area itself is
        // enabled or disabled on every screen. The visibility checks stop an animation from
        // replaying when the hint is already in the target state.
        if (getResources().getConfiguration().screenHeightDp > 300) {
            // Large tap area
            View tapAreaHint = findViewById(R.id.tap_area_hint);
            if (enabled) {
                if (tapAreaHint.getVisibility() == View.GONE) {
                    if (withAnimation) {
                        AnimationHelper.slideInRight(tapAreaHint);
                    } else {
                        tapAreaHint.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (tapAreaHint.getVisibility() == View.VISIBLE) {
                    if (withAnimation) {
                        AnimationHelper.slideOutRight(tapAreaHint);
                    } else {
                        tapAreaHint.setVisibility(View.GONE);
                    }
                }
            }
        }
        findViewById(R.id.tap_area).setEnabled(enabled);
    }

    @Override
    public int onTag(ScanTagFragment sender, String tag, int scanMode) {
        return scanPigHelper.onTag(sender, tag, scanMode);
    }

    @Override
    public int onPig(ScanTagInterface sender, Pig pig, int scanMode) {
        // Checked before switching screens. The same flag picks sound 2 or 1 and the matching
        // return code for the caller.
        boolean doubleScan = isDoubleScan(pig);

        mPigId = pig.id();
        Sounds.play(doubleScan ? 2 : 1);
        replaceFragment(R.id.fragment_container, createMeasureFragment(pig.id()), FragmentAnimation.HorizontalForward);
        return doubleScan ? 2 : 1;
    }

    private boolean isDoubleScan(Pig pig) {
        return getMeasuredPigs()
                .where(new Filter("pigs", "_id").is(pig.id()))
                .exists();
    }

    @Override
    public void onPigSelected(PigListFragment sender, long pigId) {
        // The list is popped first, so the measuring fragment replaces the screen beneath it
        // instead of stacking on top of the list.
        hideList();

        mPigId = pigId;
        replaceFragment(R.id.fragment_container, createMeasureFragment(pigId), FragmentAnimation.BottomToTop);
    }

    @Override
    public Loader onCreateLoader(int loaderId, Bundle args) {
        if (loaderId != LOADER_TAP_AREA) {
            throw new IllegalStateException("Loader id not implemented");
        }

        // Loads the PigGroupInfoBar summary built over the measured-pig query.
        return new AsyncCursorLoader(this, PigGroupInfoBar.getQueryable(getMeasuredPigs()));
    }

    public void onLoadFinished(Loader loader, Cursor cursor) {
        // Null or closed cursors are ignored. For example, a totalCount of 0 disables the tap area
        // with an animation, and also disables done unless the measuring screen is showing.
        if (loader.getId() == LOADER_TAP_AREA && (cursor != null) && !cursor.isClosed()) {
            PigGroupInfoBar.showInfo(this, findViewById(R.id.tap_area), cursor);

            int totalCount = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_totalCount"));
            setTapAreaEnabled(totalCount > 0, true);

            if (!(getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FatThicknessFragment)) {
                findViewById(R.id.done).setEnabled(totalCount > 0);
            }
        }
    }

    /**
     * Nothing is released here; the cursor is only read inside onLoadFinished.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }
}
