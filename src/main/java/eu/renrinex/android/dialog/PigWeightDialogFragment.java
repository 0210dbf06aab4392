/*
 * Shows a pig's weight and offers two actions: undo the latest weighing, or locate the pig. The
 * pig id comes from the "nl.leeo.extra.PIG_ID" argument and is loaded into a WeightViewModel that
 * the data-binding layout shows. Undo either drops the request that is still queued for the newest
 * weight, or queues an "undo" correction for the server, and then deletes the weight locally. Both
 * actions report through a Callback, looked up first on the target fragment, then on the parent
 * fragment, then on the activity, and then close the dialog.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.Session;
import eu.renrinex.android.api.leeo.v2.ApiErrorCorrection;
import eu.renrinex.android.databinding.DialogPigWeightBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.action.v2.CorrectError;
import eu.renrinex.android.viewmodel.WeightViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Order;

import org.json.JSONArray;

public class PigWeightDialogFragment extends BaseDialogFragment {
    public interface Callback {
        void onLocate(PigWeightDialogFragment dialog, Pig pig);
        void onUndone(PigWeightDialogFragment dialog, Pig pig);
    }

    public long getPigId() {
        final Bundle arguments = getArguments();
        // A missing id is a setup error, so it fails at once instead of using the default value 0.
        if (arguments == null || !arguments.containsKey("nl.leeo.extra.PIG_ID")) {
            throw new IllegalStateException("nl.leeo.extra.PIG_ID is not configured in arguments");
        }

        return arguments.getLong("nl.leeo.extra.PIG_ID");
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle must be called before super.onCreate for the style to be applied to the dialog.
        setStyle(STYLE_NO_TITLE, R.style.Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge);
        getViewModel().setEntity(Model.pigs.find(getPigId()));
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final DialogPigWeightBinding binding = DialogPigWeightBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getViewModel());

        binding.undo.setOnClickListener(v -> undoWeight());

        binding.locate.setOnClickListener(v -> locatePig());

        return binding.getRoot();
    }

    private void locatePig() {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.onLocate(this, Model.pigs.find(getPigId()));
        }

        dismiss();
    }

    private void undoWeight() {
        final Pig pig = Model.pigs.find(getPigId());
        // Picks the most recent normal weight by createdAt; if the pig has none, nothing is undone
        // but the callback still fires.
        final Weight weight = Model.weights.readFirst(pig.weights().normal().order("weights", "createdAt", Order.Descending));
        if (weight != null) {
            final ApiAction apiAction = Model.apiActions.findForRelation("leeo/v2/createWeight", weight);
            // A request that is still unconfirmed can simply be removed from the queue, so no
            // correction is sent to the server.
            if (apiAction != null && apiAction.isUnconfirmed()) {
                apiAction.delete();
            } else {
                final ApiErrorCorrection correction = new ApiErrorCorrection();
                correction.action = "undo";
                correction.type = "weight";
                // Without a sync id the server has no identifier for the weight, so the correction
                // is queued with an empty resource list.
                if (weight.syncId() != null) {
                    correction.createResources(weight.syncId());
                } else {
                    correction.resources = new JSONArray();
                }

                final DbEntity undoApiAction = CorrectError.queue(Session.get().currentToken(requireContext()), correction);
                if (apiAction != null) {
                    // Links the original request to its undo request through undo_api_action_id.
                    apiAction.updateAttribute("undo_api_action_id", undoApiAction.id());
                }
            }

            // The weight is deleted locally in both branches.
            weight.delete();
        }

        final Callback callback = getCallback();
        if (callback != null) {
            callback.onUndone(this, pig);
        }

        dismiss();
    }

    private WeightViewModel getViewModel() {
        return getFragmentViewModelProvider().get(WeightViewModel.class);
    }

    private PigWeightDialogFragment.Callback getCallback() {
        if (getTargetFragment() instanceof Callback) {
            return (Callback) getTargetFragment();
        }

        if (getParentFragment() instanceof Callback) {
            return (Callback) getParentFragment();
        }

        // The final cast requires the activity to implement Callback; a detached fragment returns
        // null, which callers check for.
        return (Callback) getActivity();
    }
}
