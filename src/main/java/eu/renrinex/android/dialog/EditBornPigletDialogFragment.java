/*
 * Edits a newborn piglet inside a dialog that hosts one child screen at a time: first the piglet
 * editor, which can be replaced by a weighing screen or an anomaly registration screen. The child
 * screens report back through the callback methods here, and these write the changes to local
 * storage. If the birth registration action is still "unconfirmed", it is changed directly through
 * RegisterBirth. Otherwise a correction is created through PigCorrector or WeightCorrector, and
 * the related api action is marked as corrected. The outcome is passed on to a Callback, found on
 * the target fragment, the parent fragment or the activity, in that order.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.Session;
import eu.renrinex.android.corrector.PigCorrector;
import eu.renrinex.android.corrector.WeightCorrector;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigAnomaly;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.fragment.EditBornPigletFragment;
import eu.renrinex.android.fragment.FarrowingAnomalyRegistrationFragment;
import eu.renrinex.android.fragment.WeighPigFragment;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.WeightModel;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.action.v2.RegisterBirth;
import eu.renrinex.android.viewmodel.WeighingViewModel;

import java.util.Set;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

/**
 * Handles the callbacks of the three child screens. The pig id, api action id, weight entry method
 * and group weight all come from the navigation arguments, which are read again with
 * EditBornPigletDialogFragmentArgs.fromBundle wherever they are needed.
 */
public class EditBornPigletDialogFragment extends BaseDialogFragment implements EditBornPigletFragment.Callback, FarrowingAnomalyRegistrationFragment.Callback, WeighPigFragment.Callback {

    public interface Callback {

        void onDelete(EditBornPigletDialogFragment editBornPigletDialogFragment, Pig pig, Long apiActionId);

        void onUpdated(EditBornPigletDialogFragment editBornPigletDialogFragment, Pig pig, Long apiActionId);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Do not dismiss the dialog on touch outside
        dialog.setCanceledOnTouchOutside(false);
        // The window can be null at this point, so the title feature is only requested when a
        // window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before the dialog is built in onCreateDialog, so the no-title dialog
        // theme is the one it is created with.
        setStyle(STYLE_NO_TITLE, R.style.Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge);

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The editor is added only when the container is empty. After recreation, the restored
        // child (for example an open weighing screen) stays as it is and is not covered by a
        // second editor.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            Bundle args = new Bundle();
            // The child editor reads the pig id under its own extra key, so the id is copied over
            // from this dialog's navigation arguments.
            args.putLong("nl.leeo.extra.PIG_ID", EditBornPigletDialogFragmentArgs.fromBundle(requireArguments()).getPigId());
            Fragment fragment = new EditBornPigletFragment();
            fragment.setArguments(args);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public void onReweigh(EditBornPigletFragment editBornPigletFragment, Pig pig) {
        EditBornPigletDialogFragmentArgs args = EditBornPigletDialogFragmentArgs.fromBundle(requireArguments());
        // Sets up the weighing view model for exactly one fixed pig, using the entry method and
        // group weight from the arguments, before the weighing screen that uses it is shown.
        WeighingViewModel weighingViewModel = getFragmentViewModelProvider().get(WeighingViewModel.class);
        weighingViewModel.singleFixedPig(true);
        weighingViewModel.setCurrentPig(pig);
        weighingViewModel.setWeightEntryMethod(args.getWeightEntryMethod());
        weighingViewModel.setGroupWeight(args.getGroupWeight());

        Bundle arguments = new Bundle();
        arguments.putBoolean("nl.leeo.extra.USE_FRAGMENT_VIEW_MODAL", true);
        arguments.putBoolean("nl.leeo.extra.CANCELABLE", true);
        Fragment fragment = new WeighPigFragment();
        fragment.setArguments(arguments);
        // Opens the weighing screen under the name "WeighPig". saveWeight pops the back stack back
        // to this name once a weight is chosen.
        replaceFragment(R.id.fragment_container, fragment, "WeighPig", BaseActivity.FragmentAnimation.HorizontalForward);
    }

