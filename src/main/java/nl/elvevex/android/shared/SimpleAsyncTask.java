package nl.elvevex.android.shared;

import android.os.AsyncTask;

/**
 * AsyncTask that keeps the exception its background work caught, and tells an optional
 * {@link Callback} when it starts and ends. Subclasses that override onPreExecute or onPostExecute
 * call super to keep the callback informed.
 */
public abstract class SimpleAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public interface Callback {
        /**
         * Called on the UI thread before the background work starts.
         */
        void onStart(SimpleAsyncTask task);

        /**
         * Called on the UI thread with the result and the caught exception (null on success).
         */
        void onEnd(SimpleAsyncTask task, Object result, Exception e);
    }

    private Exception mCaughtException;
    /**
     * Has to be set before execute, or onStart is missed.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public Exception getCaughtException() {
        return mCaughtException;
    }

    /**
     * Called from doInBackground, so the exception is reported on the UI thread afterwards.
     */
    protected void setCaughtException(Exception e) {
        // No volatile is needed: AsyncTask makes writes in doInBackground visible in
        // onPostExecute.
        mCaughtException = e;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mCallback != null) {
            mCallback.onStart(this);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // A cancelled task gets onCancelled instead of onPostExecute, so onEnd is not called for
        // it.
        super.onPostExecute(result);
        if (mCallback != null) {
            mCallback.onEnd(this, result, mCaughtException);
        }
    }
}
