package nl.elvevex.android.shared.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;

import nl.elvevex.android.shared.ElvevexSupport;
import nl.elvevex.android.shared.ElvevexSupportTicket;
import nl.elvevex.android.shared.SimpleAsyncTask;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.NetworkHelper;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;
import nl.elvevex.android.shared.util.Validation;

/**
 * Fragment for sending a support ticket.
 * <p/>
 * Has four {@link android.widget.TextView}s <code>name</code>, <code>email</code>,
 * <code>description</code> and <code>error</code>, and one {@link android.widget.Button}
 * <code>send</code> to initiate the contact support procedure. The IDs of these views are
 * prepended with <code>elvevexShared_supportTicket_</code>.
 * <p/>
 * The activity will be informed through the {@link Callback} interface.
 */
public class ElvevexSupportTicketFragment extends Fragment {

    /**
     * The interface to be implemented by an activity hosting this fragment.
     */
    public interface Callback {
        /**
         * Returns the name of the application.
         */
        String getAppName();

        /**
         * Returns the user info to pre-fill the name and email address fields.
         */
        ElvevexSupport.UserInfo getUserInfo(ElvevexSupport.UserInfo userInfo);

        /**
         * Returns the description to pre-fill the description field, if any.
         */
        String getDescription();

        /**
         * Will be called to send the support ticket.
         */
        void sendSupportTicket(ElvevexSupportTicketFragment fragment, ElvevexSupportTicket ticket);
    }

    /**
     * Reacts only to connectivity broadcasts; it is registered in onResume and unregistered in
     * onPause, so it only fires while the fragment is resumed.
     */
    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Obj.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                showConnectionState();
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails at attach time, so the later casts of getActivity() to Callback in onCreateView
        // and sendSupportInfo never throw ClassCastException.
        if (!(activity instanceof Callback))
            throw new RuntimeException("Your activity must implement the Callback interface!");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // throw a fit if the activity we're attached to isn't a callback
        final Callback that = (Callback) getActivity();

        // Resource IDs are looked up by name in the host package, so the host app must supply this
        // layout and every elvevexShared_supportTicket_ view ID used below, or findView returns
        // null.
        final View v = inflater.inflate(
                getResources().getIdentifier("elvevex_shared_fragment_create_support_ticket", "layout", getActivity().getPackageName()), container, false);

        final TextView headerView = (TextView) findView(v, "header");
        final TextView noConnectionView = (TextView) findView(v, "noConnection");
        final Button sendButton = (Button) findView(v, "send");

        // @formatter:off
        int iconDimenResId = (getResources().getConfiguration().smallestScreenWidthDp >= 480) ?
                getResources().getIdentifier("icon_size_md", "dimen", getActivity().getPackageName()) :
                getResources().getIdentifier("icon_size_md", "dimen", getActivity().getPackageName());
        // @formatter:on

        headerView.setCompoundDrawablesWithIntrinsicBounds(
                new IconDrawable.Builder(getActivity(), FontAwesome.Icon.support)
                        .setIconSizeDimen(iconDimenResId)
                        .setColor(headerView.getTextColors()).build(),
                null, null, null);

        // The no-connection drawable and the send drawable use the builder's default size of 24dp,
        // while the header icon takes its size from the icon_size_md dimension.
        noConnectionView.setCompoundDrawablesWithIntrinsicBounds(
                new IconDrawable.Builder(getActivity(), FontAwesome.Icon.chain_broken)
                        .setColor(noConnectionView.getTextColors()).build(),
                null, null, null);

        sendButton.setCompoundDrawablesWithIntrinsicBounds(
                new IconDrawable.Builder(getActivity(), FontAwesome.Icon.send)
                        .setColor(sendButton.getTextColors()).build(),
                null, null, null);