    @Override
    public void onRegisterAnomaly(EditBornPigletFragment editBornPigletFragment, Pig pig) {
        Bundle args = new Bundle();
        args.putLong("nl.leeo.extra.PIG_ID", EditBornPigletDialogFragmentArgs.fromBundle(requireArguments()).getPigId());
        Fragment fragment = new FarrowingAnomalyRegistrationFragment();
        fragment.setArguments(args);

        // Opens the anomaly screen under the name "RegisterAnomaly". onConfirm pops back to this
        // name.
        replaceFragment(R.id.fragment_container, fragment, "RegisterAnomaly", BaseActivity.FragmentAnimation.HorizontalForward);
    }

    @Override
    public void onDelete(EditBornPigletFragment editBornPigletFragment) {
        // Without a callback the method returns early, and the dialog stays open.
        Callback callback = getCallback();
        if (callback == null) {
            return;
        }
        // The pig is loaded again by id. If it no longer exists, no delete is reported, but the
        // dialog is still dismissed.
        Pig pig = Model.pigs.find(EditBornPigletDialogFragmentArgs.fromBundle(requireArguments()).getPigId());
        if (pig != null) {
            callback.onDelete(this, pig, EditBornPigletDialogFragmentArgs.fromBundle(requireArguments()).getApiActionId());
        }
        dismiss();
    }

    /**
     * Only the "sex" attribute is carried into a correction; other changed attributes produce no
     * correction here. When something is carried over, the pig is corrected through a model that
     * selects it by _id, and the api action from the arguments gets corrected = true.
     */
    private void createErrorCorrection(@NonNull Pig pig) {
        PigCorrector.Changes manualChanges = new PigCorrector.Changes();
        Set<String> attributes = pig.changedAttributes();

        for (String attribute : attributes) {
            switch (attribute) {
                case "sex":
                    manualChanges.setSex(pig.sex());
                    break;
            }
        }

        if (manualChanges.arePresent()) {
            PigCorrector pigCorrector = new PigCorrector(new PigModel(new Select().where(new Filter("pigs", "_id").is(pig.id()))));
            pigCorrector.update(Session.get().currentToken(requireContext()), manualChanges);
            // Mark the api action as corrected
            ContentValues values = new ContentValues();
            values.put("corrected", true);
            Model.apiActions.where(new Filter("apiActions", "_id")
                    .is(EditBornPigletDialogFragmentArgs.fromBundle(requireArguments()).getApiActionId())).update(values);
        }
    }

    /**
     * Requires a stored weight with pending changes, and throws IllegalArgumentException
     * otherwise. If the entry type changed or is not "manual", the old weight is undone and the
     * weight is sent again as a new createWeight. Otherwise only the value is corrected. For
     * example, a manual weight edited from 1200 to 1350 with the entry type unchanged takes the
     * update branch.
     */
    private void createErrorCorrection(@NonNull Weight weight) {
        if (!weight.isPersisted()) {
            throw new IllegalArgumentException("Weight must be persisted");
        }
        if (!weight.isChanged()) {
            throw new IllegalArgumentException("Weight must have changes");
        }
        ApiActionModel models = Model.apiActions;
        // Looks up the createWeight action tied to this weight. When one exists, it is marked in
        // preference to the action from the arguments.
        DbEntity apiAction = models.findForRelation("leeo/v2/createWeight", weight);
        Long apiActionId = EditBornPigletDialogFragmentArgs.fromBundle(requireArguments()).getApiActionId();

        WeightCorrector weightCorrector = new WeightCorrector(new WeightModel(new Select().where(new Filter("weights", "_id").is(weight.id()))));
        if (weight.changedAttributes().contains("entryType") || !"manual".equals(weight.entryType())) {
            // The undo returns a copy whose id is stored on the original createWeight action as
            // undo_api_action_id.
            DbEntity copy = weightCorrector.undo(Session.get().currentToken(requireContext()));

            if (apiAction != null) {
                apiAction.updateAttribute("undo_api_action_id", copy.id());
            } else if (apiActionId != null) {
                // Mark the api action as corrected
                ContentValues values = new ContentValues();
                values.put("corrected", true);
                models.where(new Filter("apiActions", "_id").is(apiActionId)).update(values);
            }

            // Sync id, sync version and local id are cleared before saving, so the saved weight no
            // longer refers to the undone record and createWeight queues it afresh.
            weight.syncId(null).syncVersion(null).clearId();
            weight.save();
            ApiActions.createWeight(requireContext(), weight, true);
        } else {
            // Update the correction
            WeightCorrector.Changes changes = new WeightCorrector.Changes();
            changes.setWeight(weight.weight());
            weightCorrector.update(Session.get().currentToken(requireContext()), changes);

            if (apiAction != null) {
                apiAction.updateAttribute("corrected", true);
            } else if (apiActionId != null) {
                // Mark the api action as corrected
                ContentValues values = new ContentValues();
                values.put("corrected", true);
                models.where(new Filter("apiActions", "_id").is(apiActionId)).update(values);
            }
        }
    }

