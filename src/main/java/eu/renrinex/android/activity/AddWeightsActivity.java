/*
 * Runs a weighing session, using the navigation graph inside main_fragment for its steps. A pig ID
 * extra fixes the session to one pig; a pen ID extra fixes it to one pen; otherwise any number of
 * pigs can be weighed. In that case, on a fresh start, pigs whose weights are still in unconfirmed
 * createWeight API actions are preloaded into the selection. Each saved weight adds its pig to the
 * selection. In pen mode, the session finishes once every pig in the pen has a recent weight.
 * Leaving the screen confirms pending API actions and starts a synchronization when
 * confirmApiActions reports true.
 */
package eu.renrinex.android.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.WeighingActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.fragment.PrepareScaleCardFragment;
import eu.renrinex.android.helper.WeighingFlowHelper;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.WeighingViewModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.font.FontAwesome;

public class AddWeightsActivity extends BaseActivity implements PrepareScaleCardFragment.Callback
{
    /**
     * Looks up the NavController of the main_fragment nav host. It only works once the content
     * view containing that host is set, which onCreate does before its own call.
     */
    private NavController getMainNavigation ()
    {
        final int fragmentId = R.id.main_fragment;
        return Navigation.findNavController(this, fragmentId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_weights_title));
        setLogoBackground();
        setActionBarHomeEnabled();

        final PigSelectionViewModel viewModel = getViewModel(PigSelectionViewModel.class);
        final WeighingViewModel weighingViewModel = getViewModel(WeighingViewModel.class);

        // The pig extra takes precedence: if both extras are present, the pen ID is ignored.
        final boolean singlePig = getIntent().hasExtra("nl.leeo.extra.PIG_ID");
        if (singlePig) {
            weighingViewModel.setCurrentPig(Model.pigs.find(getLongExtra("nl.leeo.extra.PIG_ID")));
            weighingViewModel.singleFixedPig(true);
        } else if (getIntent().hasExtra("nl.leeo.extra.PEN_ID")) {
            weighingViewModel.setFixedPen(Model.pens.find(getLongExtra("nl.leeo.extra.PEN_ID")));
        }

