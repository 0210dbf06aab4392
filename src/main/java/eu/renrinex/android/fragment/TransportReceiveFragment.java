/*
 * Shows an incoming transport so the user can accept or cancel it. It fills the layout with the
 * sender, the source location and the send time, counts the pigs by sex on a background task, and
 * passes the user's decision to the hosting activity through Callback. The transport is either set
 * with setTransport before the view is built, or rebuilt from the saved "TransportJSON" string
 * after the fragment is recreated. When there is exactly one pen and more than one customer
 * location, a destination spinner is shown. Its cursor comes from a database session that onResume
 * opens and onPause closes, and confirm requires a real selection in it.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import eu.renrinex.android.Session;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigGroupInfoBar;
import eu.renrinex.android.adapter.SimpleCursorAdapterWithBlank;
import eu.renrinex.android.api.leeo.v2.ApiTransport;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.Date;

import nl.elvevex.android.shared.SimpleAsyncTask;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;
import nl.elvevex.android.shared.util.ViewHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportReceiveFragment extends BaseFragment {
    /**
     * The transport being received. When it is null, onViewCreated only hides the confirm button
     * and fills in nothing else.
     */
    private ApiTransport mTransport;
    /**
     * Non-null only when onViewCreated set up the destination spinner. confirm, onResume and
     * onDestroy each test it to decide whether a destination location is involved.
     */
    private SimpleCursorAdapterWithBlank mLocationAdapter;
    /**
     * Flipped by tapping the sent time. It starts false, and formatDateTime receives its negation,
     * so the first display uses the true form and each tap alternates.
     */
    private boolean mShowingAbsoluteSentAt;
    /**
     * Opened in onResume to back the spinner's cursor and closed in onPause.
     */
    private DbSession mDbSession;

    public ApiTransport getTransport() {
        return mTransport;
    }

    public void setTransport(ApiTransport transport) {
        mTransport = transport;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The string written by onSaveInstanceState is parsed back into a transport, which
        // replaces any transport set before onCreate ran.
        if (savedInstanceState != null && savedInstanceState.getString("TransportJSON") != null) {
            try {
                mTransport =
                        ApiTransport.fromJSON(new JSONObject(savedInstanceState.getString("TransportJSON")));
            } catch (JSONException e) {
                // A saved string that cannot be parsed makes the fragment ask the activity to
                // cancel. The hosting activity must implement Callback, or this cast throws
                // ClassCastException.
                if (getActivity() != null) {
                    ((Callback) getActivity()).onCancel(this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mLocationAdapter != null) {
            // CursorAdapter.changeCursor closes the old cursor, so passing null releases the
            // location cursor when the fragment is destroyed.
            mLocationAdapter.changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only written when a transport is set, because toJSON is called on it directly.
        if (mTransport != null) {
            outState.putString("TransportJSON", mTransport.toJSON().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transport_receive, container, false);

        PigGroupInfoBar.initialize(getActivity(), view.findViewById(R.id.pig_count_bar));

        Button cancel = view.findViewById(R.id.cancel);
        // A SearchType argument of 0 turns the button into "scan other pig" and hands control back
        // through onCancel. Any other value, including the -1 default for a missing argument,
        // simply finishes the activity.
        if (getIntArgument("SearchType", -1) == 0) {
            cancel.setText(R.string.search_transport_scan_other_pig);
            cancel.setOnClickListener(v -> ((Callback) requireActivity()).onCancel(this));
        } else {
            cancel.setText(R.string.cancel);
            cancel.setOnClickListener(v -> requireActivity().finish());
        }
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ApiTransport transport = getTransport();
        View confirm = view.findViewById(R.id.confirm);
        // Without a transport there is nothing to confirm, so the rest of the setup is skipped.
        if (transport == null) {
            confirm.setVisibility(View.GONE);
            return;
        }

        TextView fromColumn = view.findViewById(R.id.transport_from_company);
        if (transport.fromCustomer != null) {
            // The sender shows its name and falls back to its government code when the name is
            // blank. The source location below uses the opposite order, preferring the code over
            // the name.
            fromColumn.setText(Str.isBlank(transport.fromCustomer.name) ? transport.fromCustomer.governmentCode : transport.fromCustomer.name);
        } else {
            fromColumn.setText(null);
        }
        if (transport.fromLocation != null) {
            TextView fromLocation = view.findViewById(R.id.transport_from_location);
            fromLocation.setText(Str.isBlank(transport.fromLocation.governmentCode) ? transport.fromLocation.name : transport.fromLocation.governmentCode);
        } else {
            View row = view.findViewById(R.id.transport_from_location_row);
            row.setVisibility(View.GONE);
        }

        final TextView sentAt = view.findViewById(R.id.transport_sent_at);
        final Date sentAtDate = transport.sentAt;
        // The date is copied into a final local so the click listener can reformat it on each tap
        // without reading the transport again.
        if (sentAtDate != null) {
            sentAt.setText(DateFormatter.formatDateTime(getActivity(), transport.sentAt, true));
            sentAt.setOnClickListener(v -> {
                mShowingAbsoluteSentAt = !mShowingAbsoluteSentAt;
                sentAt.setText(DateFormatter.formatDateTime(getActivity(), sentAtDate, !mShowingAbsoluteSentAt));
            });
        } else {
            sentAt.setText(null);
        }

        // Only an explicit false counts as unauthorized. A null authorized value takes the normal
        // branch with the confirm button visible.
        if (Obj.equals(transport.authorized, Boolean.FALSE)) {
            confirm.setVisibility(View.GONE);
            view.findViewById(R.id.pig_count_bar).setVisibility(View.GONE);
            view.findViewById(R.id.transport_toLocation_row).setVisibility(View.GONE);
            view.findViewById(R.id.transport_unauthorized).setVisibility(View.VISIBLE);
        } else {
            confirm.setVisibility(View.VISIBLE);
            confirm.setOnClickListener(v -> {
                // The button is disabled to block double taps. It is re-enabled only when confirm
                // rejects the input; after a successful confirm it stays disabled.
                v.setEnabled(false);
                if (!confirm(transport)) {
                    v.setEnabled(true);
                }
            });
            view.findViewById(R.id.transport_unauthorized).setVisibility(View.GONE);

            // The destination spinner is offered only with exactly one pen and at least two
            // customer locations. The adapter starts with a null cursor, and onResume fills it and
            // adds the blank "please select" row.
            if (Model.pens.count() == 1 && Model.customerLocations.count() > 1) {
                view.findViewById(R.id.transport_toLocation_row).setVisibility(View.VISIBLE);
                Spinner location = (Spinner) view.findViewById(R.id.transport_toLocation);
                mLocationAdapter = new SimpleCursorAdapterWithBlank(getActivity(), android.R.layout.simple_list_item_2, null, new String[]{"name", "governmentCode"}, new int[]{android.R.id.text1, android.R.id.text2}, R.string.please_select, true, 0);
                location.setAdapter(mLocationAdapter);
                location.setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.transport_toLocation_row).setVisibility(View.GONE);
            }

            // The count bar is handed to the task, which fills it in once the pigs have been
            // counted off the main thread.
            new CountPigsTask(view.findViewById(R.id.pig_count_bar), transport.pigs).execute();
        }
    }

    /**
     * Returns false, keeping the confirm button enabled, when the spinner is shown but has no real
     * selection. Otherwise it stores the chosen location as the session's current location and
     * calls onConfirm with its id, or with null when no spinner is shown.
     */
    protected boolean confirm(ApiTransport transport) {
        Long customerLocationId = null;
        if (mLocationAdapter != null && getView() != null) {
            Spinner locationDropdown = (Spinner) getView().findViewById(R.id.transport_toLocation);
            customerLocationId = locationDropdown.getSelectedItemId();
            // Either value is treated as no selection. Long.MIN_VALUE is the id AdapterView
            // reports when nothing is selected.
            if (customerLocationId == 0L || customerLocationId == Long.MIN_VALUE) {
                LeeOToastBuilder.showError(getActivity(), R.string.transport_selectSourceLocation, 2000, null);
                return false;
            }

            Session.get().setCurrentLocation(getActivity(), Model.customerLocations.find(customerLocationId));
        }

        ((Callback) getActivity()).onConfirm(this, transport, customerLocationId);

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLocationAdapter != null) {
            // A fresh session is opened on every resume, and onPause closes it.
            mDbSession = DbManager.startSession();
            mLocationAdapter.changeCursor(Model.customerLocations.order("name", Order.Ascending).all(mDbSession));

            View view = getView();
            // The session's current location is preselected by matching its id against the
            // spinner's row ids.
            DbEntity location = Session.get().currentLocation(getActivity());
            if (view != null && location != null) {
                ViewHelper.setSelection((Spinner) view.findViewById(R.id.transport_toLocation), location.id());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the session that backs the spinner's cursor. It is non-null only after onResume
        // set up the spinner.
        if (mDbSession != null) {
            mDbSession.close();
        }
    }

    /**
     * Implemented by the hosting activity, which the fragment reaches by casting getActivity().
     */
    public interface Callback {
        void onConfirm(
            TransportReceiveFragment fragment,
            ApiTransport transport,
            Long customerLocationId
        );

        void onCancel(TransportReceiveFragment fragment);
    }

    /**
     * Counts pigs by sex from the transport's JSON array. onPreExecute resets the counters,
     * doInBackground fills them, and onPostExecute writes them into the count bar.
     */
    private static class CountPigsTask extends SimpleAsyncTask {
        /**
         * Held weakly so the task does not keep a discarded view alive. If the view is gone, the
         * results are dropped.
         */
        final WeakReference mPigCountBar;
        final JSONArray mPigs;
        private int mTotal;
        private int mMales;
        private int mFemales;

        public CountPigsTask(View pigCountBar, JSONArray pigs) {
            mPigCountBar = new WeakReference<>(pigCountBar);
            mPigs = pigs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mTotal = 0;
            mMales = 0;
            mFemales = 0;
        }

        @Override
        protected Object doInBackground(Object... params) {
            if (mPigs == null) {
                return null;
            }

            // The total is the array length, so pigs with another sex or an unreadable entry still
            // count toward the total. For example, five pigs with two "male", two "female" and one
            // without a sex show totals of 5, 2 and 2.
            mTotal = mPigs.length();
            for (int i = 0; i < mTotal; i++) {
                try {
                    String sex = JSONHelper.getString(mPigs.getJSONObject(i), "sex");
                    if (sex != null) {
                        switch (sex) {
                            case "male":
                                mMales++;
                                break;
                            case "female":
                                mFemales++;
                                break;
                        }
                    }
                } catch (JSONException e) {
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            View pigCountBarView = (View) mPigCountBar.get();
            if (pigCountBarView == null) {
                return;
            }

            TextView total = pigCountBarView.findViewById(R.id.pig_count);
            TextView males = pigCountBarView.findViewById(R.id.male_count);
            TextView females = pigCountBarView.findViewById(R.id.female_count);

            final NumberFormat formatter = NumberFormat.getInstance();
            total.setText(formatter.format(mTotal));

            // With zero pigs, only the total is written, and the male and female fields keep their
            // existing text.
            if (mTotal > 0) {
                males.setText(formatter.format(mMales));
                females.setText(formatter.format(mFemales));
            }
        }
    }
}
