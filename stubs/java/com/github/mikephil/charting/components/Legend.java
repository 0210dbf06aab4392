/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code. It holds the data
 * it is given and draws it plainly.
 */
package com.github.mikephil.charting.components;

/**
 * The row of data set labels, each after a square of its colour.
 */
public class Legend extends ComponentBase {
    /**
     * The library's enum also has CENTER.
     */
    public enum LegendVerticalAlignment {
        TOP,
        BOTTOM
    }

    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }
}
