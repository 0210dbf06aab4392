/*
 * Fades in and raises a bar view as the first NestedScrollView child of the same CoordinatorLayout
 * scrolls. On layout the scroll view gets a top padding equal to the bar's measured height with
 * clipToPadding off, so content starts below the bar and scrolls under it. Each measure makes the
 * bar's background transparent. As scrollY grows, background alpha eases from 0 to 255 over the
 * first 60dp and elevation from 1 to 12 pixels between 60dp and 100dp; both are refreshed on
 * layout and before each nested scroll step.
 */
package eu.renrinex.android.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

public class ElevatingViewBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public ElevatingViewBehavior() {
    }

    public ElevatingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Allow only vertical scrolling of direct children of the coordinator layout
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL && target.getParent() == coordinatorLayout;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Uses the target's scrollY as it is before this dy is applied.
        setAttrs(child, target.getScrollY());
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, V child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // mutate() keeps the alpha change from reaching other views that share the same drawable
        // state. Returning false leaves the measuring to the coordinator.
        child.getBackground().mutate().setAlpha(0);
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        NestedScrollView scrollView = findScrollView(parent);
        if (scrollView != null) {
            setPadding(scrollView, child);
            setAttrs(child, scrollView.getScrollY());
        }

        // Returning false lets the coordinator lay out the child itself.
        return false;
    }

    /**
     * Returns the first direct child that is a NestedScrollView, or null if there is none, in
     * which case layout leaves padding and bar untouched.
     */
    private NestedScrollView findScrollView(@NonNull CoordinatorLayout coordinatorLayout) {
        for (int i = 0; i < coordinatorLayout.getChildCount(); i++) {
            View view = coordinatorLayout.getChildAt(i);
            if (view instanceof NestedScrollView) {
                return (NestedScrollView) view;
            }
        }
        return null;
    }

    private void setPadding(NestedScrollView recyclerView, V child) {
        recyclerView.setClipToPadding(false);
        int childHeight = child.getMeasuredHeight();
        // Leaves the padding as it is while the bar has no measured height yet.
        if (childHeight > 0) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), childHeight, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }
    }

    private void setAttrs(V child, int scrollY) {
        float elevation = getProgress(child.getContext(), scrollY, 60, 100);
        float alpha = getProgress(child.getContext(), scrollY, 0, 60);

        // Elevation is set in pixels and runs from 1 to 12 as progress goes from 0 to 1.
        ViewCompat.setElevation(child, elevation * 11 + 1);
        child.getBackground().setAlpha((int) (alpha * 255));
    }

    private float getProgress(Context context, int y, int start, int end) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // A start of 0 skips conversion, since 0dp is 0px at any density.
        float startY = start == 0 ? 0 : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, start, metrics);

        if (y <= startY) {
            return 0;
        } else {
            float endY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, end, metrics);

            if (y >= endY) {
                return 1;
            } else {
                // At density 2, start 60 and end 100 become 120px and 200px. y 160 gives t 0.5 and
                // returns 0.5; y 140 gives t 0.25 and returns 0.125.
                return easeInOutQuad((y - startY) / (endY - startY));
            }
        }
    }

    private float easeInOutQuad(float t) {
        // Quadratic ease-in then ease-out. Both halves give 0.5 at t 0.5, and 0 maps to 0 and 1 to
        // 1.
        return t < .5 ? 2 * t * t : -1 + (4 - 2 * t) * t;
    }
}
