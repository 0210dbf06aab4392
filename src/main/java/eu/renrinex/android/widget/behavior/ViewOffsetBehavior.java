/*
 * Lets a CoordinatorLayout child keep a top and left shift that survives relayout. Each
 * onLayoutChild lets the parent lay the child out normally, records that position in
 * ViewOffsetHelper and re-applies the stored offsets relative to it; later setter calls move the
 * view at once. Offsets requested before the first layout are held in temporary fields, then
 * applied and cleared at that layout. Subclasses read and write the shift only through the public
 * getters and setters.
 */
package eu.renrinex.android.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public abstract class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Created on the first layout and tied to the child seen then. It is null until that point,
     * which every accessor checks.
     */
    private ViewOffsetHelper viewOffsetHelper;
    /**
     * Offsets requested before the helper exists; zero means none is pending.
     */
    private int tempVerticalOffset = 0;
    private int tempHorizontalOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Default layout puts the child back at its plain position, so the stored offsets must be
        // applied again below.
        parent.onLayoutChild(child, layoutDirection);

        if (viewOffsetHelper == null) {
            viewOffsetHelper = new ViewOffsetHelper(child);
        }
        viewOffsetHelper.onViewLayout();
        // Must follow onViewLayout, because applyOffsets measures the current shift against the
        // recorded layout position.
        viewOffsetHelper.applyOffsets();

        if (tempVerticalOffset != 0) {
            viewOffsetHelper.setVerticalOffset(tempVerticalOffset);
            tempVerticalOffset = 0;
        }
        if (tempHorizontalOffset != 0) {
            viewOffsetHelper.setHorizontalOffset(tempHorizontalOffset);
            tempHorizontalOffset = 0;
        }

        // Returning true tells the coordinator the child has been laid out here.
        return true;
    }

    public boolean setVerticalOffset(int offset) {
        if (viewOffsetHelper != null) {
            return viewOffsetHelper.setVerticalOffset(offset);
        } else {
            tempVerticalOffset = offset;
        }
        // Returns false when the value was only buffered, so callers see no movement yet.
        return false;
    }

    public boolean setHorizontalOffset(int offset) {
        if (viewOffsetHelper != null) {
            return viewOffsetHelper.setHorizontalOffset(offset);
        } else {
            tempHorizontalOffset = offset;
        }
        return false;
    }

    public int getVerticalOffset() {
        // Returns 0 before the first layout, even if an offset is pending.
        return viewOffsetHelper != null ? viewOffsetHelper.getVerticalOffset() : 0;
    }

    public int getHorizontalOffset() {
        return viewOffsetHelper != null ? viewOffsetHelper.getHorizontalOffset() : 0;
    }

    public void setVerticalOffsetEnabled(boolean verticalOffsetEnabled) {
        // Ignored before the first layout, so the flag cannot be set early.
        if (viewOffsetHelper != null) {
            viewOffsetHelper.setVerticalOffsetEnabled(verticalOffsetEnabled);
        }
    }

    public boolean isVerticalOffsetEnabled() {
        return (viewOffsetHelper != null) && viewOffsetHelper.isVerticalOffsetEnabled();
    }

    public void setHorizontalOffsetEnabled(boolean horizontalOffsetEnabled) {
        if (viewOffsetHelper != null) {
            viewOffsetHelper.setHorizontalOffsetEnabled(horizontalOffsetEnabled);
        }
    }

    public boolean isHorizontalOffsetEnabled() {
        return (viewOffsetHelper != null) && viewOffsetHelper.isHorizontalOffsetEnabled();
    }

    /**
     * Holds one view's laid-out position and wanted offsets, and moves the view by the difference
     * between them.
     */
    static class ViewOffsetHelper {
        private final View view;
        private int layoutTop;
        private int layoutLeft;
        private int offsetTop;
        private int offsetLeft;
        private boolean verticalOffsetEnabled = true;
        private boolean horizontalOffsetEnabled = true;

        ViewOffsetHelper(View view) {
            this.view = view;
        }

        void onViewLayout() {
            layoutTop = view.getTop();
            layoutLeft = view.getLeft();
        }

        void applyOffsets() {
            // view.getTop() - layoutTop is the shift already applied, so only the remainder is
            // moved. For example, with layoutTop 100, top 130 and offsetTop -20, the view moves by
            // -50 to 80.
            ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
            ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - layoutLeft));
        }

        boolean setVerticalOffset(int offset) {
            // When disabled, the new offset is neither stored nor applied and false is returned.
            if (verticalOffsetEnabled && offsetTop != offset) {
                offsetTop = offset;
                applyOffsets();
                return true;
            }
            return false;
        }

        boolean setHorizontalOffset(int offset) {
            if (horizontalOffsetEnabled && offsetLeft != offset) {
                offsetLeft = offset;
                applyOffsets();
                return true;
            }
            return false;
        }

        int getVerticalOffset() {
            return offsetTop;
        }

        int getHorizontalOffset() {
            return offsetLeft;
        }

        void setVerticalOffsetEnabled(boolean enabled) {
            verticalOffsetEnabled = enabled;
        }

        boolean isVerticalOffsetEnabled() {
            return verticalOffsetEnabled;
        }

        void setHorizontalOffsetEnabled(boolean enabled) {
            horizontalOffsetEnabled = enabled;
        }

        boolean isHorizontalOffsetEnabled() {
            return horizontalOffsetEnabled;
        }
    }
}
