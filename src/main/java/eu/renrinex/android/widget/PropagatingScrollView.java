/*
 * Hands each touch event to the parent ViewGroup's onTouchEvent first, then runs its own scroll
 * handling. The return value reflects only this view's handling.
 */
package eu.renrinex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * This subclass of ScrollView propagates touch events to its parent.
 */
public class PropagatingScrollView extends ScrollView {
    /**
     * Guards against re-entry: if the parent's handler sends the same event back into this view,
     * the nested call returns false instead of recursing.
     */
    private boolean propagating = false;
    public PropagatingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (propagating) {
            return false;
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            propagating = true;
            ((ViewGroup) parent).onTouchEvent(ev);
            propagating = false;
        }
        return super.onTouchEvent(ev);
    }
}
