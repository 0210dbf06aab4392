/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code. It holds the data
 * it is given and draws it plainly.
 */
package com.github.mikephil.charting.components;

/**
 * A text drawn in a corner of the chart. The app only ever sets none (null), so this stand-in
 * keeps no text.
 */
public class Description {
}
