/*
 * Sets up the move-to-pen flow inside a navigation host fragment. When the intent names a target
 * pen, a graph that starts from that fixed pen is used. Otherwise a pen selection graph is used,
 * and the instruction view model gets a header and an instruction that depends on whether pens
 * have RFID. The protected getters supply that text and the pen list arguments.
 */
package eu.renrinex.android.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.MoveToPenFragmentArgs;
import eu.renrinex.android.viewmodel.InstructionViewModel;

/**
 * Activity for moving pigs to a pen.
 */
public class MoveToPenActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.move_inbound);
        setLogoBackground();

        setContentView(R.layout.fragment_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the host fragment, so a new one is
        // created and added only when the container is empty.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        if (fragment == null) {
            final Long targetPenId = getLongExtra("nl.leeo.extra.PEN_ID");

            if (targetPenId == null) {
                // Show a fragment in which the user can select the target pen.
                fragment = NavHostFragment.create(
                    R.navigation.move_to_pen_navigation,
                    getPenListArguments()
                );
                // The instruction is set only on the selection path; pensHaveRFID is read once
                // here and not observed, so later changes do not update the text.
                InstructionViewModel model = new ViewModelProvider(this).get(InstructionViewModel.class);
                model.setHeader(getSelectPenHeader());
                model.setInstruction(getSelectPenInstruction(AppConfiguration.pensHaveRFID().getValue()));
            }
            else {
                // The target pen is known; skip pen selection.
                fragment = NavHostFragment.create(
                    R.navigation.move_to_fixed_pen_navigation,
                    new MoveToPenFragmentArgs.Builder(targetPenId).build().toBundle()
                );
            }

            // Making the host the primary navigation fragment lets it handle the system Back press
            // with its own back stack.
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .setPrimaryNavigationFragment(fragment)
                    .commit();
        }
    }

    protected CharSequence getSelectPenHeader() {
        return getText(R.string.moveToPen_selectPenHeader);
    }

    protected CharSequence getSelectPenInstruction(Boolean pensHaveRfid) {
        // A null RFID setting is treated like false and gives the plain selection instruction.
        if (pensHaveRfid != null && pensHaveRfid) {
            return getText(R.string.moveToPen_selectOrScanPenInstruction);
        }
        return getText(R.string.moveToPen_selectPenInstruction);
    }

    /**
     * Returns null here, so the pen selection graph starts without arguments.
     */
    protected @Nullable Bundle getPenListArguments() {
        return null;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
