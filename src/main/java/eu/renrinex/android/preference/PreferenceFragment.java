/*
 * Main settings screen inflated from R.xml.preferences. onCreate removes, hides or wires
 * preferences according to the stored data: how many pens, rooms, barns and customer locations
 * exist. It also builds timing lists from millisecond arrays and links to API actions, support,
 * update checks and developer settings. onResume refreshes the location summary and the API-action
 * warning icon each time the screen returns to the front. Update checks go through UpdateManager
 * and report to onCheckForUpdateCompleted, which acts only while the fragment is still shown.
 */
package eu.renrinex.android.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.google.android.play.core.install.model.UpdateAvailability;

import eu.renrinex.android.ApiActionListActivity;
import eu.renrinex.android.App;
import eu.renrinex.android.PenRFIDTagActivity;
import eu.renrinex.android.SelectCustomerLocationActivity;
import eu.renrinex.android.Session;
import eu.renrinex.android.SupportTicketActivity;
import eu.renrinex.android.UpdateAvailableActivity;
import eu.renrinex.android.appupdate.LeeOUpdateInfo;
import eu.renrinex.android.appupdate.UpdateManager;
import eu.renrinex.android.appupdate.manager.LeeOUpdateManager;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.rfid.RFIDPreferences;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class PreferenceFragment extends PreferenceFragmentCompat {

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Already filled here, because the base onCreate inflates the screen through
        // onCreatePreferences.
        final PreferenceScreen preferenceScreen = getPreferenceScreen();

        // Tapping API actions opens ApiActionListActivity through the preference's intent.
        preferenceScreen.findPreference("api_actions").setIntent(new Intent(getActivity(), ApiActionListActivity.class));

        // Preferences that need several pens are removed or hidden when there are zero or one
        // pens.
        boolean showPreferencesRequiringMoreThanOnePen = Model.pens.count() > 1;

        if (showPreferencesRequiringMoreThanOnePen) {
            preferenceScreen.findPreference("pen_rfid_tags").setIntent(new Intent(getActivity(), PenRFIDTagActivity.class));
        }
        else {
            preferenceScreen.removePreference(preferenceScreen.findPreference("pen_rfid_tags"));
        }

        // Cleanup removed preference
        preferenceScreen.removePreference(preferenceScreen.findPreference("enableDrugMetadataMissingWarnings"));

        // Also called from onResume. Once the preference is removed here, later calls find null
        // and return early.
        setLocationPref(preferenceScreen, showPreferencesRequiringMoreThanOnePen);

        // The decorated listener receives an Integer, because initTimingPref converts the selected
        // string before forwarding it.
        initTimingPref(((ListPreference) preferenceScreen.findPreference("rfidScanDelay")), getResources().getIntArray(R.array.rfid_scan_delays), R.string.preference_summary_rfidScanDelay, (preference, newValue) -> {
            RFIDPreferences.update((Integer) newValue);
            return true;
        });

        ListPreference toPenOpens = (ListPreference) preferenceScreen.findPreference("toPenOpens");
        if (toPenOpens != null) {
            // What the pen button opens is offered only with several pens. Pen, room and barn are
            // each listed only if their table has more than one row; for example, with one room
            // and one barn only the pen entry remains.
            if (Model.pens.count() > 1) {
                List<DbEntity> entities = new ArrayList<>();
                DbEntity[] items = {
                        new Pen(),
                        new Room(),
                        new Barn()
                };

                for (DbEntity item : items) {
                    if (new Select().from(item.table()).count() > 1) {
                        entities.add(item);
                    }
                }
                int count = entities.size();
                CharSequence[] entries = new CharSequence[count];
                CharSequence[] entryValues = new CharSequence[count];

                for (int i = 0; i < count; i++) {
                    DbEntity entity = entities.get(i);
                    entries[i] = entity.getLocalization().getName(getContext(), 10);
                    // The stored value is the entity type string, and the label is its localized
                    // name.
                    entryValues[i] = entity.entityType();
                }

                toPenOpens.setEntries(entries);
                toPenOpens.setEntryValues(entryValues);
                toPenOpens.setOnPreferenceChangeListener((p, v) -> {
                    // A null value, or any value not matched below, shows the pen label.
                    String type = v == null ? "Pen" : (String) v;

                    switch (type) {
                        case "Pen":
                            //noinspection fallthrough
                        default:
                            p.setSummary(new Pen().getLocalization().getName(getContext(), 10));
                            break;

                        case "room":
                            p.setSummary(new Room().getLocalization().getName(getContext(), 10));
                            break;

                        case "Barn":
                            p.setSummary(new Barn().getLocalization().getName(getContext(), 10));
                            break;
                    }
                    return true;
                });
                // Calls the listener once with the stored value so the summary is set on open.
                // This direct call changes only the summary and saves nothing.
                toPenOpens.getOnPreferenceChangeListener().onPreferenceChange(toPenOpens, toPenOpens.getValue());
            }
            else {
                toPenOpens.setVisible(false);
            }
        }
        CheckBoxPreference disableWeighingPref = (CheckBoxPreference) preferenceScreen.findPreference("disableWeighing");
        ListPreference weighConfirmationPref = (ListPreference) preferenceScreen.findPreference("weighConfirmationDelay");
        Preference manualWeighingPref = preferenceScreen.findPreference("enableManualWeighing");
        // Checking "disable weighing" greys out the confirmation delay and manual weighing. Any
        // value other than true re-enables them.
        disableWeighingPref.setOnPreferenceChangeListener((pref, value) -> {
            weighConfirmationPref.setEnabled(!Obj.equals(value, true));
            manualWeighingPref.setEnabled(!Obj.equals(value, true));
            return true;
        });
        // The listener fires only on change, so the starting enabled state is taken from the
        // checkbox here.
        weighConfirmationPref.setEnabled(!disableWeighingPref.isChecked());
        manualWeighingPref.setEnabled(!disableWeighingPref.isChecked());
        // No extra listener is passed, so changing this delay only updates the summary and is
        // always saved.
        initTimingPref(weighConfirmationPref, getResources().getIntArray(R.array.weigh_confirmation_delays), R.string.preference_summary_weighConfirmationDelay, null);

        Preference tmpPref = preferenceScreen.findPreference("support");
        tmpPref.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(getActivity(), SupportTicketActivity.class));
            return true;
        });

        preferenceScreen.findPreference("info:version").setSummary(App.FULL_VERSION_NAME);
        preferenceScreen.findPreference("info:vcs_id").setSummary(Str.isEmpty("cefbcdfb4971c68957fa1b3fb450a3f3e952a255") ? getString(R.string.hint_unknown) : "cefbcdfb4971c68957fa1b3fb450a3f3e952a255");

        preferenceScreen.findPreference("check_for_update").setOnPreferenceClickListener((p) -> {

            // While developer settings are enabled, a check also requires the test-update switch
            // on that screen.
            if (DevPreferenceFragment.isEnabled() && !Preferences.Development.isTestUpdateEnabled(requireContext())) {
                Toast.makeText(requireContext(), "You have not enabled updates in the developer settings", Toast.LENGTH_SHORT).show();
                return false;
            }
            boolean isInstalledFromAppStore = UpdateManager.isInstalledFromAppStore(requireContext());
            // A check runs when the app was installed from an app store or a session token exists;
            // otherwise a login prompt is shown. Both paths return false.
            if (isInstalledFromAppStore || Session.get().currentToken(requireContext()) != null) {
                Toast.makeText(requireContext(), R.string.appUpdate_checkingForUpdates, Toast.LENGTH_SHORT).show();
                UpdateManager.checkForUpdate(requireContext(), this::onCheckForUpdateCompleted);
            } else {
                Toast.makeText(requireContext(), R.string.login_prompt, Toast.LENGTH_SHORT).show();
            }
            return false;
        });

        Preference devPrefs = preferenceScreen.findPreference("development");
        if (DevPreferenceFragment.isEnabled()) {
            devPrefs.setOnPreferenceClickListener(preference -> {
                showFragment("DevPreferences", new DevPreferenceFragment());
                return false;
            });
        }
        else {
            preferenceScreen.removePreference(devPrefs);
        }
    }

    /**
     * Results are dropped unless the fragment is still added, resumed and attached. The UI work is
     * posted with runOnUiThread, so the callback may come from any thread.
     */
    private void onCheckForUpdateCompleted(LeeOUpdateManager manager, LeeOUpdateInfo updateInfo) {
        Activity activity = getActivity();
        if (activity != null && isAdded() && isResumed() && !isDetached()) {
            activity.runOnUiThread(() -> {
                // Only UPDATE_AVAILABLE opens the update screen. A null info or any other
                // availability shows the not-available toast.
                if (updateInfo != null && updateInfo.getUpdateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    startActivity(new Intent(requireContext(), UpdateAvailableActivity.class));
                } else {
                    Toast.makeText(requireContext(), R.string.appUpdate_updateNotAvailable, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Called by the base onCreate before the listeners in onCreate are attached.
     */
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }

    /**
     * Fills a ListPreference from delays in milliseconds. Each label is the delay formatted in
     * seconds, and each value is the millisecond count as text; for example, 1500 gives the value
     * "1500". The wrapper listener writes the summary through preSummaryRes. It then returns true
     * when there is no decorated listener, or otherwise that listener's answer, which decides
     * whether the value is saved.
     */
    protected void initTimingPref(ListPreference pref, int[] delays, @StringRes int preSummaryRes, Preference.OnPreferenceChangeListener decoratedListener) {
        int length = delays.length;
        CharSequence[] entries = new CharSequence[length];
        CharSequence[] entryValues = new CharSequence[length];
        // One default-locale formatter is shared by the labels and by the summary listener.
        NumberFormat numberFormat = NumberFormat.getInstance();
        for (int i = 0; i < length; i++) {
            int _delay = delays[i];
            entries[i] = formatMilliseconds(numberFormat, _delay);
            entryValues[i] = String.valueOf(_delay);
        }
        pref.setEntries(entries);
        pref.setEntryValues(entryValues);
        pref.setOnPreferenceChangeListener((p, v) -> {
            p.setSummary(getResources().getString(preSummaryRes, formatMilliseconds(numberFormat, Integer.parseInt(v.toString()))));
            return decoratedListener == null || decoratedListener.onPreferenceChange(p, Integer.valueOf(v.toString()));
        });
        // Runs the wrapper once with the stored value so the summary is filled in on open.
        pref.getOnPreferenceChangeListener().onPreferenceChange(pref, pref.getValue());
    }

    /**
     * Divides by 1000 and chooses the plural form from the whole seconds, raising a count of 1 to
     * 2 when there is a fraction. For example, 1500 gives 1.5 and count 2, so the plural form
     * shows "1.5"; 1000 gives count 1 and the text "1"; 500 gives count 0.
     */
    private CharSequence formatMilliseconds(NumberFormat numberFormat, int milliSeconds) {
        float _ml = (float)milliSeconds / 1000f;
        int seconds = (int)_ml;
        if (seconds == 1 && _ml != 1f) seconds++;
        return getResources().getQuantityString(R.plurals.seconds, seconds, numberFormat.format(_ml));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs on each return so a location picked in SelectCustomerLocationActivity shows up
        // in the summary.
        setLocationPref(getPreferenceScreen(), Model.pens.count() > 1);

        final Preference apiActions = getPreferenceScreen().findPreference("api_actions");

        // Shows a red warning icon when any pending API action has an error, and clears the icon
        // otherwise.
        if (Model.apiActions.pending()
                            .withError()
                            .exists()) {
            apiActions.setIcon(new IconDrawable.Builder(getActivity(), FontAwesome.Icon.warning)
                                               .setColorResource(R.color.danger)
                                               .build());
        }
        else {
            apiActions.setIcon(null);
        }
    }

    /**
     * The location chooser stays only with several pens and more than one customer location;
     * otherwise it is removed. Its summary is the location name plus the government code in
     * parentheses when that code is not blank, so name North and code 123 give "North (123)". An
     * empty result leaves the summary unchanged.
     */
    private void setLocationPref(PreferenceScreen screen, boolean multiplePens) {
        final Preference locationPref = screen.findPreference("current_location");
        if (locationPref == null) return;
        if (multiplePens && (Model.customerLocations.count() > 1)) {
            locationPref.setIntent(new Intent(getActivity(), SelectCustomerLocationActivity.class));

            CustomerLocation currentLocation = Session.get().currentLocation(getActivity());
            if (currentLocation != null) {
                StringBuilder summary = new StringBuilder(currentLocation.name());
                if (!Str.isBlank(currentLocation.governmentCode())) {
                    summary.append(" (").append(currentLocation.governmentCode()).append(")");
                }

                if (summary.length() > 0) {
                    locationPref.setSummary(summary);
                }
            }
        }
        else {
            screen.removePreference(screen.findPreference("current_location"));
        }
    }

    /**
     * Inside PreferenceActivity the fragment is swapped in place with a back-stack entry.
     * Elsewhere, a new PreferenceActivity is started with the id as an extra, and its
     * createFragment maps the id back to the fragment.
     */
    private void showFragment(String fragmentId, Fragment fragment) {
        if (getActivity() instanceof PreferenceActivity) {
            ((PreferenceActivity) getActivity()).replaceFragment(fragmentId, fragment);
        } else {
            startActivity(new Intent(getActivity(), PreferenceActivity.class)
                                  .putExtra("nl.leeo.extra.EXTRA_FRAGMENT", fragmentId)
            );
        }
    }
}
