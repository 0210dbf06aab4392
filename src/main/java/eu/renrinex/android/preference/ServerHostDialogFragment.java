/*
 * A preference dialog for ServerHostPreference lists known API hosts plus a custom entry. Tapping
 * a row records its index and closes the dialog as a positive result, after which onDialogClosed
 * either stores that row's host or, for the custom row, opens a second dialog to type a URL. Both
 * paths pass the parsed host to the preference's change listener before setValue, so a listener
 * returning false vetoes the change. Rows come from the nested Adapter, which maps a description
 * to an HttpUrl and marks the custom row with a null host.
 */
package eu.renrinex.android.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;

import eu.renrinex.android.DeveloperConfig;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.elvevex.android.shared.font.FontAwesome;

import okhttp3.HttpUrl;

public class ServerHostDialogFragment extends PreferenceDialogFragmentCompat {
    /**
     * Index of the tapped row, or -1 when none was tapped; reset each time the dialog builder is
     * prepared.
     */
    private int mClickedDialogEntryIndex;
    /**
     * Kept so onDialogClosed can map the tapped index back to its host.
     */
    private Adapter mCurrentListAdapter;

    /**
     * The preference key under ARG_KEY and the target fragment are what the base class uses to
     * find the preference again, so both must be set before showing.
     */
    public static ServerHostDialogFragment show(PreferenceFragmentCompat preferenceFragment, Preference preference) {
        final Bundle args = new Bundle(1);
        args.putString(ARG_KEY, preference.getKey());

        final ServerHostDialogFragment dialogFragment = new ServerHostDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.setTargetFragment(preferenceFragment, 0);
        dialogFragment.show(preferenceFragment.getParentFragmentManager(), null);

        return dialogFragment;
    }

    ServerHostPreference getServerHostPreference() {
        // The cast assumes this dialog was opened for a ServerHostPreference; any other preference
        // type throws ClassCastException.
        return (ServerHostPreference) getPreference();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        mClickedDialogEntryIndex = -1;
        mCurrentListAdapter = new Adapter(getContext());
        // A tap sets the index, reports BUTTON_POSITIVE so the base class records a positive
        // result, then dismisses, which leads to onDialogClosed(true).
        builder.setAdapter(mCurrentListAdapter, (dialog, which) -> {
            mClickedDialogEntryIndex = which;
            onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            dialog.dismiss();
        });
        // No OK button is shown, since tapping a row already confirms the choice.
        builder.setPositiveButton(null, null);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // Cancelling gives positiveResult false, and closing without a tap leaves the index at -1,
        // so neither changes the value.
        if (positiveResult && mClickedDialogEntryIndex >= 0 && mCurrentListAdapter != null) {
            final HttpUrl selectedHost = mCurrentListAdapter.getValue(mClickedDialogEntryIndex);

            // If a custom host was selected, show a dialog to enter the host.
            if (selectedHost == null) {
                showCustomUriDialog();
            }
            // Otherwise, select the host.
            else {
                final ServerHostPreference preference = getServerHostPreference();
                if (preference.callChangeListener(selectedHost)) {
                    preference.setValue(selectedHost);
                }
            }
        }
    }

    private void showCustomUriDialog() {
        final ServerHostPreference preference = getServerHostPreference();

        final HttpUrl currentValue = preference.getValue();
        final String highlight = currentValue != null && LeeOApiV2.Hosts.getType(currentValue) == 0 ? currentValue.toString() : "http://";

        final LeeODialogBuilder dialogBuilder = new LeeODialogBuilder(getContext(), R.color.primary);
        final EditText editText = dialogBuilder.showEditText(highlight, true);
        dialogBuilder.setMessage(R.string.preference_title_server);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);

        dialogBuilder.setNegativeButton(R.string.cancel, FontAwesome.Icon.times, null);
        dialogBuilder.setPositiveButton(android.R.string.ok, FontAwesome.Icon.check, (dialog, which) -> {
            final HttpUrl httpUrl = ServerHostPreference.parseHttpHost(editText.getText().toString());
            if (preference.callChangeListener(httpUrl)) {
                preference.setValue(httpUrl);
            }
            dialog.dismiss();
        });

        dialogBuilder.show();
    }

    private static class Adapter extends SimpleAdapter {
        /**
         * Each row map's "description" fills text1 and "uri" fills text2 of the two-line list
         * item; SimpleAdapter shows a null uri as empty text.
         */
        private static final String[] FROM = new String[] { "description", "uri" };
        private static final int[] TO = new int[] { android.R.id.text1, android.R.id.text2 };

        public Adapter(Context context) {
            super(context, createData(context), android.R.layout.simple_list_item_2, FROM, TO);
        }

        /**
         * Rows run: optional DEV, acceptation, demo, production, then custom last, so positions
         * shift by one when DEV is present and getValue reads the host from the row map rather
         * than from a fixed index.
         */
        private static List createData(Context context) {
            final List data = new ArrayList();
            // The DEV row appears only when DeveloperConfig has an "api_host" entry; if that
            // string fails to parse, its uri is null and tapping it opens the custom dialog.
            if (DeveloperConfig.getString("api_host") != null) {
                Map entry = new HashMap();
                entry.put("description", "DEV");
                entry.put("uri", HttpUrl.parse(DeveloperConfig.getString("api_host")));
                data.add(entry);
            }
            Map entry = new HashMap();
            entry.put("description", context.getText(R.string.acceptation_server));
            entry.put("uri", LeeOApiV2.Hosts.ACCEPTATION);
            data.add(entry);
            entry = new HashMap();
            entry.put("description", context.getText(R.string.demo_server));
            entry.put("uri", LeeOApiV2.Hosts.DEMO);
            data.add(entry);
            entry = new HashMap();
            entry.put("description", context.getText(R.string.production_server));
            entry.put("uri", LeeOApiV2.Hosts.PRODUCTION);
            data.add(entry);
            entry = new HashMap();
            entry.put("description", context.getText(R.string.custom_server));
            entry.put("uri", null);
            data.add(entry);
            return data;
        }

        public HttpUrl getValue(int position) {
            // Returns the row's host, or null for the custom row, which onDialogClosed treats as
            // the request to type one.
            return (HttpUrl)((Map)getItem(position)).get("uri");
        }

    }
}
