/*
 * Performs the configured action and decides where navigation goes afterwards. When the selection
 * holds exactly one pig, the action stored in the PerformableActionViewModel runs at once. On
 * success the activity either finishes with RESULT_OK or navigates to the finish or home screen;
 * with any other pig count the user is sent to the confirm screen. perform shows an error toast
 * and returns false on failure, and after a successful run it starts a sync when the device is
 * online.
 */
package eu.renrinex.android.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.PerformableActionConfigurationFragmentDirections;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.synchronization.SyncWorker;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.NetworkHelper;

public abstract class PerformableActionHelper {

    public static void navigateToEnd(FragmentActivity activity, PigSelection pigSelection) {
        NavController navController = Navigation.findNavController(activity, R.id.main_fragment);
        PigModel model = pigSelection.getModel();
        if (model.count() == 1) {
            ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
            PerformableActionViewModel viewModel = viewModelProvider.get(PerformableActionViewModel.class);
            Pig pig = model.first();
            // Nothing is navigated on failure; perform has already shown the error toast, so the
            // user stays on the current screen.
            if (!perform(activity, viewModel, pig)) {
                // Perform failed
                return;
            }

            PigSelectionViewModel pigSelectionViewModel = viewModelProvider.get(PigSelectionViewModel.class);
            boolean pigSelectionIsFixed = pigSelectionViewModel.isFixed().get();

            //noinspection ConstantConditions
            if (viewModel.isSingleAction().get() || (pigSelectionIsFixed && pig.isRemoved())) {
                LeeOToastBuilder.showSuccess(activity, R.string.action_performed, FontAwesome.Icon.check, false);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                // True when the selection was made from exactly one pig id, with no pens, groups
                // or rooms.
                boolean onlyThisPig = pigSelection.getPigIds().size() == 1 &&
                        pigSelection.getPenIds().isEmpty() &&
                        pigSelection.getGroupIds().isEmpty() &&
                        pigSelection.getRoomIds().isEmpty();
                if (onlyThisPig && !pigSelectionIsFixed) {
                    navController.navigate(PerformableActionConfigurationFragmentDirections.finish());
                } else {
                    navController.navigate(PerformableActionConfigurationFragmentDirections.home());
                }
            }
        } else {
            navController.navigate(PerformableActionConfigurationFragmentDirections.confirm());
        }
    }

    /**
     *
     * @param context Context
     * @param viewModel PerformableActionViewModel
     * @param pig Pig
     * @return false when performing the stored action / data failed, true otherwise
     */
    public static boolean perform(Context context, PerformableActionViewModel viewModel, Pig pig) {
        PerformableAction action = viewModel.getAction();
        PerformableActionData data = viewModel.getData();
        // A null action counts as success, so navigation continues without performing anything.
        if (action != null) {
            try {
                eu.renrinex.android.performable_action.error.Error error = action.perform(context, pig, data);
                if (error != null) {
                    CharSequence errorMessage = error.toText(context);
                    LeeOToastBuilder.showError(context, errorMessage, 2000, null);
                    return false;
                }
                // Starts an immediate sync only when the device is online and no sync is already
                // running.
                if (NetworkHelper.isConnected(context) && !SyncWorker.isSynchronizing(context)) {
                    SyncWorker.performNow(context);
                }
            } catch (RuntimeException e) {
                Log.e("PerformAction", "Could not perform " + action.getType(), e);
                ErrorReporting.logException(e, true);
                LeeOToastBuilder.showError(context, R.string.generic_error);
                return false;
            }
        }
        return true;
    }
}