        // The send button is enabled only while connected (see showConnectionState), so a click
        // normally means a network was available.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSupportInfo();
            }
        });

        TextView nameView = (TextView) findView(v, "name");
        TextView emailView = (TextView) findView(v, "email");
        TextView descriptionView = (TextView) findView(v, "description");

        // initialize fields from the stored user info
        ElvevexSupport.UserInfo userInfo = that.getUserInfo(ElvevexSupport.getUserInfo(getActivity()));
        // The callback may adjust the stored user info before it is shown; the value it returns
        // must not be null, because its fields are read here.
        nameView.setText(userInfo.name);
        emailView.setText(userInfo.email);

        descriptionView.setText(that.getDescription());

        // Focus goes to the first empty field, name first, then email, so a returning user whose
        // details are already filled in lands on the description.
        if (nameView.length() == 0) {
            nameView.requestFocus();
        } else if (emailView.length() == 0) {
            emailView.requestFocus();
        } else {
            findView(v, "description").requestFocus();
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // monitor connection state
        showConnectionState();
        IntentFilter connectivityChangeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The state is refreshed before registering because the receiver only reports later
        // changes, and the network may have changed while the fragment was paused.
        getActivity().registerReceiver(mConnectivityReceiver, connectivityChangeFilter);
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause balances the registration in onResume, so the
        // activity never holds the receiver while the fragment is paused.
        getActivity().unregisterReceiver(mConnectivityReceiver);

        super.onPause();
    }

    private void showConnectionState() {
        View v = getView();
        // This can run from a broadcast after the view has been destroyed, and then there is
        // nothing to update.
        if (v == null) return;

        boolean isConnected = NetworkHelper.isConnected(getActivity());

        findView(v, "noConnection").setVisibility(isConnected ? View.GONE : View.VISIBLE);
        findView(v, "send").setEnabled(isConnected);
    }

    private void sendSupportInfo() {
        View v = getView();
        if (v == null) return;

        Callback that = (Callback) getActivity();

        TextView nameView = (TextView) findView(v, "name");
        TextView emailView = (TextView) findView(v, "email");
        TextView descriptionView = (TextView) findView(v, "description");

        // Only the email address is checked; the name and description may be empty.
        final ElvevexSupport.UserInfo userInfo = new ElvevexSupport.UserInfo(nameView.getText().toString(), emailView.getText().toString());

        // check email address
        if (Str.isBlank(userInfo.email)) {
            showError("emailAddressBlank");
            return;
        }
        if (!Validation.isEmailAddressValid(userInfo.email)) {
            showError("emailAddressInvalid");
            return;
        }

        // store user info
        ElvevexSupport.saveUserInfo(getActivity(), userInfo);

        // hide layout, show progress, let's send!
        findView(v, "layout").setVisibility(View.INVISIBLE);
        // The progress view uses the framework android.R.id.progress ID instead of a prefixed ID,
        // so findView cannot be used for it.
        v.findViewById(android.R.id.progress).setVisibility(View.VISIBLE);

        // create ticket and send in an AsyncTask
        ElvevexSupportTicket ticket = new ElvevexSupportTicket(that.getAppName(), userInfo);
        ticket.setDescription(descriptionView.getText().toString());

        // The task holds the fragment only weakly, so a fragment that goes away during the
        // background step is not kept alive and the ticket is not sent.
        new AddSupportInfoTask(this, ticket).execute();
    }

    /**
     * Called when the ticket has been sent successfully.
     *
     * @param ticket The ticket that was just sent.
     */
    public void onSendSuccess(final ElvevexSupportTicket ticket) {
        // The attachment deletion runs before the activity check, so the generated support-info
        // file is removed even if the activity is already gone.
        if (ticket.hasSupportInfo()) {
            // remove generated support info
            ticket.getAttachment1().delete();
        }

        // not sure we're still around, so let's check
        final Activity activity = getActivity();
        // If the activity is finishing, no toast is shown.
        if (activity == null || activity.isFinishing()) return;

        final int successMessage = getResources().getIdentifier("elvevexShared_supportTicket_sendSuccessful", "string", activity.getPackageName());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, successMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called when an exception was thrown sending the support ticket.
     * <p/>
     * <strong>Note that this may get called from a non-UI thread.</strong>
     *
     * @param e The exception that was thrown.
     */
    public void onSendException(ElvevexSupportTicket ticket, Exception e) {
        // Returns early when detached; runOnUiThread then moves the view changes to the UI thread,
        // because this method may be called from another thread.
        final Activity that = getActivity();
        if (that == null) return;

        that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View v = getView();
                if (v == null) return;

                showError("sendException");

                // show layout and hide progress again
                findView(v, "layout").setVisibility(View.VISIBLE);
                v.findViewById(android.R.id.progress).setVisibility(View.GONE);
            }
        });
    }

    /**
     * The error key is appended to elvevexShared_supportTicket_error_ to look up the string, for
     * example "emailAddressBlank" looks up elvevexShared_supportTicket_error_emailAddressBlank.
     */
    private void showError(String error) {
        View v = getView();
        if (v == null) return;

        ((TextView) findView(v, "error")).setText(
                getResources().getIdentifier("elvevexShared_supportTicket_error_" + error, "string", getActivity().getPackageName()));
    }

    /**
     * Builds the view ID name from the prefix, for example "send" becomes
     * elvevexShared_supportTicket_send, and looks it up in the host package.
     */
    private View findView(View v, String viewId) {
        return v.findViewById(getResources().getIdentifier("elvevexShared_supportTicket_" + viewId, "id", getActivity().getPackageName()));
    }

    /*
     * asynchronously adds support info to a ticket
     */
    private static class AddSupportInfoTask extends SimpleAsyncTask {
        final WeakReference mFragment;
        final ElvevexSupportTicket mTicket;

        AddSupportInfoTask(ElvevexSupportTicketFragment fragment, ElvevexSupportTicket ticket) {
            mFragment = new WeakReference(fragment);
            mTicket = ticket;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Returning FALSE when the fragment or activity is gone makes onPostExecute do
            // nothing, because only TRUE or an Exception is acted on.
            ElvevexSupportTicketFragment fragment = (ElvevexSupportTicketFragment) mFragment.get();
            if (fragment == null)
                return Boolean.FALSE;

            FragmentActivity context = fragment.getActivity();
            if (context == null)
                return Boolean.FALSE;

            try {
                mTicket.addSupportInfoToAttachment1(context);
                return Boolean.TRUE;
            } catch (IOException e) {
                // The IOException is returned instead of thrown so that onPostExecute can restore
                // the form and show an error.
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            ElvevexSupportTicketFragment fragment = (ElvevexSupportTicketFragment) mFragment.get();
            if (fragment == null)
                return;

            if (result instanceof Exception) {
                // let the fragment know we've screwed up miserably
                fragment.showError("supportInfoException");

                View v = fragment.getView();
                if (v != null) {
                    // show the layout and hide the progress circle
                    fragment.findView(v, "layout").setVisibility(View.VISIBLE);
                    v.findViewById(android.R.id.progress).setVisibility(View.GONE);
                }
            } else if (Obj.equals(result, Boolean.TRUE)) {
                // Qualified: inside this SimpleAsyncTask subclass the bare name is SimpleAsyncTask.Callback.
                ElvevexSupportTicketFragment.Callback callback = (ElvevexSupportTicketFragment.Callback) fragment.getActivity();
                // getActivity() returns null once the fragment is detached, and in that case the
                // ticket is dropped.
                if (callback != null) {
                    callback.sendSupportTicket(fragment, mTicket);
                }
            }
        }
    }
}
