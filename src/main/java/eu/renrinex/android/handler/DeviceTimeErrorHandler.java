/*
 * Opens the system date and time settings screen on a click. It launches through the fragment when
 * the handler was built with one, and through the stored activity otherwise.
 */
package eu.renrinex.android.handler;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

public class DeviceTimeErrorHandler {
    private final Activity activity;
    private final Fragment fragment;

    public DeviceTimeErrorHandler(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public DeviceTimeErrorHandler(Fragment fragment) {
        // getActivity() is read once here and is null for a fragment that is not attached yet,
        // which is harmless because clicks go through the fragment.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    public void onChangeTimeClick(View view) {
        if (fragment != null) {
            fragment.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        } else {
            activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        }
    }
}
