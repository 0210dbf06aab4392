/*
 * Reads the current screen width in density-independent pixels from the context's configuration.
 */
package eu.renrinex.android.helper;

import android.content.Context;

abstract public class ScreenHelper {
    public static int getWidth(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }
}
