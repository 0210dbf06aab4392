package eu.renrinex.android.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.util.ErrorReporting;

/**
 * Utilities for managing the WIFI state.
 */
public abstract class WifiHelper {

    /**
     * Enables or disables the WIFI state.
     * <p/>
     * Enabling or disabling WIFI requires the {@link Manifest.permission#CHANGE_WIFI_STATE}
     * permission, so if the activity does not have this permission yet, the permission is
     * requested instead.
     * @param activity The activity client.
     * @param enabled Whether to enable or disable WIFI.
     * @param requestCode The permission request code.
     */
    public static void setEnabled(Activity activity, boolean enabled, int requestCode) {
        final WifiManager wifiManager = (WifiManager)activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            LeeOToastBuilder.showError(activity, R.string.no_wifi_adapter);
        } else {
            // A missing callback is only reported, not fatal. The permission request still goes
            // ahead, but its result may not reach the activity.
            if (!(activity instanceof ActivityCompat.OnRequestPermissionsResultCallback)) {
                Throwable exception =  new IllegalArgumentException("Activity does not implement OnRequestPermissionsResultCallback");
                exception.fillInStackTrace();
                ErrorReporting.logException(exception, true);
            }

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                // The return value is ignored, so a refusal by the system is not reported to the
                // user.
                wifiManager.setWifiEnabled(enabled);
            } else {
                ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CHANGE_WIFI_STATE }, requestCode);
            }
        }
    }

    /**
     * Enables or disables the WIFI state.
     * <p/>
     * Enabling or disabling WIFI requires the {@link Manifest.permission#CHANGE_WIFI_STATE}
     * permission, so if the fragment's context does not have this permission yet, the permission
     * is requested through the fragment instead.
     * @param fragment The fragment client.
     * @param enabled Whether to enable or disable WIFI.
     * @param requestCode The permission request code.
     */
    public static void setEnabled(Fragment fragment, boolean enabled, int requestCode) {
        // requireActivity throws if the fragment is not attached, before any toast or permission
        // request.
        final WifiManager wifiManager = (WifiManager) fragment.requireActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            LeeOToastBuilder.showError(fragment.getActivity(), R.string.no_wifi_adapter);
        } else {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                wifiManager.setWifiEnabled(enabled);
            } else {
                // The request goes through the fragment, so its result is delivered to that
                // fragment's permission callback.
                fragment.requestPermissions(new String[] { Manifest.permission.CHANGE_WIFI_STATE }, requestCode);
            }
        }
    }

}
