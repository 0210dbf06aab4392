package eu.renrinex.android.fragment;

import android.content.Context;

import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.Sounds;
import eu.renrinex.android.helper.NavFlowHelper;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.viewmodel.BirthViewModel;

/**
 * Birth flow step that tags the current piglet: an RFID tag becomes its ear tag, a barcode or a
 * typed number its code. The step is skipped for a piglet already tagged on the sex step.
 */
public class ScanPigletFragment extends ScanTagFragment {

    /**
     * Taken from the activity's provider, so this step and SelectSexFragment share the same
     * current piglet.
     */
    private BirthViewModel getViewModel() {
        return getActivityViewModelProvider().get(BirthViewModel.class);
    }

    @Override
    protected void onTag(String tag, int type) {
        final BirthViewModel viewModel = getViewModel();
        // The flow moves on only when the identifier was accepted. A refused tag keeps this step
        // open for another scan.
        if (setPigletIdentifier(requireContext(), viewModel, getModule(), tag, type)) {
            NavFlowHelper.navigateToNextStep(requireContext(), viewModel, NavHostFragment.findNavController(this));
        }
    }

    /**
     * Returns true once the tag is on the current piglet; the view model's checks report a tag or
     * code that is refused, and a sync id or a pen tag is ignored.
     */
    static boolean setPigletIdentifier(Context context, BirthViewModel viewModel, ScanTagModule module, String tag, int type) {
        switch (type) {
            case 1:
                if (viewModel.validateTagNumber(context, module, tag) != 1) {
                    return false;
                }
                // The RFID reading is parsed before it is stored. A barcode or a search is stored
                // as the code exactly as given.
                viewModel.requireCurrentPiglet().currentEarTag(RFID.parseTag(tag));
                break;
            case 2:
            case 3:
                if (viewModel.validateCode(context, module, tag) != 1) {
                    return false;
                }
                viewModel.requireCurrentPiglet().currentCode(tag);
                break;
            default:
                return false;
        }
        // Played only after the identifier is set, never for a refused or ignored one.
        Sounds.play(1);
        return true;
    }
}
