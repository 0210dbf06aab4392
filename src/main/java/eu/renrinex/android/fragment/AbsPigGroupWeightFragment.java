/*
 * Runs a group weighing: a ReadWeightModule feeds readings into ReadWeightViewModel, and the
 * layout binds to that and to the weighing-method view model, with this class as both read and
 * validation handler. Subclasses supply the minimum weight, the per-pig weight bounds and what to
 * do with a confirmed weight through onConfirm(int). Weight and stability are merged into one
 * observable that drives the confirm button, while validateWeight turns a reading into an
 * assessment with a message. Weighing starts in onCreate and is restarted on resume unless manual
 * entry is on.
 */
package eu.renrinex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;

import eu.renrinex.android.ScaleReaderActivity;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.FragmentPerformPigWeighingBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ReadWeightHandler;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.helper.WeightBounds;
import eu.renrinex.android.helper.WifiHelper;
import eu.renrinex.android.module.ReadWeightModule;
import eu.renrinex.android.viewmodel.ReadWeightViewModel;
import eu.renrinex.android.viewmodel.WeighingMethodViewModel;

/**
 * Group weighing screen: a forced scale reading above 50 confirms automatically, and the confirm
 * button is enabled only for stable readings at or above getMinWeight().
 */
public abstract class AbsPigGroupWeightFragment
        extends BaseFragment
        implements ReadWeightHandler, ValidateWeightHandler {

    FragmentPerformPigWeighingBinding binding;
    /**
     * Built together with the fragment; only weight changes and the requests to enable Bluetooth
     * or Wi-Fi do anything, while tag scans are ignored.
     */
    private final ReadWeightModule module = new ReadWeightModule(this, new ReadWeightModule.Callback() {
        @Override
        public void onTagScanned(ReadWeightModule module, String tag) {
            // Not implemented
        }

        @Override
        public void onWeightChanged(ReadWeightModule module, int rawWeight, int weight, boolean isStable, boolean isForced) {
            // Forced readings of 50 or less are ignored; larger ones play a sound and confirm at
            // once, without the getMinWeight() check that the button path applies.
            if (isForced && weight > 50) {
                Sounds.play(4);
                onConfirm(weight);
            }
        }

        @Override
        public void enableBluetooth() {
            BluetoothHelper.setEnabled(AbsPigGroupWeightFragment.this, true, 0);
        }

        @Override
        public void enableWifi() {
            WifiHelper.setEnabled(AbsPigGroupWeightFragment.this, true, 0);
        }

    });

    protected abstract int getMinWeight();
    protected abstract WeightBounds getIndividualWeightBounds();

    protected WeighingMethodViewModel getWeighingMethodViewModel() {
        return getFragmentViewModelProvider().get(WeighingMethodViewModel.class);
    }
    protected ReadWeightViewModel getReadWeightViewModel() {
        return getFragmentViewModelProvider().get(ReadWeightViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module is handed to the view model before weighing starts, and tag display and
        // manual entry are turned off; subclasses can change settings through configureViewModel
        // before the module starts.
        ReadWeightViewModel readWeightViewModel = getReadWeightViewModel();
        readWeightViewModel.setModule(module);
        readWeightViewModel.setShowRFIDTag(false);
        readWeightViewModel.setAllowManualEntry(false);
        configureViewModel(readWeightViewModel);
        module.startWeighing();
        // Manual entry is off, so onResume restarts the module whenever it has stopped.
        getWeighingMethodViewModel().setManualEntry(false);
    }

    protected void configureViewModel(ReadWeightViewModel readWeightViewModel) {
        readWeightViewModel.setReadWeightText(getText(R.string.get_group_weight_header));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPerformPigWeighingBinding.inflate(inflater, container, false);

        binding.setHandler(this);
        binding.setValidationHandler(this);

        WeighingMethodViewModel weighingMethodViewModel = getWeighingMethodViewModel();
        binding.setViewModel(weighingMethodViewModel);

        ReadWeightViewModel readWeightViewModel = getReadWeightViewModel();
        binding.setReadWeightModel(readWeightViewModel);

        // Needed for the binding to observe the view models' LiveData and stop with the view.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.next.setText(R.string.confirm);
        // The button reads the view model's current weight at click time rather than the value the
        // observer last saw.
        binding.next.setOnClickListener(this::onConfirm);

        // The button is enabled only for a stable, non-null weight at or above getMinWeight(), and
        // is re-evaluated whenever the weight or its stability changes.
        new ReadWeightObserver(readWeightViewModel).observe(getViewLifecycleOwner(), weightInfo -> {
            binding.next.setEnabled(
                    weightInfo.isStable
                        && weightInfo.weight != null
                        && weightInfo.weight >= getMinWeight()
            );
        });

        return binding.getRoot();
    }

    /**
     * Merges weight and stability into one value; each update keeps the other half from the last
     * value. Stability is false until its own source reports, and a null stability counts as
     * false.
     */
    private static class ReadWeightObserver extends MediatorLiveData<WeightInfo> {

        public ReadWeightObserver(ReadWeightViewModel model) {
            addSource(model.getWeight(), weight -> {
                WeightInfo weightInfo = getValue();
                setValue(new WeightInfo(weight, weightInfo != null && weightInfo.isStable));
            });
            addSource(model.getIsWeightStable(), stable -> {
                WeightInfo weightInfo = getValue();
                setValue(new WeightInfo(weightInfo == null ? null : weightInfo.weight, stable != null && stable));
            });
        }
    }

    private static class WeightInfo {
        public final Integer weight;
        public final boolean isStable;

        public WeightInfo(Integer weight, boolean isStable) {
            this.weight = weight;
            this.isStable = isStable;
        }
    }

    /**
     * The weight is read again here; with no reading, or one below getMinWeight(), the click does
     * nothing.
     */
    private void onConfirm(View ignored) {
        Integer weight = getReadWeightViewModel().getWeight().getValue();
        if (weight != null && weight >= getMinWeight()) {
            onConfirm(weight);
        }
    }

    protected abstract void onConfirm(int weight);

    @Override
    public void onResume() {
        super.onResume();
        // Weighing is restarted only when manual entry is off and the module has stopped.
        if (!getWeighingMethodViewModel().getManualEntry().get()) {
            if (!module.isEnabled()) {
                module.startWeighing();
            }
        }
    }

    @Override
    public void startSettingsActivity() {
        startActivity(new Intent(getActivity(), ScaleReaderActivity.class));
    }

    @Override
    public WeightAssessment validateWeight(int weight) {
        // A reading within 10 of zero counts as an empty scale and shows the instruction; next
        // comes the minimum check; then the group total is compared with the per-pig bounds, too
        // high above 20 times the maximum and lower than expected below twice the minimum.
        // Example: with bounds 20 to 100 and a minimum under 30, 2500 is too high, 30 is lower
        // than expected and 500 is ok.
        if (Math.abs(weight) <= 10) {
            return WeightAssessment.tooLow(getText(R.string.get_group_weight_instruction));
        } else if (weight < getMinWeight()) {
            return WeightAssessment.tooLow();
        }

        WeightBounds weightBounds = getIndividualWeightBounds();
        if (weight > weightBounds.getMaximumExpected() * 20) {
            return WeightAssessment.tooHigh();
        } else if (weight < weightBounds.getMinimumExpected() * 2) {
            return WeightAssessment.lowerThanExpected(getText(R.string.get_pig_weight_invalid_too_low));
        }
        // The ok message embeds the confirm button's label in lower case.
        return WeightAssessment.ok(getString(R.string.readWeight_weightStable, getString(R.string.confirm).toLowerCase()));
    }
}
