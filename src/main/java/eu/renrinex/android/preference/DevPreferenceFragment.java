/*
 * Developer settings screen inflated from R.xml.dev_preferences. Its listeners switch the API
 * server host, run cleanup jobs, toggle and test the update flow, choose the update channel, reset
 * synchronization and delete the local database. onCreate attaches them after the base class has
 * already inflated the screen through onCreatePreferences. The server host preference opens a
 * custom dialog through onDisplayPreferenceDialog, while other dialogs use the library defaults.
 * Whether this screen can be reached depends on isEnabled, which PreferenceActivity and
 * PreferenceFragment both check.
 */
package eu.renrinex.android.preference;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import eu.renrinex.android.Cleanup;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.Notifications;
import eu.renrinex.android.Session;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.appupdate.UpdateManager;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.synchronization.SyncWorker;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.font.FontAwesome;

import okhttp3.HttpUrl;

public class DevPreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Returns a constant false. PreferenceActivity and PreferenceFragment consult it before
     * offering this screen.
     */
    public static boolean isEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Already filled here, because PreferenceFragmentCompat.onCreate calls
        // onCreatePreferences, which inflates the XML.
        PreferenceScreen preferenceScreen = getPreferenceScreen();

        ServerHostPreference pref = preferenceScreen.findPreference("dev:server_host");
        // The new value arrives as an HttpUrl. The summary shows its description and the API host
        // is switched. Returning true lets the preference store the value.
        pref.setOnPreferenceChangeListener((preference, preferenceValue) -> {
            HttpUrl url = (HttpUrl) preferenceValue;
            preference.setSummary(LeeOApiV2.Hosts.getDescription(getActivity(), url));
            LeeOApiV2.setHost(url);

            // Use the known host for the type of the selected url, if there is one
            HttpUrl backupUrl = LeeOApiV2.Hosts.get(LeeOApiV2.Hosts.getType(url));
            LeeOApiV2.setHost(backupUrl != null ? backupUrl : url);

            return true;
        });
        // The change listener fires only on edits, so the summary for the current host is set once
        // here.
        pref.setSummary(LeeOApiV2.Hosts.getDescription(getActivity(), LeeOApiV2.getHost()));

        // Runs the hourly cleanup and then the weekly cleanup immediately.
        preferenceScreen.findPreference("dev:cleanup").setOnPreferenceClickListener((p) -> {
            Cleanup.hourly(getActivity());
            Cleanup.weekly(getActivity());
            return true;
        });

        preferenceScreen.findPreference("dev:test_update").setOnPreferenceChangeListener(((preference, newValue) -> {
            // Turning the switch on starts an update check with no completion callback. Turning it
            // off cancels any update-available notification.
            if (Boolean.TRUE.equals(newValue)) {
                UpdateManager.checkForUpdate(requireContext(), null);
            } else {
                Notifications.cancelUpdateAvailable(requireContext());
            }
            return true;
        }));

        ListPreference updateChannel = preferenceScreen.findPreference("dev:update_channel");
        // Labels and values pair up by index, so both arrays must keep the same length and order.
        // The stored value is the key, for example "play_store" for the third label.
        updateChannel.setEntries(new CharSequence[] {
                "LeeO backoffice",
                "Fake Google Play Store",
                "Google Play Store"
        });
        updateChannel.setEntryValues(new CharSequence[] {
                "internal",
                "fake_play_store",
                "play_store"
        });
        updateChannel.setOnPreferenceChangeListener((p, value) -> {
            // Re-initializes UpdateManager whenever a different channel is picked.
            UpdateManager.initialize(requireContext());
            return true;
        });

        preferenceScreen.findPreference("dev:clean_sync").setOnPreferenceClickListener(p -> {
            // Clears stored sync state before requesting an immediate sync run. Returning false
            // leaves the click to the default handling.
            SyncState.clear(getActivity());
            SyncWorker.performNow(getContext());
            return false;
        });

        preferenceScreen.findPreference("dev:delete_database").setOnPreferenceClickListener(p -> {
            // Nothing is deleted unless the user confirms in this dialog; the "no" button has no
            // action.
            new LeeODialogBuilder(getActivity(), R.color.danger)
                                       .setMessage("Are you sure you want to delete the whole database?")
                                       .setNegativeButton(R.string.no, null, null)
                                       .setPositiveButton(R.string.yes, FontAwesome.Icon.trash,
                                                          (dialog, which) -> {
                                           dialog.dismiss();
                                           // Logout, the sync state reset and the toast happen
                                           // only when deleteDatabase reports success.
                                           if (DbManager.deleteDatabase(getActivity())) {
                                               Session.get().logout(getActivity());
                                               SyncState.clear(getActivity());
                                               Toast.makeText(getActivity(), "Database deleted.", Toast.LENGTH_SHORT).show();
                                           }
                                       })
                                       .show();
            return true;
        });
    }

    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        setPreferencesFromResource(R.xml.dev_preferences, rootKey);
    }

    public void onDisplayPreferenceDialog(@NonNull Preference preference) {
        // The server host key gets ServerHostDialogFragment, and every other key falls through to
        // the library's default dialogs.
        switch (preference.getKey()) {
            // Custom preference dialogs
            case "dev:server_host":
                ServerHostDialogFragment.show(this, preference);
                break;

            // Default preference dialogs
            default:
                super.onDisplayPreferenceDialog(preference);
                break;
        }
    }
}
