/*
 * Shows a born piglet that is looked up from the PIG_ID argument and binds its sex controls, birth
 * weight and anomaly summary. Weigh, anomaly, save and delete clicks are handed to a Callback. The
 * parent fragment is used when it implements Callback, and otherwise the activity is cast to it,
 * which throws if the activity does not. onResume refreshes the weighing and anomaly switches and
 * the anomaly text each time the screen returns. The pig is queried again on every use, so changes
 * made elsewhere show up.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.renrinex.android.databinding.FragmentEditBornPigletBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigAnomaly;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigAnomalyModel;
import eu.renrinex.android.preference.Preferences;

public class EditBornPigletFragment extends BaseFragment {
    /**
     * Stays null until onCreateView runs, which is why updateAnomaliesView checks it before use.
     */
    private FragmentEditBornPigletBinding binding;

    private Pig getPig() {
        // Can return null if no pig has this id; the click handlers still pass that null to the
        // callback.
        return Model.pigs.find(requireLongArgument("nl.leeo.extra.PIG_ID"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentEditBornPigletBinding binding = FragmentEditBornPigletBinding.inflate(inflater, container, false);
        Pig pig = getPig();
        binding.setPig(pig);
        if (pig != null) {
            binding.setWeight(pig.birthWeight());
        }
        binding.weigh.setOnClickListener(this::onWeightPiglet);
        binding.anomalies.setOnClickListener(this::onRegisterAnomaly);
        binding.delete.setOnClickListener(this::onDeletePiglet);
        binding.save.setOnClickListener(this::onUpdatePiglet);
        this.binding = binding;
        return binding.getRoot();
    }

    public interface Callback {
        public void onReweigh(EditBornPigletFragment fragment, Pig pig);
        public void onUpdate(EditBornPigletFragment fragment, Pig pig);
        public void onDelete(EditBornPigletFragment fragment);
        public void onRegisterAnomaly(EditBornPigletFragment fragment, Pig pig);
    }

    private void onWeightPiglet(View view) {
        Pig pig = getPig();
        if (getParentFragment() instanceof Callback) {
            ((Callback) getParentFragment()).onReweigh(this, pig);
        } else {
            ((Callback) requireActivity()).onReweigh(this, pig);
        }
    }

    private void onRegisterAnomaly(View view) {
        Pig pig = getPig();
        if (getParentFragment() instanceof Callback) {
            ((Callback) getParentFragment()).onRegisterAnomaly(this, pig);
        } else {
            ((Callback) requireActivity()).onRegisterAnomaly(this, pig);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.setWeighingEnabled(Preferences.isWeighingEnabled(requireContext()));
        // Anomaly registration is enabled only when at least one anomaly type exists.
        binding.setAnomaliesEnabled(Model.anomalies.exists());
        updateAnomaliesView();
    }

    /**
     * Returns without any change if the view is not built yet or the pig is missing. With zero
     * anomalies the text keeps whatever it held before. With one anomaly its remark is shown, or
     * the anomaly's translated name if the remark is empty. With two or more a count string is
     * shown, for example "3" for three anomalies.
     */
    public void updateAnomaliesView() {
        Pig pig = getPig();
        if (binding != null && pig != null) {
            TextView selectedAnomalies = binding.selectedAnomalies;
            PigAnomalyModel pigAnomalyModel = Model.pigAnomalies;
            int anomalyCount = pigAnomalyModel.forPig(pig.id()).count();
            if (anomalyCount == 1) {
                PigAnomaly anomaly = pigAnomalyModel.forPig(pig.id()).first();
                if (!TextUtils.isEmpty(anomaly.remark())) {
                    selectedAnomalies.setText(anomaly.remark());
                } else {
                    selectedAnomalies.setText(anomaly.anomaly().translatedName());
                }
            } else if (anomalyCount > 1) {
                selectedAnomalies.setText(getString(R.string.anomalies_n_registered, anomalyCount));
            }
        }
    }

    private void onUpdatePiglet(View view) {
        String sex;
        // Female is checked first, so if both were somehow checked the piglet is saved as female.
        if (binding.female.isChecked()) {
            sex = "female";
        } else if (binding.male.isChecked()) {
            sex = "male";
        } else {
            return;
        }
        // The button is disabled only once a sex is chosen, so it stays usable if neither option
        // was selected yet.
        view.setEnabled(false);

        // Only the in-memory pig gets the new sex; nothing is saved here, and the changed pig is
        // handed to onUpdate.
        Pig pig = getPig();
        if (pig != null) {
            pig.sex(sex);
        }

        if (getParentFragment() instanceof Callback) {
            ((Callback) getParentFragment()).onUpdate(this, pig);
        } else {
            ((Callback) requireActivity()).onUpdate(this, pig);
        }
    }

    private void onDeletePiglet(View view) {
        // A disabled button ignores further taps, so the delete request cannot be sent twice; the
        // button stays disabled.
        view.setEnabled(false);
        if (getParentFragment() instanceof Callback) {
            ((Callback) getParentFragment()).onDelete(this);
        } else {
            ((Callback) requireActivity()).onDelete(this);
        }
    }
}
