/*
 * Lets a view slide off the top of a CoordinatorLayout as nested content scrolls, keeping its
 * vertical offset between 0 (fully shown) and minus its height plus vertical margins.
 * onLayoutChild sets that lower bound. onStartNestedScroll accepts vertical scrolls only when the
 * target's content does not fit in the room left beside the view. onNestedPreScroll turns each
 * delta into an offset change through scrollVerticalOffset and setClampedVerticalOffset, while
 * ViewOffsetBehavior stores and applies the offset.
 */
package eu.renrinex.android.widget.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;

public class CollapsibleViewBehavior<V extends View> extends ViewOffsetBehavior<V> {

    /**
     * Lowest allowed offset. Until onLayoutChild first runs it stays Integer.MIN_VALUE, so
     * clamping has no real lower limit.
     */
    private int minOffset = Integer.MIN_VALUE;

    public CollapsibleViewBehavior() {
    }

    public CollapsibleViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Reads the height the child has before super lays it out. With a 100px height and 8px top
        // and bottom margins, the bound becomes -116.
        minOffset = -child.getHeight();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            minOffset = minOffset - (((ViewGroup.MarginLayoutParams) lp).topMargin + ((ViewGroup.MarginLayoutParams) lp).bottomMargin);
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       V child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes,
                                       int type) {
        boolean started = false;

        // Starts when the scroll is vertical and either the target is not a ScrollingView or the
        // room the coordinator leaves after the target's content is at most this view's height
        // plus margins. For example, with coordinator 1000, range 900 and view 150, 100 <= 150 so
        // it starts; with range 800, 200 > 150 so it does not.
        if ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                && (!(target instanceof ScrollingView)
                || (coordinatorLayout.getHeight() - ((ScrollingView) target).computeVerticalScrollRange()) <= (child.getHeight() + (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    ? (((ViewGroup.MarginLayoutParams) child.getLayoutParams()).topMargin + ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin)
                    : 0)))) {
            started = true;
        }

        return started;
    }

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  V child,
                                  View target,
                                  int dx,
                                  int dy,
                                  int[] consumed,
                                  int type) {
        // Nothing is written to consumed, so the target still scrolls by the full dy while this
        // view moves.
        if (dy != 0) {
            if (dy > 0) {
                scrollVerticalOffset(dy);
            } else {
                // Downward scrolls reveal the view at half speed but by at least one pixel: dy -7
                // gives -3, since integer division truncates toward zero, and dy -1 gives 0, which
                // becomes -1.
                scrollVerticalOffset(Math.min(dy / 2, -1));
            }
        }
    }

    /**
     * Does nothing with scroll the target has already handled; all movement of this view happens
     * in onNestedPreScroll.
     */
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               V child,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type,
                               int[] consumed) {
    }

    @Override
    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout coordinatorLayout,
                                                   View child,
                                                   Rect rectangle,
                                                   boolean immediate) {
        // Fully shows the view again and returns true only if the offset actually changed.
        return setVerticalOffset(0);
    }

    private int scrollVerticalOffset(int dy) {
        return setClampedVerticalOffset(getVerticalOffset() - dy);
    }

    private int setClampedVerticalOffset(int offset) {
        int oldOffset = getVerticalOffset();
        int clampedOffset = MathUtils.clamp(offset, minOffset, 0);
        // Returns how far the view moved (old minus new) or 0 if nothing changed. For example, old
        // -20, request -100 and bound -80 give -80 and return 60.
        return setVerticalOffset(clampedOffset) ? (oldOffset - clampedOffset) : 0;
    }

}
