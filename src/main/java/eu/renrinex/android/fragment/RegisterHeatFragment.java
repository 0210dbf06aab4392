/*
 * Configures a heat registration for a single pig. The pig comes from the PIG_ID argument, or from
 * the activity's shared pig selection after it is narrowed to eligible pigs. When one pig
 * resolves, the fragment shows its own layout bound to the HeatData and passes the pig id to the
 * embedded list fragment; otherwise it falls back to the base class card layout. Validation always
 * succeeds, and if the hosting activity implements Callback, the selection and HeatData are handed
 * to it through onRegisterHeat.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.FragmentRegisterHeatBinding;
import eu.renrinex.android.databinding.PartialRegisterHeatBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.RegisterHeatAction;
import eu.renrinex.android.performable_action.data.HeatData;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

public class RegisterHeatFragment extends PerformableActionConfigurationBaseFragment {
    /**
     * Returns the one pig this registration targets, or null. An explicit argument wins. Otherwise
     * the shared selection is used, so three selected pigs of which only one is eligible still
     * yield that pig's id, while two or more remaining pigs, or no selection, give null.
     */
    private Long getPigId() {
        Long pigId = getLongArgument("nl.leeo.extra.PIG_ID");
        if (pigId != null) {
            return pigId;
        }

        PigSelection pigSelection = getActivityViewModelProvider().get(PigSelectionViewModel.class).getPigSelection().getValue();
        if (pigSelection != null) {
            PigModel pigs = pigSelection.getModel();
            // The eligibility filter runs only when more than one pig is selected, so a single
            // selected pig is used as is.
            if (pigs.count() > 1) {
                pigs = ((RegisterHeatAction) getAction()).filterEligiblePigs(pigs, (HeatData) getData());
            }

            if (pigs.count() == 1) {
                return pigs.scalarLong("pigs", "_id");
            }
        }

        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A resolvable pig picks the dedicated layout; without one the base class builds the
        // generic card layout through onCreateCardView.
        if (getPigId() != null) {
            final FragmentRegisterHeatBinding binding = FragmentRegisterHeatBinding.inflate(inflater, container, false);
            binding.setLifecycleOwner(getViewLifecycleOwner());
            binding.setData((HeatData) getData());

            Long pigId = getPigId();
            if (pigId != null) {
                binding.setPig(Model.pigs.find(pigId));
                Bundle bundle = new Bundle();
                bundle.putLong("nl.leeo.extra.PIG_ID", pigId);
                // The child list fragment is looked up by id in the child fragment manager and
                // receives the pig id through its arguments, so the inflated layout must contain
                // R.id.list_fragment.
                getChildFragmentManager().findFragmentById(R.id.list_fragment).setArguments(bundle);
            }

            // With exactly one pig in the selection the next button is relabelled as a
            // confirmation.
            if (getPigSelection().getModel().count() == 1) {
                binding.next.setText(R.string.confirm);
            }

            binding.next.setOnClickListener(this::onConfirmClicked);
            return binding.getRoot();
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    protected View onCreateCardView(LayoutInflater inflater, CardView parent, Bundle savedInstanceState) {
        final PartialRegisterHeatBinding binding = PartialRegisterHeatBinding.inflate(inflater, parent, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setData((HeatData) getData());
        return binding.getRoot();
    }

    @Override
    protected void validate() {
        // No input is checked, so confirming always proceeds as valid.
        onValidated(true);
    }

    @Override
    public void onValidated(boolean isValid) {
        // Registration runs only with a Callback host; in every other case the base class handles
        // the validation result.
        if (isValid && requireActivity() instanceof Callback) {
            registerHeat();
        } else {
            super.onValidated(isValid);
        }
    }

    private void registerHeat() {
        PigSelection pigSelection;
        // Same precedence as getPigId, but here the whole shared selection is passed on without
        // the eligibility filter.
        Long pigId = getLongArgument("nl.leeo.extra.PIG_ID");
        if (pigId != null) {
            pigSelection = PigSelection.ofPigs(pigId);
        } else {
            pigSelection = getActivityViewModelProvider().get(PigSelectionViewModel.class).getPigSelection().getValue();
        }

        // Neither an argument nor a shared selection is available, so there is nothing to
        // register.
        if (pigSelection == null) {
            throw new IllegalStateException("Could not determine pig selection");
        }

        ((Callback) requireActivity()).onRegisterHeat(pigSelection, (HeatData) getData());
    }

    /**
     * Implemented by the hosting activity, which performs the actual registration.
     */
    public interface Callback {
        void onRegisterHeat(PigSelection pigSelection, HeatData data);
    }
}
