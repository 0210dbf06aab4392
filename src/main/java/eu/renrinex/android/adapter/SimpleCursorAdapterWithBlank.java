/*
 * Offers a cursor adapter with one blank "nothing selected" entry, placed either first or last,
 * using the parent's arrays of top and bottom blanks.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.demo.R;

public class SimpleCursorAdapterWithBlank extends SimpleCursorAdapterWithBlanks {

    public SimpleCursorAdapterWithBlank(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        // The default blank shows the none hint and is placed at the bottom.
        this(context, layout, c, from, to, R.string.hint_none, false, flags);
    }

    public SimpleCursorAdapterWithBlank(Context context, int layout, Cursor c, String[] from, int[] to, int nothingSelectedText, boolean top, int flags) {
        // When top is true, the text goes into the first array and the second is null; when top is
        // false, the order is reversed, so only one blank is ever added.
        super(context, layout, c, from, to, top ? new int[] {nothingSelectedText} : null, top ? null : new int[] {nothingSelectedText}, flags);
    }

}
