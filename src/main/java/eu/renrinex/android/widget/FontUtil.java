/*
 * Returns the distance from the vertical centre of a line's text to its baseline.
 */
package eu.renrinex.android.widget;

import android.graphics.Paint;

import androidx.annotation.NonNull;

public abstract class FontUtil {
    public static float computeCenterToBaselineOffset(@NonNull Paint.FontMetrics fm) {
        float fontHeight = -fm.ascent;
        return fontHeight - (fm.descent + fontHeight) / 2;
    }
}
