/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code. It holds the data
 * it is given and draws it plainly.
 */
package com.github.mikephil.charting.formatter;

import java.text.NumberFormat;

/**
 * Turns axis and point values into labels. Axes ask for their labels in ascending order.
 */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        // The library returns String.valueOf(value), while this uses locale grouping.
        return NumberFormat.getInstance().format(value);
    }
}
