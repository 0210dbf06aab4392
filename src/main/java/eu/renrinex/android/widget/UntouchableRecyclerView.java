/*
 * Passes touch events on to RecyclerView only while its scroll state is already dragging;
 * otherwise it returns false and the event counts as unhandled.
 */
package eu.renrinex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class UntouchableRecyclerView extends RecyclerView {
    public UntouchableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return this.getScrollState() == SCROLL_STATE_DRAGGING &&
                super.onTouchEvent(e);
    }
}
