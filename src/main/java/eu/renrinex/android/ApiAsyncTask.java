package eu.renrinex.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.synchronization.Synchronization;

import java.lang.ref.WeakReference;

import nl.elvevex.android.shared.SimpleAsyncTask;

/**
 * Runs executeApiActions in the background with the current login's token, refreshed first when
 * it has expired. A failure gives a null result and is kept as the caught exception.
 */
public abstract class ApiAsyncTask extends SimpleAsyncTask {
    /**
     * Weak, so a task still running does not keep a closed screen alive.
     */
    private final WeakReference<Context> mContext;

    public ApiAsyncTask(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * Null once the context has been garbage collected.
     */
    @Nullable
    protected Context getContext() {
        return mContext.get();
    }

    protected abstract Object executeApiActions(@NonNull ApiToken token) throws Exception;

    @Override
    protected Object doInBackground(Object... params) {
        final Context context = getContext();
        // Screen already gone: nothing runs and no exception is recorded, so the result is null
        // with no cause.
        if (context == null) {
            return null;
        }
        try {
            final ApiToken token = Session.get().currentToken(context);
            // Thrown only to be caught below and kept like any other failure.
            if (token == null) {
                throw new IllegalStateException("No user is logged in");
            }
            if (token.isExpired()) {
                // The token is not reassigned, so executeApiActions gets the same object after the
                // refresh.
                Synchronization.refreshToken(token);
            }
            return executeApiActions(token);
        } catch (Exception e) {
            setCaughtException(e);
            return null;
        }
    }

    protected ProgressDialog showProgressDialog(Context context, int message) {
        // No title, an indeterminate spinner, and the user cannot cancel it.
        return ProgressDialog.show(context, null, context.getText(message), true);
    }

    /**
     * The negative button gets the cancel listener, the positive one retries.
     */
    protected void showError(Context context, int message, DialogInterface.OnClickListener onCancel, DialogInterface.OnClickListener onRetry) {
        new LeeODialogBuilder(context, R.color.danger)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null, onCancel)
                .setPositiveButton(R.string.retry, null, onRetry)
                .show();
    }
}
