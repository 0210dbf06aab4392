/*
 * Turns a press-and-hold on a view into repeated calls to perform. ACTION_DOWN schedules run on
 * the Handler after 1000 ms, and ACTION_UP or ACTION_CANCEL cancels it. run then repeats every 100
 * ms while perform returns true. A plain tap only reaches onClick, which performs once;
 * mIgnoreClick suppresses the click that ends a hold which already repeated.
 */
package eu.renrinex.android.helper;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class RepeatedClickListener implements View.OnTouchListener, View.OnClickListener, Runnable {

    private final Handler mHandler;
    /**
     * Set by run once a repeat fires and cleared by every onClick, so a hold never performs an
     * extra time on release.
     */
    private boolean mIgnoreClick;
    private boolean mRun;
    /**
     * Held weakly so a pending callback does not keep the view alive.
     */
    private WeakReference<View> mView;

    public RepeatedClickListener(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onClick(View view) {
        if (!mIgnoreClick) {
            perform();
        }

        mIgnoreClick = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(view);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                break;
        }

        // Not consuming the event lets the view go on to deliver onClick after ACTION_UP.
        return false;
    }

    public void start(View v) {
        // Repeated ACTION_DOWN events do not post a second callback.
        if (mRun) {
            return;
        }

        mRun = true;
        mView = new WeakReference<>(v);
        mHandler.postDelayed(this, 1000);
    }

    public void stop() {
        mRun = false;
        mView = null;
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        View v = mView == null ? null : mView.get();
        // Stops without rescheduling once stopped, or when the view is gone, disabled or hidden.
        if (mRun && v != null && v.isEnabled() && v.isShown()) {
            mIgnoreClick = true;
            if (perform()) {
                mHandler.postDelayed(this, 100);
            }
        }
    }

    /**
     * Return false to end the repeat sequence.
     */
    protected abstract boolean perform();
}
