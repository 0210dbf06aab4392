package eu.renrinex.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import java.time.Duration;

/**
 * Taps a view as a person does: scrolled into the window if it lies in a scrolling view, it must be shown with room on
 * the screen, and a touch at its centre, dispatched from the window's root, must reach it (not a view drawn over it).
 */
public final class UserTap {

    private UserTap() {
    }

    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // The true flag asks scrolling parents to jump at once, not animate, so the view is in
        // place after the idle below.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        // Ids from resources carry a package byte; generated ids and preference rows have none.
        final String name = view.getId() != View.NO_ID && (view.getId() >>> 24) != 0
                ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        assertTrue(name + " is not shown", view.isShown());
        final Rect shown = new Rect();
        // A view that is shown but clipped to nothing, or scrolled off, fails here.
        assertTrue(name + " has no room on the screen", view.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);

        // A touch listener sees the touch only if it reaches the view (enabled, not consumed by a view drawn over it),
        // and leaves the view's own click and the list's item click as they are.
        final View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        final boolean[] reached = {false};
        // The listener returns false unless the view's own listener consumes the event, so
        // onTouchEvent still runs and the click or item click happens.
        view.setOnTouchListener((v, event) -> {
            // OR-ed in, because only the down event tells whether the touch was routed to this
            // view.
            reached[0] |= event.getActionMasked() == MotionEvent.ACTION_DOWN;
            return listener != null && listener.onTouch(v, event);
        });
        final int[] origin = new int[2];
        view.getRootView().getLocationOnScreen(origin);
        // dispatchTouchEvent on the root takes coordinates relative to that root.
        final float x = shown.exactCenterX() - origin[0];
        final float y = shown.exactCenterY() - origin[1];
        final long now = SystemClock.uptimeMillis();
        final MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up comes 50 ms after the down, well within the long-press timeout, so this counts as
        // a click.
        final MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Sent from the root, so a view drawn on top gets the touch first, as it would on a
        // device.
        view.getRootView().dispatchTouchEvent(down);
        view.getRootView().dispatchTouchEvent(up);
        // The events come from a pool and are returned to it once dispatched.
        down.recycle();
        up.recycle();
        // The view's own listener is put back, so nothing of the tap's wrapper stays on it.
        view.setOnTouchListener(listener);
        // A list posts its item click once the row's pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                view.getParent() instanceof AbsListView ? ViewConfiguration.getPressedStateDuration() : 0));
        // Checked after the idle, so a click the list posts late has already run.
        assertTrue("a tap on " + name + " does not reach it", reached[0]);
    }
}
