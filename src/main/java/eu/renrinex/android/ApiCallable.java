package eu.renrinex.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.synchronization.Synchronization;

/**
 * One server request made with the current login's token, meant to run on an executor. The
 * listeners are called on that executor's thread: either the result listener or, once a failure is
 * reported, only the exception listener.
 */
public abstract class ApiCallable<R> implements Runnable {

    public interface ResultListener<R> {
        void onResult(R result);
    }

    public interface ExceptionListener {
        void onException(Exception exception);
    }

    private final Context mContext;
    private final ResultListener<R> mResultListener;
    private final ExceptionListener mExceptionListener;
    /**
     * Set by onException and never reset, so after a failure a second run would drop its result
     * too.
     */
    private boolean mFailed;

    /**
     * Only the application context is kept, so a request outliving its screen does not hold on
     * to it.
     */
    public ApiCallable(@NonNull Context context, @NonNull ResultListener<R> resultListener, @Nullable ExceptionListener exceptionListener) {
        mContext = context.getApplicationContext();
        mResultListener = resultListener;
        mExceptionListener = exceptionListener;
    }

    protected Context getContext() {
        return mContext;
    }

    protected abstract R execute(@NonNull ApiToken apiToken) throws Exception;

    @Override
    public void run() {
        try {
            final ApiToken apiToken = Session.get().currentToken(mContext);
            if (apiToken == null) {
                // Reported through onException like any failure of the request.
                throw new IllegalStateException("No user is logged in");
            }
            if (apiToken.isExpired()) {
                Synchronization.refreshToken(apiToken);
            }
            final R result = execute(apiToken);
            // execute may report a failure itself and still return; the result is then left out.
            if (!mFailed) {
                // An exception thrown by the result listener is caught below and reported as a
                // failure as well.
                mResultListener.onResult(result);
            }
        } catch (Exception e) {
            onException(e);
        }
    }

    /**
     * Reports a failure; the result listener is no longer called for this request.
     */
    protected void onException(Exception exception) {
        mFailed = true;
        // Without an exception listener a failure is only recorded in mFailed.
        if (mExceptionListener != null) {
            mExceptionListener.onException(exception);
        }
    }
}
