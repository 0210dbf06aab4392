/*
 * Builds the card for neutering the selected pigs. It counts females and males, decides whether
 * the partial-neuter choice applies, and presets the neuter data to match. A toggle group then
 * switches between full and partial neutering. validate always accepts.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import eu.renrinex.android.databinding.FragmentNeuterBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.NeuterData;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;

public class PerformNeuterFragment extends PerformableActionConfigurationBaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected View onCreateCardView(LayoutInflater inflater, CardView parent, Bundle savedInstanceState) {
        final NeuterData data = (NeuterData) getData();
        FragmentNeuterBinding binding = FragmentNeuterBinding.inflate(inflater, parent, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setData(data);

        DbModel model = getPigSelection().getModel();
        // Pigs whose sex is neither value are counted in neither total.
        int femaleCount = model.where(new Filter("pigs", "sex").is("female")).count();
        int maleCount = model.where(new Filter("pigs", "sex").is("male")).count();
        int totalCount = femaleCount + maleCount;
        // True only for more than one pig, at least one male, and at least one pig with
        // partiallyNeuteredAt set. A lone male is never such a group.
        boolean isGroupWithPartiallyNeutered = maleCount > 0
            && totalCount > 1
            && model.where(new Filter("pigs", "partiallyNeuteredAt").not().nil()).exists();
        binding.setFemaleCount(femaleCount);
        binding.setMaleCount(maleCount);
        binding.setIsGroupWithPartiallyNeutered(isGroupWithPartiallyNeutered);
        // An all-female selection keeps females, forces full neutering and disables partials. Any
        // selection with males ignores females.
        boolean onlyFemales = (femaleCount > 0 && maleCount == 0);
        data.setIgnoreFemales(! onlyFemales);
        if (onlyFemales) {
            data.setFullNeuter(true);
            data.setNeuterPartials(false);
        } else if (! isGroupWithPartiallyNeutered) {
            data.setNeuterPartials(false);
        }
        binding.neuterToggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // Unchecking events are ignored, so only the newly checked button changes the
            // full-neuter flag.
            if (isChecked) {
                if (checkedId == R.id.neuter_full) {
                    data.setFullNeuter(true);
                } else if (checkedId == R.id.neuter_partial) {
                    data.setFullNeuter(false);
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    protected void validate() {
        // The card's presets leave nothing to reject, so the action is always accepted.
        onValidated(true);
    }
}
