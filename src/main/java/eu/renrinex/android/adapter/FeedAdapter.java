/*
 * Cursor adapter for choosing a feed, showing the translated feed name and description in a
 * two-line row. It passes the other-feed string resource to its blank-entry base class. When the
 * cursor has a remainingQuantity column with a value, the remaining weight is put before the
 * description. Weight units follow the session's unit setting, which is read once when the adapter
 * is built.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import eu.renrinex.android.Session;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Weight;

import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Obj;

public class FeedAdapter extends SimpleCursorAdapterWithBlank {
    private final boolean imperial;

    public FeedAdapter(Context context, Cursor c) {
        super(context, android.R.layout.simple_list_item_2, c, new String[] {"feed_name_translation", "feed_description_translation"},
                new int[] {android.R.id.text1, android.R.id.text2}, R.string.other_feed, false, 0);
        imperial = Obj.equals(Session.get().unitOfMeasurement(context), "imperial");
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        final View view = super.newDropDownView(context, cursor, parent);
        ((TextView)view.findViewById(android.R.id.text1)).setHint(R.string.no_name);
        return view;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View view = super.newView(context, cursor, parent);
        ((TextView)view.findViewById(android.R.id.text1)).setHint(R.string.no_name);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);

        final int feedQuantityIdx = cursor.getColumnIndex("remainingQuantity");
        // getColumnIndex returns -1 when the query lacks the column; in that case the description
        // stays as the base class bound it.
        if (feedQuantityIdx > -1) {
            Integer feedQuantity = DbHelper.getIntegerFromCursor(cursor, feedQuantityIdx);
            if (feedQuantity != null) {
                final TextView description = view.findViewById(android.R.id.text2);

                final SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(context.getString(R.string.feed_registration_feed_plan_remaining_format, Weight.formatWeight(context, feedQuantity, imperial)));
                // The base class has already bound the description. For a description "Starter",
                // the result is the remaining-weight text followed by " - Starter".
                if (description.length() > 0) {
                    builder.append(" - ").append(description.getText());
                }
                description.setText(builder);
            }
        }
    }

    @Override
    protected void bindBlankView(View view, int position) {
        super.bindBlankView(view, position);
        // The blank entry shows as a single large line with its description hidden.
        TextViewCompat.setTextAppearance(view.findViewById(android.R.id.text1), android.R.style.TextAppearance_Large);
        final View description = view.findViewById(android.R.id.text2);
        if (description != null) {
            description.setVisibility(View.GONE);
        }
    }
}
