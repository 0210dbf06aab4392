/*
 * Shows pending API actions grouped into runs of the same type, using a two-line list item. The
 * first line describes the type and count, with a pencil when actions in the run are corrected;
 * the second shows when the run was queued. buildQueryable produces the grouped query whose
 * columns this adapter reads. swapCursor caches those column indexes, and getItem and bindView
 * depend on them matching the current cursor.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import java.util.Date;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Obj;

public class TimeGroupedApiActionAdapter extends ResourceCursorAdapter {
    /**
     * Column indexes cached from the last non-null cursor passed to swapCursor.
     */
    private int typeIndex;
    private int quantityIndex;
    private int correctedQuantityIndex;
    private int minQueuedAtIndex;
    private int maxQueuedAtIndex;

    public TimeGroupedApiActionAdapter(Context context, Cursor c, int flags) {
        super(context, android.R.layout.simple_list_item_2, c, flags);
    }

    @Override
    public Item getItem(int position) {
        Cursor cursor = getCursor();
        // Returns null when the cursor cannot move to the position; each call builds a new Item.
        if (cursor.moveToPosition(position)) {
            Item item = new Item();
            item.type = cursor.getString(typeIndex);
            item.quantity = cursor.getInt(quantityIndex);
            item.minQueuedAt = DbHelper.getDateTimeFromCursor(cursor, minQueuedAtIndex);
            item.maxQueuedAt = DbHelper.getDateTimeFromCursor(cursor, maxQueuedAtIndex);

            return item;
        }

        return null;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor != null) {
            typeIndex = newCursor.getColumnIndexOrThrow("type");
            quantityIndex = newCursor.getColumnIndexOrThrow("quantity");
            correctedQuantityIndex = newCursor.getColumnIndexOrThrow("correctedQuantity");
            minQueuedAtIndex = newCursor.getColumnIndexOrThrow("minQueuedAt");
            maxQueuedAtIndex = newCursor.getColumnIndexOrThrow("maxQueuedAt");
        }

        return super.swapCursor(newCursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView textView1 = view.findViewById(android.R.id.text1);
        TextView textView2 = view.findViewById(android.R.id.text2);

        String type = cursor.getString(typeIndex);
        int quantity = cursor.getInt(quantityIndex);
        int correctedQuantity = cursor.getInt(correctedQuantityIndex);

        if (type != null) {
            textView1.setText(ApiActions.getDescription(context, type, quantity));
        } else {
            textView1.setText(null);
        }

        // correctedQuantity counts the corrected actions in the run: none shows no icon, all shows
        // a pencil in the normal color, and some shows it in the disabled color.
        if (correctedQuantity == 0) {
            textView1.setCompoundDrawables(null, null, null, null);
        } else if (correctedQuantity == quantity) {
            textView1.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    new IconDrawable.Builder(context, FontAwesome.Icon.pencil).setColorResource(R.color.primaryNormal).build(), null);
        } else {
            textView1.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    new IconDrawable.Builder(context, FontAwesome.Icon.pencil).setColorResource(R.color.primaryDisabled).build(), null);
        }

        Date minQueuedAt = DbHelper.getDateTimeFromCursor(cursor, minQueuedAtIndex);
        Date maxQueuedAt = DbHelper.getDateTimeFromCursor(cursor, maxQueuedAtIndex);

        // Without both times, the second line is cleared.
        if (minQueuedAt == null || maxQueuedAt == null) {
            textView2.setText(null);
            return;
        }

        String min = DateFormatter.formatDateTime(context, minQueuedAt, 28);
        String max = DateFormatter.formatDateTime(context, maxQueuedAt, 28);

        // Only show a range when the actions span more than three minutes
        if (DateHelper.getDurationMillis(minQueuedAt, maxQueuedAt) <= 180000L || Obj.equals(min, max) ) {
            textView2.setText(min);
        } else {
            textView2.setText(context.getString(R.string.recentChanges_betweenFormat, min, max));
        }
    }

    // Groups consecutive actions of the same type that were queued within maxAge of each other
    public static Queryable buildQueryable(ApiActionModel apiActions, long maxAge) {
        ApiActionModel dbActions = Model.apiActions;
        // Correlated subquery that finds another action of the same type queued later but less
        // than maxAge after this one, with equal times broken by the larger _id. maxAge is
        // concatenated into the SQL in the units of queuedAt.
        Queryable selectActions = dbActions.select("1")
                .from("apiActions a")
                .where(new Filter("a", "type").equalsColumn("apiActions", "type"))
                .where("a.queuedAt<apiActions.queuedAt+" + maxAge)
                .where("a.queuedAt>apiActions.queuedAt OR (a.queuedAt=apiActions.queuedAt AND a._id>apiActions._id)");

        // An action with no such later neighbour gets isFirstEntry 1. Summing those flags over
        // same-type actions queued at or after this one numbers the runs from the newest. With
        // maxAge 60 and actions at 0, 30 and 200, the flags are 0, 1 and 1, so 200 gets group 1
        // while 30 and 0 both get group 2.
        Queryable sequenceQuery = new Select("SUM(isFirstEntry)")
                .from(dbActions.select("apiActions", false, new String[]{"type", "queuedAt"})
                        .select("CASE WHEN EXISTS (" + selectActions.toSql() + " LIMIT 1) THEN CAST(0 AS BOOLEAN) ELSE CAST(1 AS BOOLEAN) END isFirstEntry"), "sequenceBuilder")
                .where(new Filter("sequenceBuilder", "type").equalsColumn("apiActions", "type"))
                .where("sequenceBuilder.queuedAt>=apiActions.queuedAt");

        // The flags are computed over Model.apiActions, while the grouped rows come from the
        // passed model, reselected to these columns plus the group number.
        Queryable actions = apiActions.reselect("apiActions", false, new String[]{"_id", "type", "queuedAt", "corrected"})
                .select("(" + sequenceQuery.toSql() + ") as [group]");

        // Collapses each type and group into one row. MIN(_id) provides the _id column that a
        // cursor adapter needs, and the column names match those read in swapCursor.
        return new Select(new String[]{
                "MIN(_id) _id",
                "type",
                "COUNT(*) quantity",
                "SUM(corrected) AS correctedQuantity",
                "MIN(queuedAt) minQueuedAt",
                "MAX(queuedAt) maxQueuedAt"})
                .from(actions, "actionsWithGroup")
                .groupBy("type")
                .groupBy("[group]")
                .order("queuedAt", Order.Descending);
    }

    /**
     * Snapshot of one grouped row returned by getItem; it does not carry the corrected count.
     */
    public class Item {
        String type;
        int quantity;
        Date minQueuedAt;
        Date maxQueuedAt;

        private Item() {}

        public String getType() {
            return type;
        }

        public int getQuantity() {
            return quantity;
        }

        public Date getMinQueuedAt() {
            return minQueuedAt;
        }

        public Date getMaxQueuedAt() {
            return maxQueuedAt;
        }
    }
}
