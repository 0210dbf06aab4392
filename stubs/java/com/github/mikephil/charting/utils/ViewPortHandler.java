/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code. It holds the data
 * it is given and draws it plainly.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.RectF;

/**
 * The area of the chart view that the data is drawn in (the view minus offsets and labels).
 */
public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
    }

    /**
     * Sizes (line widths, text sizes, radii) are given in dp, as in layouts.
     */
    public static float convertDpToPixel(float dp) {
        // In MPAndroidChart this helper is in Utils.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
