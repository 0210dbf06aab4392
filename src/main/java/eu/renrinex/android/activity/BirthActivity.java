/*
 * Runs the birth registration screen for one insemination, which is looked up from the intent. A
 * navigation graph in the main fragment steps through the registration, and a summary card above
 * it shows the litter. BirthViewModel holds the piglet in progress and the flow settings, and
 * FarrowingSummaryViewModel holds the summary that is reloaded after each save, delete or edit.
 * Scale preparation callbacks choose the weight entry method and start BirthFlowHelper's flow,
 * while weight and edit dialog callbacks store weights or delete piglets. Leaving through Up, Home
 * or Back from the first screen starts synchronization when confirmApiActions returns true.
 */
package eu.renrinex.android.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.api.ApiItemReference;
import eu.renrinex.android.api.leeo.v2.ApiErrorCorrection;
import eu.renrinex.android.databinding.BirthActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EditBornPigletDialogFragment;
import eu.renrinex.android.dialog.GetPigWeightDialogFragment;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.fragment.PrepareScaleCardFragment;
import eu.renrinex.android.fragment.weight.GetConfirmableWeightCallback;
import eu.renrinex.android.fragment.weight.GetPigWeightCallback;
import eu.renrinex.android.fragment.weight.GetPigWeightInterface;
import eu.renrinex.android.fragment.weight.GetWeightInterface;
import eu.renrinex.android.helper.AnimationHelper;
import eu.renrinex.android.helper.BirthFlowHelper;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.synchronization.action.v2.CorrectError;
import eu.renrinex.android.synchronization.action.v2.RegisterBirth;
import eu.renrinex.android.viewmodel.BirthViewModel;
import eu.renrinex.android.viewmodel.summary.FarrowingSummaryViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.font.FontAwesome.Icon;
import nl.elvevex.android.shared.util.ColorHelper;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONArray;

/**
 * Activity for registering a birth.
 */
public class BirthActivity extends BaseActivity implements PrepareScaleCardFragment.Callback, GetConfirmableWeightCallback, GetPigWeightCallback, EditBornPigletDialogFragment.Callback {
    /**
     * Assigned in onCreate only after the insemination lookup succeeds, and reused by the
     * callbacks and lifecycle methods below.
     */
    private BirthViewModel viewModel;

