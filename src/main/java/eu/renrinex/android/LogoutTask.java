/*
 * Logs the user out in a background task: it resets unconfirmed API actions to pending, replays
 * every pending action queued under the current token in queue order, then asks the server to
 * destroy the token and deletes it locally. Progress flows from doInBackground through
 * publishProgress into onProgressUpdate, which writes it into the progress dialog shown by
 * onPreExecute. A lifecycle observer dismisses that dialog when the activity stops and, on start,
 * shows a new one only while mIsActive is set. onPostExecute either offers a retry after a failure
 * or ends the session and opens the login screen.
 */
package eu.renrinex.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.net.TrafficStats;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import java.lang.ref.WeakReference;
import java.util.Locale;

import nl.elvevex.android.shared.SimpleAsyncTask;
import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Obj;

public class LogoutTask extends SimpleAsyncTask {
    private final LifecycleObserver mLifecycleObserver = new LifecycleObserver();

    /**
     * Held weakly so a running task does not keep its activity alive; the observer's onStart can
     * replace it with the activity that started.
     */
    private WeakReference mActivity;
    private ProgressDialog mLogoutDialog;
    /**
     * Set by showProgressDialog and cleared by dismissLogoutDialog; the observer's onStart shows a
     * new dialog only while it is set.
     */
    private boolean mIsActive;

    public LogoutTask(final AppCompatActivity activity) {
        mActivity = new WeakReference(activity);
    }

    @Override
    protected Object doInBackground(final Object... params) {
        // Without an activity nothing is sent or changed, and null is returned.
        final Activity activity = (Activity) mActivity.get();
        if (activity == null) {
            return null;
        }

        // No token means there is nothing to replay or destroy.
        ApiToken apiToken = Session.get().currentToken(activity);
        if (apiToken == null) {
            return null;
        }

        DbSession session = DbManager.startSession();

        // Every unconfirmed action is set back to pending with a fresh statusAt, so actions whose
        // outcome was never confirmed are replayed below with the rest.
        ContentValues values = new ContentValues();
        values.put("status", "pending");
        DbHelper.putDateTimeInValues(values, "statusAt", DateHelper.now());

        ApiActionModel apiActions = Model.apiActions;
        apiActions.unconfirmed().update(values);

        // Only this token's pending actions, oldest queuedAt first, so they run in the order they
        // were queued.
        Cursor actions = apiActions.pending()
                .where("apiTokenId=" + apiToken.id())
                .order("queuedAt", Order.Ascending)
                .all(session);

        // Tags this thread's traffic for the replay phase, apart from the tag 3 used for the token
        // destroy below.
        TrafficStats.setThreadStatsTag(1);
        try {
            // The localized message becomes part of the format string; with 5 actions it ends in
            // "(%d/5)", and the third row shows "(3/5)" because getPosition is zero-based.
            String progress = activity.getString(R.string.executing_api_actions_progress_message) + " (%d/" + actions.getCount() + ")";
            while (actions.moveToNext()) {
                publishProgress(String.format(Locale.getDefault(), progress, actions.getPosition() + 1));
                ApiAction apiAction = new ApiAction();
                apiAction.readCursor(actions);
                // An exception from any action stops the loop; it is stored and null returned, so
                // the token is kept and onPostExecute offers a retry.
                ApiActions.execute(activity, apiAction);
            }
        } catch (Exception e) {
            setCaughtException(e);
            return null;
        } finally {
            // Runs on every path, the early return included, so the cursor and session are always
            // closed.
            actions.close();
            session.close();
        }

        // A cancel stops the logout before the token is destroyed, so the user stays logged in with
        // a token that still works.
        if (isCancelled()) {
            return null;
        }

        TrafficStats.setThreadStatsTag(3);
        try {
            // An Integer is published here, which onProgressUpdate resolves as a string resource.
            publishProgress(R.string.logout_progress_message);
            eu.renrinex.android.api.leeo.v2.ApiToken.destroy(apiToken.toApiAuthentication());
        } catch(Exception e) {
            // A 401 or 404 means the server no longer accepts the token, so logout continues to
            // the local delete; any other error aborts with the token intact.
            if(e instanceof ApiException && Obj.equalsAny(((ApiException)e).getStatusCode(), 401, 404)) {
                Log.w(LogoutTask.class.getSimpleName(), "Could not log out because of invalid api key");
            } else {
                setCaughtException(e);
                return null;
            }
        }

        try {
            apiToken.delete();
        } catch(SQLiteConstraintException ignored) {
            // May happen when deleting the apikey while there are api actions that refer to it
        }
        // A non-null result marks success for onPostExecute and for onCancelled.
        return apiToken;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Cast to AppCompatActivity because the lifecycle observer needs getLifecycle.
        final AppCompatActivity activity = (AppCompatActivity)mActivity.get();
        if (activity != null) {
            activity.getLifecycle().addObserver(mLifecycleObserver);
            mLogoutDialog = showProgressDialog(activity, R.string.logout_progress_message);

        }
    }

