/*
 * Shows the weight screen for a single pig. onCreate binds the layout to a WeightViewModel whose
 * entity is the pig found by the id in the intent extra.
 */
package eu.renrinex.android.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.databinding.ActivityPigWeightBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.WeightViewModel;

import nl.elvevex.android.shared.util.ErrorReporting;

public class PigWeightActivity extends BaseActivity {
    public long getPigId() {
        // When the extra is missing, the error is logged through ErrorReporting and 0 is returned
        // in place of an id.
        if (getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
            return getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0);
        } else {
            ErrorReporting.logException(new ExtraRequiredException("nl.leeo.extra.PIG_ID").fillInStackTrace(), true);
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        setLogoBackground();
        super.onCreate(savedInstanceState);

        final ActivityPigWeightBinding binding = setContentDataBinding(R.layout.activity_pig_weight);

        final WeightViewModel viewModel = new ViewModelProvider(this).get(WeightViewModel.class);
        // Runs once per onCreate with whatever id getPigId returned, including 0 when the extra
        // was absent.
        viewModel.setEntity(Model.pigs.find(getPigId()));
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
