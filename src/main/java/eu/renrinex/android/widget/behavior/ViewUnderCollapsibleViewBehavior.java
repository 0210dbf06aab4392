/*
 * Keeps a view below a sibling that uses CollapsibleViewBehavior and lets it follow or leave that
 * sibling during nested scrolling. The view's vertical offset stays between 0 and maxOffset, which
 * is the sibling's bottom edge plus its bottom margin, or 0 when the sibling is GONE.
 * onDependentViewChanged recomputes that bound and either keeps the view attached to the sibling
 * or only re-clamps it. onNestedPreScroll moves the view up by positive deltas before the target
 * scrolls, onNestedScroll lowers it by what the target could not scroll, and ViewOffsetBehavior
 * applies the offset.
 */
package eu.renrinex.android.widget.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ViewUnderCollapsibleViewBehavior<V extends View> extends ViewOffsetBehavior<V> {

    /**
     * Largest allowed offset, taken from the dependency in the last onDependentViewChanged; it is
     * 0 before that.
     */
    private int maxOffset;
    /**
     * Set once the scroll position has been checked. After that, the previous offset decides
     * whether the view sticks to the dependency.
     */
    private boolean initialized;

    public ViewUnderCollapsibleViewBehavior() {
    }

    public ViewUnderCollapsibleViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent,
                                   V child,
                                   View dependency) {
        ViewGroup.LayoutParams layoutParams = dependency.getLayoutParams();
        // Depends on any sibling whose behavior is a CollapsibleViewBehavior.
        return layoutParams instanceof CoordinatorLayout.LayoutParams &&
                ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior() instanceof CollapsibleViewBehavior;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                                          V child,
                                          View dependency) {
        ViewGroup.LayoutParams layoutParams = dependency.getLayoutParams();

        final boolean atTop;
        // Uses the bound from the previous call. While that bound is 0, the child's scroll state
        // is checked instead.
        if (initialized && maxOffset > 0) {
            atTop = (maxOffset == getVerticalOffset());
        } else {
            atTop = isScrollViewAtTop(child, 0);
            initialized = true;
        }

        // getTop includes the dependency's own offset, so as the dependency collapses this bound
        // shrinks with it.
        maxOffset = dependency.getVisibility() == View.GONE ? 0 : (dependency.getTop() + dependency.getHeight());
        if (layoutParams instanceof ViewGroup.MarginLayoutParams && dependency.getVisibility() != View.GONE) {
            maxOffset += ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }

        if (atTop) {
            // A view that sat at the old bound moves to the new one. The result is true only if
            // the offset changed, telling the coordinator the child moved.
            return setClampedVerticalOffset(maxOffset) == 0 ? false : true;
        } else {
            // scrollVerticalOffset(0) keeps the current offset and only clamps it into the new
            // range; for example, offset 300 with a new bound of 200 becomes 200.
            return scrollVerticalOffset(0) == 0 ? false : true;
        }
    }

    /**
     * Searches the view and its descendants for a ScrollingView and returns true on the first one
     * found at scroll offset 0.
     */
    private boolean isScrollViewAtTop(View child, int depth) {
        if (child instanceof ScrollingView) {
            boolean atTop = ((ScrollingView) child).computeVerticalScrollOffset() == 0;
            if (atTop && child instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) child;
                // With no children yet, a one-shot listener checks again when the first child
                // attaches. If the list is then scrolled more than 8dp, it sets the offset to 0,
                // and in either case it removes itself.
                if (recyclerView.getChildCount() == 0) {
                    recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                        @Override
                        public void onChildViewAttachedToWindow(@NonNull View view) {
                            if (recyclerView.computeVerticalScrollOffset() > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getResources().getDisplayMetrics())) {
                                setClampedVerticalOffset(0);
                            }
                            recyclerView.removeOnChildAttachStateChangeListener(this);
                        }

                        @Override
                        public void onChildViewDetachedFromWindow(@NonNull View view) {
                        }
                    });
                }
            }
            return atTop;
        } else if (depth < 3 && child instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) child;
            for (int i = 0, l = viewGroup.getChildCount(); i < l; i++) {
                if (isScrollViewAtTop(viewGroup.getChildAt(i), depth + 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent,
                                       V child,
                                       View dependency) {
        // With no dependency left, the view goes back to its laid-out position.
        setVerticalOffset(0);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       V child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes,
                                       int type) {
        boolean started = false;

        // Starts for vertical scrolls when the target is not a ScrollingView, when its content is
        // taller than the part of this view inside the coordinator, or when the view is below its
        // bound. For example, with coordinator 1000, view top 200 and height 1000, 200px is cut
        // off and 800px is visible, so a range of 900 starts it.
        if ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                && (!(target instanceof ScrollingView)
                || ((ScrollingView) target).computeVerticalScrollRange() > child.getHeight() - Math.max(child.getTop() + child.getHeight() - coordinatorLayout.getHeight(), 0)
                || getVerticalOffset() < maxOffset)) {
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
        if (dy > 0) {
            // Positive dy moves the view up toward 0 first, and the amount moved is reported as
            // consumed so the target scrolls only the rest. For example, offset 150 and dy 200
            // move the view 150 and leave 50.
            consumed[1] = scrollVerticalOffset(dy);
        }
    }

    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               V child,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type,
                               int[] consumed) {
        if (dyUnconsumed < 0) {
            // Negative scroll the target could not perform lowers the view toward maxOffset. The
            // negative amount moved is written to consumed.
            consumed[1] = scrollVerticalOffset(dyUnconsumed);
        }
    }

    @Override
    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout coordinatorLayout,
                                                   View child,
                                                   Rect rectangle,
                                                   boolean immediate) {
        // Moves the view to offset 0 and returns true only if it moved.
        return setVerticalOffset(0);
    }

    private int scrollVerticalOffset(int dy) {
        return setClampedVerticalOffset(getVerticalOffset() - dy);
    }

    private int setClampedVerticalOffset(int offset) {
        int oldOffset = getVerticalOffset();
        int clampedOffset = MathUtils.clamp(offset, 0, maxOffset);
        // Returns old minus new offset, or 0 if the offset did not change.
        return setVerticalOffset(clampedOffset) ? (oldOffset - clampedOffset) : 0;
    }

}
