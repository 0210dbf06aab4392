/*
 * Shows queued API actions for pigs in a two-line list row. The first line shows the pig's code or
 * ear tag with an orange dot icon, plus a pencil icon when the action was corrected, and the
 * second line shows when the action was queued. Column indexes for the queue time and the
 * corrected flag are looked up in swapCursor and reused by every bindView. A single Pig object is
 * refilled from the cursor for each row.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;

import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Obj;

public class PigApiActionAdapter extends ResourceCursorAdapter {
    /**
     * Reused for every bind, so it only ever holds the data of the last bound row.
     */
    private final Pig tempPig = new Pig();
    /**
     * Filled in swapCursor and read in bindView.
     */
    private int queuedAtIndex;
    private int correctedIndex;

    public PigApiActionAdapter(Context context, Cursor c, int flags) {
        super(context, android.R.layout.simple_list_item_2, c, flags);
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // A null cursor keeps the previous indexes. A non-null cursor must contain both columns,
        // or getColumnIndexOrThrow throws.
        if (newCursor != null) {
            queuedAtIndex = newCursor.getColumnIndexOrThrow("apiActions_queuedAt");
            correctedIndex = newCursor.getColumnIndexOrThrow("apiActions_corrected");
        }

        return super.swapCursor(newCursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);

        TextView text1 = view.findViewById(android.R.id.text1);
        TextView text2 = view.findViewById(android.R.id.text2);

        text1.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.icon_padding));
        // The hint shows whenever the bound code or ear tag text is empty.
        text1.setHint(R.string.pig_noEarTagOrCode);
        text1.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(context, FontAwesome.Icon.dot_circle_o)
                .setColorResource(R.color.leeoOrange)
                .build(),
            null, null, null
        );
        // Aligns the second line with the first line's text by using text1's total left padding,
        // which includes the dot icon and its drawable padding.
        text2.setPadding(
            text1.getTotalPaddingLeft(),
            text2.getPaddingTop(),
            text2.getTotalPaddingRight(),
            text2.getPaddingBottom()
        );

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView text1 = view.findViewById(android.R.id.text1);
        TextView text2 = view.findViewById(android.R.id.text2);

        tempPig.readCursor(cursor);
        text1.setText(tempPig.currentCodeOrEarTag());

        // Only a stored true marks the row as corrected; null and false both leave it uncorrected.
        boolean corrected = Obj.equals(DbHelper.getBooleanFromCursor(cursor, correctedIndex), Boolean.TRUE);
        if (corrected) {
            // Keeps the left dot icon set in newView and changes only the right slot. The else
            // branch clears that slot so a recycled view does not keep a previous row's pencil.
            text1.setCompoundDrawablesWithIntrinsicBounds(
                text1.getCompoundDrawables()[0],
                null,
                new IconDrawable.Builder(context, FontAwesome.Icon.pencil)
                    .setColorResource(R.color.primaryNormal)
                    .build(),
                null
            );
        } else {
            text1.setCompoundDrawablesWithIntrinsicBounds(
                text1.getCompoundDrawables()[0],
                null, null, null
            );
        }

        Date queuedAt = DbHelper.getDateTimeFromCursor(cursor, queuedAtIndex);
        // A missing queue time leaves the second line empty.
        text2.setText(queuedAt != null ? DateFormatter.formatDateTime(context, queuedAt, true) : null);
    }
}
