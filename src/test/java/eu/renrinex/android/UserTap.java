package eu.renrinex.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Taps a view as a person does: scrolled into the window if it lies in a scrolling view, it must be shown with room on
 * the screen, and a touch at its centre, dispatched from the window's root, must reach it (not a view drawn over it).
 */
final class UserTap {

    private UserTap() {
    }

    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        final String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        final Rect shown = new Rect();
        assertTrue(name + " has no room on the screen", view.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);

        final View.OnClickListener listener = shadowOf(view).getOnClickListener();
        final boolean clickable = view.isClickable();
        final boolean[] reached = {false};
        final View.OnClickListener probe = v -> {
            reached[0] = true;
            if (listener != null) {
                listener.onClick(v);
            }
        };
        view.setOnClickListener(probe);
        final int[] origin = new int[2];
        view.getRootView().getLocationOnScreen(origin);
        final float x = shown.exactCenterX() - origin[0];
        final float y = shown.exactCenterY() - origin[1];
        final long now = SystemClock.uptimeMillis();
        final MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        final MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.getRootView().dispatchTouchEvent(down);
        view.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
        // A listener the tap itself set (the screen moved on) stays.
        if (shadowOf(view).getOnClickListener() == probe) {
            view.setOnClickListener(listener);
            view.setClickable(clickable);
        }
        assertTrue("a tap on " + name + " does not reach it", reached[0]);
    }
}