    /**
     * A cancel that came too late to stop the token's destruction still ends in the login screen.
     */
    @Override
    protected void onCancelled(final Object result) {
        if (result != null) {
            onPostExecute(result);
        } else {
            dismissLogoutDialog();
        }
    }

    @Override
    protected void onProgressUpdate(final Object... values) {
        super.onProgressUpdate(values);

        // With no activity the progress update is dropped.
        final Context context = (Activity)mActivity.get();
        if (context == null) {
            return;
        }
        // Integers are read as string resource ids and CharSequences used as text; other values
        // are ignored.
        if (values != null && values.length > 0 && mLogoutDialog != null) {
            Object value = values[0];
            if (value instanceof Integer) {
                mLogoutDialog.setMessage(context.getText((Integer)value));
            } else if (value instanceof CharSequence) {
                mLogoutDialog.setMessage((CharSequence)value);
            }
        }
    }

    @Override
    protected void onPostExecute(final Object result) {
        // Dismissed first, so the dialog goes away even when the activity is gone.
        dismissLogoutDialog();

        final AppCompatActivity activity = (AppCompatActivity)mActivity.get();
        if (activity == null) {
            return;
        }
        // Any stored exception, from replay or destroy, shows the failure dialog; retry builds a
        // new task for the same activity, which repeats the whole sequence.
        if (getCaughtException() != null) {
            new LeeODialogBuilder(activity, R.color.danger)
                    .setMessage(R.string.logout_failed)
                    .setNegativeButton(R.string.cancel, null, null)
                    .setPositiveButton(R.string.retry, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int button) {
                            dialog.dismiss();
                            // Execute Again
                            new LogoutTask(activity).execute();
                        }
                    }).show();
        } else {

            // Also reached when doInBackground returned null without an exception, for example
            // when there was no token.
            Session.get().logout(activity);

            // CLEAR_TASK with NEW_TASK drops the whole back stack, so Back cannot return to a
            // logged-in screen.
            activity.startActivity(new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private ProgressDialog showProgressDialog(final Context context, final int message) {
        final ProgressDialog result = new ProgressDialog(context);
        result.setMessage(context.getText(message));
        result.setIndeterminate(true);
        // Back cancels the dialog, but a touch outside it does not.
        result.setCancelable(true);
        result.setCanceledOnTouchOutside(false);
        // Cancelling the dialog, by back key or the negative button, cancels the task as well. It
        // is not interrupted, so a token destroy already under way is not cut off halfway.
        result.setOnCancelListener((dialog) -> cancel(false));
        // The negative button cancels the dialog, so it takes the same path as the back key
        // through the cancel listener.
        result.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel), (dialog, which) -> dialog.cancel());
        result.show();
        mIsActive = true;
        return result;
    }

    private void dismissLogoutDialog() {
        if (mLogoutDialog != null) {
            // Dismiss can throw when the dialog's window is already gone; the fields are reset
            // anyway, so a second call does nothing.
            try {
                mLogoutDialog.dismiss();
            } catch (RuntimeException dead) {
                /* Dialog was dead already. */
            }
            mLogoutDialog = null;
            mIsActive = false;
        }
    }

    private final class LifecycleObserver implements DefaultLifecycleObserver {
        @Override
        public void onStart(final LifecycleOwner owner) {
            // When mIsActive is set, the started activity becomes the task's target: the weak
            // reference is replaced and a new dialog is shown on it.
            if (mIsActive && owner instanceof AppCompatActivity) {
                final AppCompatActivity activity = (AppCompatActivity)owner;
                mActivity = new WeakReference(activity);
                mLogoutDialog = showProgressDialog(activity, R.string.logout_progress_message);
            }
        }

        @Override
        public void onStop(final LifecycleOwner owner) {
            // Dismissing also clears mIsActive.
            dismissLogoutDialog();
        }
    }
}
