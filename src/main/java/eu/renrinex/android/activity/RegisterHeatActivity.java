/*
 * Registers heats, either for the single pig whose id arrives in the intent or for a series of
 * scanned pigs. In single mode the register fragment is shown at once and the side bar is hidden.
 * In multi mode a scan fragment passes tags through ScanPigHelper, which calls back onPig, and
 * each accepted pig swaps in the register fragment. A cursor loader counts pigs that have a heat
 * tied to an unconfirmed create-heat API action. That count drives the info bar, the tap area that
 * toggles a list of those pigs, and the send button, which confirms the actions and closes the
 * screen.
 */
package eu.renrinex.android.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import eu.renrinex.android.AsyncCursorLoader;
import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigGroupInfoBar;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.ActivityRegisterHeatsBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.PigListFragment;
import eu.renrinex.android.fragment.RegisterHeatFragment;
import eu.renrinex.android.fragment.ScanTagFragment;
import eu.renrinex.android.helper.AnimationHelper;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.performable_action.RegisterHeatAction;
import eu.renrinex.android.performable_action.data.HeatData;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

@Deprecated
public class RegisterHeatActivity extends BaseActivity implements ScanTagFragment.Callback, ScanPigHelper.Callback, RegisterHeatFragment.Callback, LoaderManager.LoaderCallbacks<Cursor> {
    private ActivityRegisterHeatsBinding binding;
    /**
     * Resolves raw tag reads into pigs and reports them back to onPig, with this activity as its
     * callback.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    @Override
    protected boolean supportsPortraitOrientation() {
        // Portrait is supported only in single-pig mode, that is when the intent carries a pig id.
        return getPigId() != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);
        setLogoBackground();
        setTitle(R.string.pigHeat_title);

        // The view model is scoped to this activity, and every onCreate, including one after a
        // configuration change, gives it a fresh HeatData.
        final PerformableActionViewModel viewModel = new ViewModelProvider(this).get(PerformableActionViewModel.class);
        viewModel.setData(new HeatData());

        binding = setContentDataBinding(R.layout.activity_register_heats);
        binding.setLifecycleOwner(this);

        final Long pigId = getPigId();
        if (pigId != null) {
            setupSingleAdministration(pigId);
        } else {
            setupMultiAdministration();
        }
    }

    private void setupMultiAdministration() {
        PigGroupInfoBar.initialize(this, findViewById(R.id.tap_area), true);
        // Loader 1001 is the only id onCreateLoader accepts, and its results arrive in
        // onLoadFinished.
        LoaderManager.getInstance(this).initLoader(1001, null, this);

        // Tapping toggles the list: if it is on screen it is popped, otherwise it is pushed.
        binding.tapArea.setOnClickListener(v -> {
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PigListFragment) {
                hideListFragment();
            } else {
                showListFragment();
            }
        });

        binding.send.setOnClickListener((v) -> confirmApiActions());
        showScanTagFragment(false);
    }

    private void setupSingleAdministration(Long pigId) {
        showPigHeat(pigId, false);
        binding.sideBar.setVisibility(View.GONE);
    }

    private void confirmApiActions() {
        // Synchronization starts only when confirmForType reports true, but the screen closes in
        // either case.
        if (ApiActions.confirmForType("leeo/v2/createPigHeat")) {
            startSynchronization();
        }

        finish();
    }

    private void showListFragment() {
        replaceFragment(R.id.fragment_container, new PigListFragment(), "PigList", FragmentAnimation.TopToBottom);
    }

    protected void hideListFragment() {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the PigList entry itself is
        // popped along with anything above it.
        getSupportFragmentManager().popBackStack("PigList", 1);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each new list fragment gets the query from getHeatedGilts, the same base the loader
        // wraps for its count.
        if (fragment instanceof PigListFragment) {
            ((PigListFragment) fragment).setQueryable(getHeatedGilts());
        }
    }

    private void showPigHeat(long pigId, boolean animate) {
        final Bundle args = new Bundle();
        args.putLong("nl.leeo.extra.PIG_ID", pigId);

        final RegisterHeatFragment registerHeatFragment = new RegisterHeatFragment();
        registerHeatFragment.setArguments(args);
        replaceFragment(binding.fragmentContainer.getId(), registerHeatFragment, animate ? FragmentAnimation.HorizontalForward : FragmentAnimation.None);
        binding.instruction.setText(getString(R.string.pigHeat_registerInstruction, getText(R.string.pigHeat_registerHeatSubmit)));
    }

    private void showScanTagFragment(boolean animate) {
        final ScanTagFragment fragment = new ScanTagFragment();
        replaceFragment(binding.fragmentContainer.getId(), fragment, animate ? FragmentAnimation.HorizontalForward : FragmentAnimation.None);
        binding.instruction.setText(R.string.pigHeat_scanInstruction);
    }

    @Override
    public void onRegisterHeat(PigSelection pigSelection, HeatData heatData) {
        // Reads every pig in the selection's model within one database session and registers a
        // heat for each; the cursor and session are closed after the loop.
        final DbSession session = DbManager.startSession();
        final Cursor pigs = pigSelection.getModel().select("pigs", false, new String[]{"*"}).all(session);
        // One Pig instance is reused, and clear() before each readCursor keeps values from the
        // previous row from carrying over.
        final Pig pig = new Pig();

        while (pigs.moveToNext()) {
            pig.clear().readCursor(pigs);
            registerHeat(pig, heatData);
        }
        pigs.close();
        session.close();
    }

    private void registerHeat(Pig pig, HeatData heatData) {
        // A null error means success. Any error is toasted for 2000 ms, and the caller goes on to
        // the next pig.
        final Error error = new RegisterHeatAction().perform(this, pig, heatData);

        if (error != null) {
            LeeOToastBuilder.showError(getContext(), error.toText(getContext()), 2000, null);
        }
    }

    private @Nullable
    Long getPigId() {
        // The default 0 only applies when the extra exists; a missing extra yields null.
        if (getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
            return getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0);
        } else {
            return null;
        }
    }

    @Override
    public int onTag(ScanTagFragment fragment, String tag, int type) {
        return scanPigHelper.onTag(fragment, tag, type);
    }

    @Override
    public int onPig(ScanTagInterface fragment, Pig pig, int tagType) {
        // Males and dead pigs are rejected with -1. The reader is paused while the error toast
        // shows and restarted when it is dismissed.
        if (pig.isMale()) {
            Sounds.play(0);
            fragment.pauseReader();
            LeeOToastBuilder.showError(this, R.string.pig_is_male, 3500, dialogInterface -> fragment.startReader());
            return -1;
        }

        if (!pig.isAlive()) {
            Sounds.play(0);
            fragment.pauseReader();
            LeeOToastBuilder.showError(this, R.string.pig_is_dead, 3500, dialogInterface -> fragment.startReader());
            return -1;
        }

        // Heats whose createdAt falls after DateHelper.today() count as today's. Such a pig
        // returns 2 and gets a short reader pause instead of the register form.
        final boolean heatedToday = pig.heats().where(new Filter("pigHeats", "createdAt").after(DateHelper.today())).exists();

        if (heatedToday) {
            Sounds.play(2);
            fragment.pauseReader(RFIDPreferences.getShortDelay(getContext()));
            return 2;
        }

        // For an accepted pig, the register fragment replaces the scanner with a forward animation
        // and 1 is returned.
        Sounds.play(1);
        showPigHeat(pig.id(), true);
        return 1;
    }

    @NonNull
    public Loader onCreateLoader(int id, Bundle args) {
        if (id != 1001) {
            throw new IllegalStateException("Loader id not implemented");
        }

        return new AsyncCursorLoader(this, PigGroupInfoBar.getQueryable(getHeatedGilts()));
    }

    private PigModel getHeatedGilts() {
        // Pigs joined to their heats, kept only where a heat is linked through apiActionRelations
        // (associationType PigHeat) to an apiActions row that is unconfirmed and of type
        // leeo/v2/createPigHeat.
        return new PigModel(Model.pigs.innerJoin("pigHeats", "pigId", "pigs", "_id")
            .innerJoin(
                "apiActionRelations",
                new Filter("apiActionRelations", "associationId").equalsColumn("pigHeats", "_id"),
                new Filter("apiActionRelations", "associationType").is("PigHeat")
            )
            .innerJoin(
                "apiActions",
                new Filter("apiActions", "_id").equalsColumn("apiActionRelations", "apiActionId"),
                new Filter("apiActions", "status").is("unconfirmed"),
                new Filter("apiActions", "type").is("leeo/v2/createPigHeat")
            ));
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Cursor cursor) {
        // Only loader 1001 with an open cursor updates the UI. The total count enables the tap
        // area and send only when above zero; for example, a count of 0 disables both and slides
        // the hint out.
        if (loader.getId() == 1001 && cursor != null && !cursor.isClosed()) {
            PigGroupInfoBar.showInfo(this, findViewById(R.id.tap_area), cursor);
            int count = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_totalCount"));
            setTapAreaEnabled(count > 0, true);
            findViewById(R.id.send).setEnabled(count > 0);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }

    protected void setTapAreaEnabled(boolean enabled, boolean animate) {
        // The hint is only managed on screens taller than 300 dp. Its visibility is checked first,
        // so an animation runs only on an actual change and never again for the same state.
        if (getResources().getConfiguration().screenHeightDp > 300) {
            View hint = findViewById(R.id.tap_area_hint);
            if (enabled) {
                if (hint.getVisibility() == View.GONE) {
                    if (animate)
                        AnimationHelper.slideInRight(hint);
                    else
                        hint.setVisibility(View.VISIBLE);
                }
            } else {
                if (hint.getVisibility() == View.VISIBLE) {
                    if (animate)
                        AnimationHelper.slideOutRight(hint);
                    else
                        hint.setVisibility(View.GONE);
                }
            }
        }

        // The tap area itself is enabled or disabled whatever the screen height.
        findViewById(R.id.tap_area).setEnabled(enabled);
    }

}