    /**
     * A changed pig is handled in one of two ways. If the registration action is still
     * unconfirmed, it is edited in place. Otherwise a correction is created. The local changes are
     * saved in both cases. The callback is informed even when nothing changed.
     */
    @Override
    public void onUpdate(EditBornPigletFragment editBornPigletFragment, Pig pig) {
        Long apiActionId = EditBornPigletDialogFragmentArgs.fromBundle(requireArguments()).getApiActionId();
        if (pig.isChanged()) {
            ApiAction apiAction = apiActionId == null ? null : Model.apiActions.find(apiActionId);
            if (apiAction != null && Obj.equals(apiAction.status(), "unconfirmed")) {
                RegisterBirth.updatePiglet(apiAction, pig);
            } else {
                createErrorCorrection(pig);
            }
            pig.saveChanges();
        }

        Callback callback = getCallback();
        if (callback != null) {
            callback.onUpdated(this, pig, apiActionId);
        }

        // Synchronization starts only when pending api actions exist.
        if (Model.apiActions.pending().exists()) {
            startSynchronization();
        }

        dismiss();
    }

    /**
     * Casting a null activity yields null, which is why callers check for null. An activity that
     * does not implement Callback makes the last cast throw ClassCastException.
     */
    private Callback getCallback() {
        if (getTargetFragment() instanceof Callback) {
            return (Callback) getTargetFragment();
        } else if (getParentFragment() instanceof Callback) {
            return (Callback) getParentFragment();
        } else {
            return (Callback) getActivity();
        }
    }

    @Override
    public void onConfirm(FarrowingAnomalyRegistrationFragment farrowingAnomalyRegistrationFragment, PigAnomaly pigAnomaly) {
        // The anomaly gets the pig's creation time as its own, then it is saved and queued. The
        // inclusive pop removes the anomaly screen and brings back the editor.
        pigAnomaly.createdAt(pigAnomaly.pig().createdAt()).save();
        ApiActions.createAnomaly(getContext(), pigAnomaly);

        getChildFragmentManager().popBackStack("RegisterAnomaly", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void saveWeight(WeighPigFragment weighPigFragment, Pig pig, int weight, String entryType) {
        // The weighing screen is closed first, whatever happens to the weight afterwards.
        getChildFragmentManager().popBackStack("WeighPig", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        Long apiActionId = EditBornPigletDialogFragmentArgs.fromBundle(requireArguments()).getApiActionId();
        ApiAction apiAction = apiActionId == null ? null : Model.apiActions.find(apiActionId);

        Weight birthWeight = pig.birthWeight();
        // A piglet without a birth weight gets a new, unsaved Weight of type "birth", which takes
        // the isNew branch below.
        if (birthWeight == null) {
            birthWeight = new Weight().pigId(pig.id())
                    .type("birth");
        }
        birthWeight.weight(weight).entryType(entryType);
        // Only a "digital" entry is dated today; other entry types keep their existing weighedOn
        // value.
        if ("digital".equals(birthWeight.entryType())) {
            birthWeight.weighedOn(DateHelper.today());
        }

        // The weight is handled in one of three ways. If the registration is unconfirmed, the
        // weight inside it is updated. A weight never saved before is stored and queued as a
        // createWeight. A stored weight goes through createErrorCorrection.
        if (birthWeight.isChanged()) {
            if (apiAction != null && Obj.equals(apiAction.status(), "unconfirmed")) {
                RegisterBirth.updateWeight(apiAction, birthWeight);
            } else if (birthWeight.isNew()) {
                // It is a new birth weight (ie it was never been saved to the server) so we don't need to create a correction
                birthWeight.save();

                ApiActions.createWeight(requireContext(), birthWeight, true);
            } else {
                // It is an existing birth weight (ie it was saved to the server) so we need to create a correction
                createErrorCorrection(birthWeight);
            }
            birthWeight.saveChanges();
        }
    }
}
