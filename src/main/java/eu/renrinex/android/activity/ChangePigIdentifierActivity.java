/*
 * Opens the ear tag replacement screen for either a pig or a pen, chosen by the intent extras, and
 * passes that target to LostEarTagViewModel before showing the layout. A pig ID or pen ID that
 * cannot be found shows an error and closes the activity before any layout is set.
 */
package eu.renrinex.android.activity;

import android.os.Bundle;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.databinding.ActivityChangePigIdentifierBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.LostEarTagViewModel;

public class ChangePigIdentifierActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLogoBackground();
        setTitle(R.string.replace_tag_title);
        setActionBarHomeEnabled();

        LostEarTagViewModel viewModel = getViewModel(LostEarTagViewModel.class);

        // The pig ID takes precedence, so the pen ID is read only when no pig ID extra is given.
        Long pigId = getLongExtra("nl.leeo.extra.PIG_ID");
        if (pigId != null) {
            final Pig pig = Model.pigs.find(pigId);
            if (pig == null) {
                LeeOToastBuilder.showError(this, R.string.pig_not_found);
                finish();
                return;
            }
            viewModel.setCurrentPig(pig);
        }
        else {
            // With neither extra present, no pig or pen is set on the view model and the screen is
            // still shown.
            Long penId = getLongExtra("nl.leeo.extra.PEN_ID");
            if (penId != null) {
                final Pen pen = Model.pens.find(penId);
                if (pen == null) {
                    LeeOToastBuilder.showError(this, R.string.location_not_found);
                    finish();
                    return;
                }
                viewModel.setCurrentPen(pen);
            }
        }

        ActivityChangePigIdentifierBinding binding = setContentDataBinding(R.layout.activity_change_pig_identifier);
        binding.setLifecycleOwner(this);
        // The instruction view model comes from the same activity-scoped provider, so fragments
        // that ask the activity for it share this instance.
        binding.setInstructionViewModel(getViewModel(InstructionViewModel.class));
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
