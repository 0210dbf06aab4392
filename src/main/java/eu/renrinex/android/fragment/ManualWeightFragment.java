/*
 * Lets the user type a pig weight by hand instead of reading a scale, and passes the result to a
 * parent fragment or the activity through the weight callback interfaces. onCreate stores the unit
 * setting and a unit code in the view model. onCreateView binds that model and observes its
 * weight, so every edit runs onWeightChanged, which relabels and enables the confirm button and
 * forwards the value. Confirming checks the weight against the Min/Max and MinValid/MaxValid
 * arguments, then passes it on, asks the user to confirm it, or shows an error. Every step reads
 * its limits and flags from the same arguments bundle.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.FragmentWeighPigBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.fragment.weight.GetConfirmableWeightCallback;
import eu.renrinex.android.fragment.weight.GetPigWeightCallback;
import eu.renrinex.android.fragment.weight.GetWeightInterface;
import eu.renrinex.android.fragment.weight.OnWeightChangedListener;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.viewmodel.ManualWeightViewModel;
import eu.renrinex.android.viewmodel.WeighingMethodViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.ViewHelper;

public class ManualWeightFragment extends BaseFragment implements GetWeightInterface, ValidateWeightHandler {

    /**
     * Set in onCreateView; onWeightChanged checks it for null before touching the buttons.
     */
    private FragmentWeighPigBinding binding;

    private ManualWeightViewModel getViewModel() {
        return getFragmentViewModelProvider().get(ManualWeightViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ManualWeightViewModel viewModel = getViewModel();

        // Only a setting equal to "imperial" takes this branch; any other value goes to the metric
        // branch.
        boolean isImperial = Obj.equals(Session.get().unitOfMeasurement(requireContext()), "imperial");
        viewModel.setImperial(isImperial);
        if (isImperial) {
            viewModel.setUOM(3);
        } else {
            // Limit used to pick the metric unit code: MaxValidWeight wins over MaxWeight, and
            // with neither key or no arguments it stays null.
            Integer kg;
            if (getArguments() != null) {
                if (getArguments().containsKey("MaxValidWeight")) {
                    kg = getArguments().getInt("MaxValidWeight");
                } else if (getArguments().containsKey("MaxWeight")) {
                    kg = getArguments().getInt("MaxWeight");
                } else {
                    kg = null;
                }
            } else {
                kg = null;
            }
            // Example: MaxValidWeight 4000 gives code 1; 5000, 12000 or no limit at all gives code
            // 2.
            if (kg != null && kg < 5_000) {
                viewModel.setUOM(1);
            } else {
                viewModel.setUOM(2);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWeighPigBinding.inflate(inflater, container, false);
        binding.setManualWeightModel(getViewModel());
        // The weighing layout shows only its manual inputs here; this screen reads no scale.
        WeighingMethodViewModel weighingMethod = new WeighingMethodViewModel();
        weighingMethod.setManualEntry(true);
        binding.setViewModel(weighingMethod);
        // Cancelable defaults to false, so the cancel action is off unless the caller asks for it.
        binding.setCancelable(getBooleanArgument("Cancelable", false));
        binding.setValidationHandler(this);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The button bar only shows when the host activity implements
        // GetConfirmableWeightCallback; otherwise the weight reaches listeners only through
        // onWeightChanged.
        if (getActivity() instanceof GetConfirmableWeightCallback) {
            if (getBooleanArgument("Cancelable", false)) {
                binding.cancel.setOnClickListener(view -> onCancel());
            } else {
                binding.cancel.setVisibility(View.GONE);
            }
            binding.confirm.setOnClickListener(view -> onConfirm());
        } else {
            binding.buttonBar.setVisibility(View.GONE);
        }
        // Tied to the view lifecycle, so the observer stops when the view is destroyed and is
        // registered again with each new view.
        getViewModel().getWeight().observe(getViewLifecycleOwner(), value -> onWeightChanged(value));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            // Focuses the manual weight field and opens the keyboard on every resume; skipped when
            // there is no view.
            ViewHelper.focusAndShowKeyboard(view.findViewById(R.id.manual_weight), true);
        }
    }

    @Override
    public void startWeighing() {
        // It doesn't weigh
    }

    @Override
    public void stopWeighing() {
        // It doesn't weigh
    }

    /**
     * Only "yes" passes the weight on through onWeightConfirmed; "no" just closes the dialog and
     * leaves the entry as it is. The quantity 1 picks the singular plural form and is also the
     * first format argument.
     */
    private void showWeightConfirmation(int weight, boolean isImperial) {
        LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), R.color.warning);
        builder.setMessage(getResources().getQuantityString(R.plurals.manualWeight_confirmMessage, 1, 1, Weight.formatWeight(getContext(), weight, isImperial)));
        builder.setPositiveButton(R.string.yes, FontAwesome.Icon.check, (di, which) -> {
            onWeightConfirmed(weight);
            di.dismiss();
        });
        builder.setNegativeButton(R.string.no, null, null);
        builder.show();
    }

    /**
     * An empty weight skips the step when Skippable is set and shows an error otherwise. A filled
     * weight is checked with validateWeight, and the outcome picks a confirmation dialog, a direct
     * hand-off or an error toast.
     */
    private void onConfirm() {
        Integer weight = getWeight();
        if (weight == null) {
            if (getBooleanArgument("Skippable", false)) {
                onSkip();
            } else {
                LeeOToastBuilder.showError(getContext(), R.string.manualWeight_enterWeight);
            }
        } else {
            WeightAssessment weightAssessment = validateWeight(weight);
            // && binds before ||, so the dialog appears when there is no assessment, or when the
            // assessment is valid but not ok.
            if (weightAssessment == null || weightAssessment.isValid() && !weightAssessment.isOk()) {
                // Missing min/max values or weight is outside configured range
                showWeightConfirmation(weight, Obj.equals(Session.get().unitOfMeasurement(requireContext()), "imperial"));
            } else if (weightAssessment.isOk()) {
                onWeightConfirmed(weight);
            } else {
                LeeOToastBuilder.showError(getContext(), R.string.manualWeight_enterValidWeight);
            }
        }
    }

    /**
     * The button accepts any weight that is unassessed or valid, so a valid but unexpected weight
     * still reaches the dialog in onConfirm. An empty weight under Skippable turns the button into
     * an enabled Skip.
     */
    private void onWeightChanged(Integer weight) {
        if (binding != null) {
            if (weight == null && getBooleanArgument("Skippable", false)) {
                binding.confirm.setText(R.string.skip);
                binding.confirm.setCompoundDrawablesWithIntrinsicBounds(null, null, new IconDrawable.Builder(getContext(), FontAwesome.Icon.fast_forward).setColorResource(R.color.primary).build(), null);
                binding.confirm.setEnabled(true);
            } else {
                WeightAssessment weightAssessment = weight == null ? null : validateWeight(weight);
                binding.confirm.setText(R.string.confirm);
                binding.confirm.setCompoundDrawablesWithIntrinsicBounds(null, null, new IconDrawable.Builder(getContext(), FontAwesome.Icon.check).setColorResource(R.color.primary).build(), null);
                binding.confirm.setEnabled(weight != null && (weightAssessment == null || weightAssessment.isValid()));
            }
        }
        // A parent fragment listener wins over the activity; an empty weight is reported as 0.
        if (getParentFragment() instanceof OnWeightChangedListener) {
            ((OnWeightChangedListener) getParentFragment()).onWeightChanged(this, weight == null ? 0 : weight, true, false);
        } else if (getActivity() instanceof OnWeightChangedListener) {
            ((OnWeightChangedListener) getActivity()).onWeightChanged(this, weight == null ? 0 : weight, true, false);
        }
    }

    /**
     * The extras mark the weight as manually entered. A parent fragment callback takes precedence
     * over the activity.
     */
    public void onWeightConfirmed(int weight) {
        Bundle extras = new Bundle();
        extras.putBoolean("nl.leeo.extra.ManualEntry", true);
        if (getParentFragment() instanceof GetConfirmableWeightCallback) {
            ((GetConfirmableWeightCallback) getParentFragment()).onWeightConfirmed(this, weight, extras);
        } else if (getActivity() != null) {
            ((GetConfirmableWeightCallback) getActivity()).onWeightConfirmed(this, weight, extras);
        }
    }

    /**
     * Passes null to the host callback; nothing happens when neither the parent fragment nor the
     * activity implements GetPigWeightCallback.
     */
    public void onCancel() {
        if (getParentFragment() instanceof GetPigWeightCallback) {
            ((GetPigWeightCallback) getParentFragment()).onCancel(null);
        } else if (getActivity() instanceof GetPigWeightCallback) {
            ((GetPigWeightCallback) getActivity()).onCancel(null);
        }
    }

    public void onSkip() {
        if (getParentFragment() instanceof GetPigWeightCallback) {
            ((GetPigWeightCallback) getParentFragment()).onSkip(null);
        } else if (getActivity() instanceof GetPigWeightCallback) {
            ((GetPigWeightCallback) getActivity()).onSkip(null);
        }
    }

    /**
     * Returns null while there is no view, even if the model still holds a weight, so onConfirm
     * then treats the entry as empty.
     */
    public Integer getWeight() {
        return getView() == null ? null : getViewModel().getWeight().getValue();
    }

    @Override
    public ManualWeightFragment getFragment() {
        return this;
    }

    /**
     * Checks run in order and the first match wins: hard bounds MinWeight and MaxWeight before the
     * expected bounds, and a weight equal to a limit passes. Example: MaxWeight 300 and
     * MaxValidWeight 200 give higherThanExpected for 250 and tooHigh for 350. With no arguments
     * the result is null, which onConfirm treats like an unexpected weight.
     */
    @Override
    public WeightAssessment validateWeight(int weight) {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        } else if (args.containsKey("MinWeight") && weight < args.getInt("MinWeight")) {
            return WeightAssessment.tooLow();
        } else if (args.containsKey("MaxWeight") && weight > args.getInt("MaxWeight")) {
            return WeightAssessment.tooHigh();
        } else if (args.containsKey("MinValidWeight") && weight < args.getInt("MinValidWeight")) {
            return WeightAssessment.lowerThanExpected(getText(R.string.get_pig_weight_invalid_too_low));
        } else if (args.containsKey("MaxValidWeight") && weight > args.getInt("MaxValidWeight")) {
            return WeightAssessment.higherThanExpected(getText(R.string.get_pig_weight_invalid_too_high));
        } else {
            return WeightAssessment.ok();
        }
    }
}
