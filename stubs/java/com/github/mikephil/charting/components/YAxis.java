/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code. It holds the data
 * it is given and draws it plainly.
 */
package com.github.mikephil.charting.components;

/**
 * A value axis, drawn at the left or the right of the content area.
 */
public class YAxis extends AxisBase {
}