        if (!singlePig) {
            // Setup navigate away handling
            addNavigateAwayCallback(new OnNavigateAwayCallback() {
                @Override
                public boolean isEnabled() {
                    return getViewModel(WeighingViewModel.class).getCurrentPig().getValue() != null;
                }

                @Override
                public void handleNavigateAway(Runnable runnable) {
                    LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), R.color.info);
                    builder.setMessage(getString(R.string.discardPigChanges_confirmationMessage));
                    builder.setPositiveButton(R.string.yes, FontAwesome.Icon.trash_o, (dialog, which) -> {
                        dialog.dismiss();
                        getViewModel(WeighingViewModel.class).getCurrentPig().setValue(null);
                        runnable.run();
                    });
                    builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, null);
                    builder.show();
                }
            });

            // Only on a fresh start, so the unconfirmed pigs are not added again when the activity
            // is recreated from saved state.
            if (savedInstanceState == null) {
                // Add pigs with weights that are not yet confirmed to the selection
                PigSelection newSelection = viewModel.requirePigSelection();
                // Joins the weights to their API actions, keeps createWeight actions with status
                // unconfirmed, and takes each weight's pigId. Null IDs are skipped below.
                Long[] pigIds = ApiActionModel
                    .join(Model.weights)
                    .where(
                        new Filter("apiActions", "type").is("leeo/v2/createWeight"),
                        new Filter("apiActions", "status").is("unconfirmed")
                    )
                    .pluckLong("weights", "pigId");
                for (Long pigId : pigIds) {
                    if (pigId != null) {
                        newSelection.addPigId(pigId);
                    }
                }
                // The last ID in the result becomes the previous pig; for example, IDs [4, 9] make
                // pig 9 the previous pig.
                if (pigIds.length > 0) {
                    weighingViewModel.getPreviousPig().setValue(Model.pigs.find(pigIds[pigIds.length - 1]));
                }
            }
        }

        // The handled check keeps the same save event from being processed twice. A null weight
        // adds nothing but still triggers the fixed-pen completion check.
        weighingViewModel.getOnWeightSaved().observe(this, event -> {
            if (!event.hasBeenHandled()) {
                Weight weight = event.getContent();
                if (weight != null) {
                    PigSelectionViewModel innerViewModel = getViewModel(PigSelectionViewModel.class);
                    innerViewModel.requirePigSelection().addPigId(weight.pigId());
                }
                Pen pen = weighingViewModel.getFixedPen().getValue();
                if (pen != null && !pen.pigs().withoutRecentWeight().exists()) {
                    finishWeighing();
                }
            }
        });

        WeighingActivityBinding binding = setContentDataBinding(R.layout.weighing_activity);
        binding.setLifecycleOwner(this);
        binding.setViewModel(weighingViewModel);
        binding.setSummaryViewModel(viewModel);


        // The pig list toggle exists only in multi-pig mode; a single fixed pig has no list to
        // show.
        if (!singlePig) {
            binding.summaryCard.setOnClickListener(v -> togglePigsList());
        }

        // Going back to the scan step always clears the current pig, so a new scan starts from an
        // empty pig.
        getMainNavigation().addOnDestinationChangedListener((controller, destination, arguments) -> {
            if (destination.getId() == R.id.scanPigFragment) {
                getViewModel(WeighingViewModel.class).setCurrentPig(null);
            }
        });
    }

    /**
     * Acts as a toggle: if the list is showing, it pops back; otherwise it navigates to it with
     * the showWeighingPigList action.
     */
    private void togglePigsList ()
    {
        NavController navController = getMainNavigation();
        NavDestination currentDestination = navController.getCurrentDestination();
        if (currentDestination != null && currentDestination.getId() == R.id.weighingPigListFragment) {
            navController.popBackStack();
        } else {
            navController.navigate(R.id.showWeighingPigList);
        }
    }

    /**
     * Confirms pending API actions, then moves to the finish destination. No synchronization is
     * started here, unlike the exit paths below.
     */
    private void finishWeighing()
    {
        getViewModel(WeighingViewModel.class).confirmApiActions();
        getMainNavigation().navigate(R.id.finish);
    }

    @Override
    protected void onStop()
    {
        WeighingViewModel vm = getViewModel(WeighingViewModel.class);
        // Warns only in multi-pig mode, when the stop is not a configuration change such as
        // rotation, and a pig is still unsaved.
        if (!vm.singleFixedPig() && !isChangingConfigurations() && vm.getCurrentPig().getValue() != null) {
            Toast.makeText(getContext(), R.string.weighPigs_warning_lastPigNotSaved, Toast.LENGTH_SHORT).show();
        }
        super.onStop();
    }

    @Override
    public boolean onNavigateUp() {
        WeighingViewModel vm = getViewModel(WeighingViewModel.class);
        // When confirmApiActions returns true, a synchronization starts before the navigation up
        // is handled.
        if (vm.confirmApiActions()) {
            startSynchronization();
        }
        return super.onNavigateUp();
    }

    @Override
    protected void navigateHome() {
        WeighingViewModel vm = getViewModel(WeighingViewModel.class);
        if (vm.confirmApiActions()) {
            startSynchronization();
        }
        super.navigateHome();
    }

    @Override
    public void onBackPressed() {
        NavController navController = getMainNavigation();
        // Actions are confirmed only when back leaves the activity; back between inner steps just
        // pops the navigation stack.
        if (navController.getPreviousBackStackEntry() == null) {
            WeighingViewModel vm = getViewModel(WeighingViewModel.class);
            if (vm.confirmApiActions()) {
                startSynchronization();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected boolean supportsPortraitOrientation()
    {
        return true;
    }

    /**
     * All three scale callbacks mark the scale prepared, set an entry method ("digital", "none" or
     * "manual") and start the flow. Only the digital path attaches a scale reader.
     */
    @Override
    public void onPrepared(PrepareScaleCardFragment source) {
        WeighingViewModel vm = getViewModel(WeighingViewModel.class);
        vm.setScale(Scale.getReader(this), true);
        vm.setScalePrepared(true);
        vm.setWeightEntryMethod("digital");
        WeighingFlowHelper.startFlow(getContext(), vm, getMainNavigation());
    }

    @Override
    public void onSkipWeighing(PrepareScaleCardFragment source) {
        WeighingViewModel vm = getViewModel(WeighingViewModel.class);
        vm.setScalePrepared(true);
        vm.setWeightEntryMethod("none");
        WeighingFlowHelper.startFlow(getContext(), vm, getMainNavigation());
    }

    @Override
    public void onWeighManually(PrepareScaleCardFragment source) {
        WeighingViewModel vm = getViewModel(WeighingViewModel.class);
        vm.setScalePrepared(true);
        vm.setWeightEntryMethod("manual");
        WeighingFlowHelper.startFlow(getContext(), vm, getMainNavigation());
    }
}
