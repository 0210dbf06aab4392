/*
 * Shows pig group rows from a cursor as cards in a ListView-style adapter. Subclasses choose the
 * cursor columns for name, creation time and the three counts. newView inflates the card once and
 * sets up the icons and hints that stay the same. bindView fills in per-row text every time a view
 * is reused. A column hook that returns null skips that part of the card.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import eu.renrinex.android.demo.R;

import java.text.NumberFormat;
import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DbHelper;

public abstract class PigGroupBaseAdapter extends ResourceCursorAdapter {

    /**
     * These are the default column names, in the order total, male, female, and bindView reads
     * them by index 0, 1 and 2.
     */
    private static final String[] PIG_COUNT_COLUMNS = new String[] { "pigGroupInfo_totalCount", "pigGroupInfo_maleCount", "pigGroupInfo_femaleCount" };

    /**
     * The number format uses the default locale, so a count of 1234 may show as "1,234" or
     * "1.234".
     */
    private final NumberFormat mNumberFormat;

    public PigGroupBaseAdapter(Context context, Cursor c, int flags) {
        super(context, R.layout.list_item_pig_collection_card, c, flags);
        mNumberFormat = NumberFormat.getInstance();
    }

    /**
     * Returning null, the default, leaves the name view untouched during binding.
     */
    protected String getNameColumn() { return null; }
    /**
     * Subclasses must supply this, but they may still return null to hide the creation date
     * binding.
     */
    protected abstract String getCreatedAtColumn();
    /**
     * Overrides must return at least three names in total, male, female order; a shorter array or
     * null skips all count binding.
     */
    protected String[] getPigCountColumns() { return PIG_COUNT_COLUMNS; }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The parent inflates list_item_pig_collection_card, the layout passed to the constructor.
        View view = super.newView(context, cursor, parent);
        TextView pigCountTV = (TextView) view.findViewById(R.id.pig_count);
        TextView maleCountTV = (TextView) view.findViewById(R.id.male_count);
        TextView femaleCountTV = (TextView) view.findViewById(R.id.female_count);
        TextView nameTV = (TextView) view.findViewById(R.id.name);
        // Layouts without a name view are allowed, so the hint is set only when one exists.
        if (nameTV != null) {
            nameTV.setHint(context.getString(R.string.no_name));
        }
        // The icons are built once per inflated view in newView rather than in bindView, so
        // recycled views keep them without rebuilding.
        pigCountTV.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(context, FontAwesome.Icon.github_alt).setIconSizeDimen(R.dimen.icon_size_sm).build(), null, null, null);
        maleCountTV.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(context, FontAwesome.Icon.mars).setIconSizeDimen(R.dimen.icon_size_sm).setColorResource(R.color.male_blue).build(), null, null, null);
        femaleCountTV.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(context, FontAwesome.Icon.venus).setIconSizeDimen(R.dimen.icon_size_sm).setColorResource(R.color.female_pink).build(), null, null, null);

        // The hints "0" show only while the text is empty. bindView always writes a number when
        // counts are bound, so the hint matters only when counts are skipped.
        maleCountTV.setHint("0");
        femaleCountTV.setHint("0");

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String nameColumn = getNameColumn();
        if (nameColumn != null) {
            TextView nameTV = (TextView) view.findViewById(R.id.name);
            nameTV.setText(cursor.getString(cursor.getColumnIndexOrThrow(nameColumn)));
        }

        String createdAtColumn = getCreatedAtColumn();
        if (createdAtColumn != null) {
            TextView createdAtTV = (TextView) view.findViewById(R.id.created_at);
            // A null date clears the text view, so a recycled view does not keep the previous
            // row's date.
            Date createdAt = DbHelper.getDateTimeFromCursor(cursor, cursor.getColumnIndexOrThrow(createdAtColumn));
            createdAtTV.setText(createdAt == null ? null : DateFormatter.formatDateTime(context, createdAt));
        }

        String[] pigCountColumns = getPigCountColumns();
        if (pigCountColumns != null && pigCountColumns.length >= 3) {
            TextView pigCountTV = (TextView) view.findViewById(R.id.pig_count);
            TextView maleCountTV = (TextView) view.findViewById(R.id.male_count);
            TextView femaleCountTV = (TextView) view.findViewById(R.id.female_count);
            // getColumnIndexOrThrow throws IllegalArgumentException if a configured column is
            // missing from the cursor's projection.
            pigCountTV.setText(mNumberFormat.format(cursor.getInt(cursor.getColumnIndexOrThrow(pigCountColumns[0]))));
            maleCountTV.setText(mNumberFormat.format(cursor.getInt(cursor.getColumnIndexOrThrow(pigCountColumns[1]))));
            femaleCountTV.setText(mNumberFormat.format(cursor.getInt(cursor.getColumnIndexOrThrow(pigCountColumns[2]))));
        }

        // Dim disabled items
        if (!areAllItemsEnabled()) {
            // Alpha is set in both branches because views are recycled, and a dimmed view would
            // otherwise stay at 0.3 when reused for an enabled row.
            if (isEnabled(cursor.getPosition())) {
                view.setAlpha(1);
            } else {
                view.setAlpha(0.3f);
            }
        }
    }
}
