/*
 * Picks the next step after a transport is chosen: a withdrawal-period download, scanning pigs, or
 * selecting pigs by hand. It then navigates there, and only logs when the navigation controller
 * rejects the destination.
 */
package eu.renrinex.android.helper;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.Session;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.fragment.TransportWithdrawalPeriodFragment;
import eu.renrinex.android.preference.Preferences;

public abstract class TransportFlowHelper {

    public static void navigateToPigSelection(Fragment fragment, Transport transport) {
        int destination;
        // The download step is skipped when the caller is already the withdrawal-period fragment,
        // so leaving that screen moves on to scanning or selecting pigs.
        if (!(fragment instanceof TransportWithdrawalPeriodFragment) && Preferences.isTransportWithdrawalPeriodEnabled(fragment.requireContext()) && shouldDownloadWithdrawalPeriods(transport)) {
            destination = R.id.downloadWithdrawalPeriods;
        } else if (Session.get().isTransporter(fragment.requireContext()) || transport.tailboardPigs().exists()) {
            destination = R.id.scanPigs;
        } else {
            destination = R.id.selectPigs;
        }

        NavController navController = NavHostFragment.findNavController(fragment);
        try {
            navController.navigate(destination);
        } catch (IllegalArgumentException e) {
            Log.e("TransportFlow", "Navigation failed", e);
        }
    }

    public static boolean shouldDownloadWithdrawalPeriods(Transport transport) {
        // Example: a transport with a customer sync id and no slaughterhouse sync id gives false,
        // while a null transport gives true.
        return transport == null
                || transport.toSlaughterhouseSyncId() != null
                || transport.toCustomerSyncId() == null;
    }

}