    /**
     * Looks up the controller of the navigation host with id main_fragment, so it works only after
     * the content view containing that host is set.
     */
    private NavController getMainNavigation() {
        return Navigation.findNavController(this, R.id.main_fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.birth_title));
        setLogoBackground();
        setActionBarHomeEnabled();
        // Guards leaving the screen only while a piglet is in progress, meaning the current piglet
        // is non-null. Choosing yes clears that piglet before running the callback so the
        // navigation continues. Choosing no has no listener, so the callback is not run and the
        // user stays on the screen.
        addNavigateAwayCallback(new OnNavigateAwayCallback() {
            @Override
            public boolean isEnabled() {
                return viewModel.getCurrentPiglet().getValue() != null;
            }

            @Override
            public void handleNavigateAway(@NonNull Runnable callback) {
                LeeODialogBuilder dialog = new LeeODialogBuilder(getContext(), R.color.info);
                dialog.setMessage(getString(R.string.birth_discardCurrentPiglet));
                dialog.setPositiveButton(R.string.yes, Icon.trash_o, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    viewModel.getCurrentPiglet().setValue(null);
                    callback.run();
                });
                dialog.setNegativeButton(R.string.no, Icon.times, null);
                dialog.show();
            }
        });

        // The insemination ID extra is required; an unknown ID shows a generic error and closes
        // the activity before any view model or layout is set up.
        Insemination insemination = Model.inseminations.find(requireLongExtra("nl.leeo.extra.INSEMINATION_ID"));
        if (insemination == null) {
            Log.w("Birth", "Insemination " + requireStringExtra("nl.leeo.extra.INSEMINATION_ID") + " not found.");
            LeeOToastBuilder.showError(this, R.string.generic_error);
            finish();
            return;
        }

        // The weight entry method from the intent is applied only on a fresh start (no saved
        // state), so a value already held by the view model survives recreation instead of being
        // reset to the intent's value.
        viewModel = getViewModel(BirthViewModel.class);
        if (savedInstanceState == null && getIntent().hasExtra("nl.leeo.extra.WEIGHT_ENTRY_METHOD")) {
            viewModel.getWeightEntryMethod().setValue(getIntent().getStringExtra("nl.leeo.extra.WEIGHT_ENTRY_METHOD"));
        }
        // The view model can outlive the activity, so initializing it only once keeps a piglet in
        // progress across recreation.
        if (!viewModel.isInitialized()) {
            viewModel.initialize(getContext(), insemination);
        }

        BirthActivityBinding binding = setContentDataBinding(R.layout.birth_activity);
        binding.setLifecycleOwner(this);

        // Events already marked handled are skipped. For any other event the summary is reloaded
        // first, even when the event carries no pig, and only then is the flash colour chosen.
        viewModel.getOnPigletSaved().observe(this, event -> {
            if (event.hasBeenHandled()) {
                return;
            }

            FarrowingSummaryViewModel summaryViewModel = getViewModel(FarrowingSummaryViewModel.class);
            summaryViewModel.reload();

            final Pig pig = event.getContent();
            if (pig == null) {
                return;
            }

            // Dead is checked before sex, so a dead male piglet flashes in the danger colour and
            // not in blue; a pig that is neither male nor female gets grey.
            @ColorRes int resId;
            if (pig.isDead()) {
                resId = R.color.danger;
            }
            else if (pig.isMale()) {
                resId = R.color.male_blue;
            }
            else if (pig.isFemale()) {
                resId = R.color.female_pink;
            }
            else {
                resId = R.color.grey_700;
            }

            @ColorInt final int color = getResources().getColor(resId);

            // Fades the summary background from the chosen colour at alpha 128, about half opaque,
            // down to alpha 0.
            AnimationHelper.startBackgroundColorAnimation(
                binding.summaryBackground,
                ColorHelper.changeAlpha(color, 128),
                ColorHelper.changeAlpha(color, 0),
                0
            );
        });

        // The summary is loaded with the view model's current birth date, and the observer below
        // copies every later change of that date into the summary.
        FarrowingSummaryViewModel summaryViewModel = getViewModel(FarrowingSummaryViewModel.class);
        summaryViewModel.load(insemination, viewModel.getBornOn().getValue());
        viewModel.getBornOn().observe(this, (date) -> summaryViewModel.bornOn.setValue(date));
        binding.setSummaryViewModel(summaryViewModel);

        binding.summaryCard.setOnClickListener(v -> toggleLitterList());

        // Each navigation change updates the instruction text and whether the summary card can be
        // tapped.
        getMainNavigation().addOnDestinationChangedListener((controller, destination, arguments) -> setTapHint(destination.getId()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Preferences are read again on every start, not just once in onCreate.
        viewModel.readPreferences(this);
    }

    /**
     * On the date selection step the hint is hidden and the card is disabled. On the litter list
     * the hint explains how to return, and on any other step it shows the birth instruction; in
     * both of these cases tapping the card is enabled.
     */
    protected void setTapHint(@IdRes int destination) {
        View summaryCard = findViewById(R.id.summaryCard);
        TextView instruction = findViewById(R.id.instruction);

        if (destination == R.id.selectDateFragment) {
            instruction.setVisibility(View.GONE);
            summaryCard.setEnabled(false);
        }
        else if (destination == R.id.litterListFragment) {
            instruction.setText(R.string.tap_to_return_to_birth_registration);
            instruction.setVisibility(View.VISIBLE);
            summaryCard.setEnabled(true);
        }
        else {
            instruction.setText(R.string.birth_instruction);
            instruction.setVisibility(View.VISIBLE);
            summaryCard.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the hint for the step that is showing on resume. The controller has no current
        // destination before its graph is set, so that case is skipped.
        NavDestination destination = getMainNavigation().getCurrentDestination();
        if (destination != null) {
            setTapHint(destination.getId());
        }
    }

    /**
     * Tapping the summary card pops back from the litter list when it is showing, and otherwise
     * opens it through the showLitterList action.
     */
    private void toggleLitterList() {
        NavController navigation = getMainNavigation();

        NavDestination currentDestination = navigation.getCurrentDestination();
        if (currentDestination != null && currentDestination.getId() == R.id.litterListFragment) {
            navigation.popBackStack();
        }
        else {
            navigation.navigate(R.id.showLitterList);
        }
    }

    @Override
    protected void onStop() {
        // A configuration change such as a rotation keeps the view model and its piglet, so the
        // unsaved-piglet warning appears only when the activity really stops.
        if (!isChangingConfigurations() && viewModel.getCurrentPiglet().getValue() != null) {
            Toast.makeText(getContext(), R.string.birth_currentPigletNotSaved, Toast.LENGTH_SHORT).show();
        }
        super.onStop();
    }

    @Override
    public boolean onNavigateUp() {
        if (viewModel.confirmApiActions()) {
            startSynchronization();
        }
        return super.onNavigateUp();
    }

    @Override
    protected void navigateHome() {
        if (viewModel.confirmApiActions()) {
            startSynchronization();
        }
        super.navigateHome();
    }

    @Override
    public void onBackPressed() {
        // A previous back stack entry means Back only pops a step inside the flow. Only when none
        // exists does Back leave the activity, so only then are the API actions confirmed and
        // synchronization started.
        if (getMainNavigation().getPreviousBackStackEntry() == null) {
            if (viewModel.confirmApiActions()) {
                startSynchronization();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onPrepared(PrepareScaleCardFragment fragment) {
        // Of the three preparation choices only this one attaches the scale reader; all three mark
        // the scale prepared, set the entry method to digital, none or manual and start the same
        // flow.
        viewModel.setScale(Scale.getReader(this), true);
        viewModel.setScalePrepared(true);
        viewModel.setWeightEntryMethod("digital");
        BirthFlowHelper.startFlow(getContext(), viewModel, getMainNavigation());
    }

    @Override
    public void onSkipWeighing(PrepareScaleCardFragment fragment) {
        viewModel.setScalePrepared(true);
        viewModel.setWeightEntryMethod("none");
        BirthFlowHelper.startFlow(getContext(), viewModel, getMainNavigation());
    }

    @Override
    public void onWeighManually(PrepareScaleCardFragment fragment) {
        viewModel.setScalePrepared(true);
        viewModel.setWeightEntryMethod("manual");
        BirthFlowHelper.startFlow(getContext(), viewModel, getMainNavigation());
    }

    @Override
    public void onDelete(EditBornPigletDialogFragment dialogFragment, Pig pig, @Nullable Long apiActionId) {
        // The edit dialog is dismissed first. A null or already deleted pig ends the call there,
        // and any other pig gets a confirmation dialog before delete runs.
        dialogFragment.dismiss();
        if (pig == null || pig.isDeleted()) {
            return;
        }

        LeeODialogBuilder dialog = new LeeODialogBuilder(getContext(), R.color.primary);
        dialog.setTitle(pig.currentCodeOrEarTag(), Icon.dot_circle_o, true)
              .setMessage(R.string.birth_delete_piglet_confirmation)
              .setNegativeButton(R.string.cancel, Icon.times, null)
              .setPositiveButton(R.string.delete, R.color.danger, Icon.trash_o, (dialogInterface, i) -> {
                  delete(pig, apiActionId);
                  dialogInterface.dismiss();
              });
        dialog.show();
    }

    /**
     * Tries to withdraw the pig's registration locally. If no unconfirmed API action was removed,
     * it queues an undo correction instead and links it to the given action row. In both cases the
     * pig is deleted and the summary is reloaded.
     */
    private void delete(Pig pig, @Nullable Long apiActionId) {
        ApiActionModel apiActionModel = Model.apiActions;
        // deleteUnconfirmedForRelation returns how many unconfirmed actions it removed; 0 means
        // the registration could not be withdrawn locally.
        if (apiActionModel.deleteUnconfirmedForRelation(pig) == 0) {
            // The registration could not be withdrawn locally; queue an undo correction for the pig.
            ApiErrorCorrection correction = new ApiErrorCorrection();
            correction.action = "undo";
            correction.type = "pig";
            correction.resources = new JSONArray();
            correction.resources.put(new ApiItemReference(pig).toJSON());
            DbEntity apiAction = CorrectError.queue(Session.get().currentToken(this), correction);

            final ContentValues values = new ContentValues();
            // Stores the new correction's ID on the original action row so that row points to its
            // undo.
            values.put("undo_api_action_id", apiAction.id());
            apiActionModel.where(new Filter("apiActions", "_id").is(apiActionId))
                          .update(values);
        }

        pig.delete();

        FarrowingSummaryViewModel viewModel = getViewModel(FarrowingSummaryViewModel.class);
        viewModel.reload();

        BirthViewModel birthViewModel = getViewModel(BirthViewModel.class);
        Insemination insemination = birthViewModel.getInsemination();
        // When the last piglet of the litter has been deleted, the insemination's litter birth
        // date is cleared as well.
        if (insemination != null
                && !insemination.offspring().exists()) {
            insemination.updateAttribute("litterBornOn", null);
        }
    }

    @Override
    public void onUpdated(EditBornPigletDialogFragment dialogFragment, @Nullable Pig pig, @Nullable Long apiActionId) {
        // Edits are already saved by the dialog, so this only dismisses it and refreshes the
        // summary.
        dialogFragment.dismiss();

        FarrowingSummaryViewModel viewModel = getViewModel(FarrowingSummaryViewModel.class);
        viewModel.reload();
    }

    @Override
    public void onWeightConfirmed(GetWeightInterface getWeightInterface, int weight, Bundle info) {
        Fragment fragment = getWeightInterface.getFragment();
        // Only positive weights from the pig weight dialog are handled; any other source, or a
        // weight of 0 or less, is ignored and the dialog stays open.
        if (!(fragment instanceof GetPigWeightDialogFragment)
                || weight <= 0) {
            return;
        }

        getWeightInterface.stopWeighing();
        ((GetPigWeightDialogFragment)fragment).dismiss();

        // Without a pig ID argument the weight belongs to the piglet currently being registered.
        if (fragment.getArguments() == null || !fragment.getArguments().containsKey("nl.leeo.extra.PIG_ID")) {
            // Register piglet weight for the registration.
            viewModel.setPigWeight(weight);
            return;
        }

        long pigId = fragment.getArguments().getLong("nl.leeo.extra.PIG_ID");
        // Bundle.getLong returns 0 when the key is absent.
        long apiActionId = fragment.getArguments().getLong("nl.leeo.extra.API_ACTION_ID");
        final ApiAction apiAction = Model.apiActions.find(apiActionId);
        // A saved piglet's weight may only be changed while its birth registration is still
        // unconfirmed; otherwise an error is shown and nothing is stored.
        if (apiAction == null || !Obj.equals(apiAction.status(), "unconfirmed")) {
            LeeOToastBuilder.showError(this, R.string.weaning_api_action_confirmed);
            return;
        }

        final DbModel weightModel = Model.weights;
        // Reuses the pig's existing birth weight row if there is one, so a second weighing
        // overwrites it instead of adding a row. With no existing row, a new birth weight is
        // created for the pig.
        Weight currentWeight = (Weight) weightModel.readFirst(weightModel.where(
            new Filter("type").is("birth"),
            new Filter("pigId").is(pigId)
        ));
        if (currentWeight == null) {
            currentWeight = new Weight()
                .pigId(pigId)
                .type("birth");
        }
        currentWeight
            .weight(weight)
            .weighedOn(DateHelper.today())
            .save()
        ;

        // After the local weight is saved, the queued birth registration is updated with it.
        RegisterBirth.updateWeight(apiAction, currentWeight);
    }

    @Override
    public void onReferenceWeightUpdated(GetWeightInterface getWeightInterface, int weight) {
        // Register litter weight for the registration.
        viewModel.setGroupWeight(weight);
    }

    @Override
    public void onSkip(GetPigWeightInterface dialogFragment) {
        // We don't do anything when the hosting activity skips.
    }

    @Override
    public void onTagScanned(GetPigWeightInterface dialogFragment, String tag) {
        // We don't do anything when the tag is scanned.
    }

    @Override
    public void onCancel(GetPigWeightInterface dialogFragment) {
        // We don't do anything when the hosting activity cancels.
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
