/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code. It holds the data
 * it is given and draws it plainly.
 */
package com.github.mikephil.charting.animation;

/**
 * Animation state handed to renderers. This stand-in does not animate: charts are drawn whole.
 */
public class ChartAnimator {
}
