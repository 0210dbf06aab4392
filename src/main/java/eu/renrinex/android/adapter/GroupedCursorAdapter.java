/*
 * Lists grouped rows from a cursor in a two-line layout: a group name above a formatted quantity,
 * with optional compound drawables on the name. Pluggable formatters and a drawable creator change
 * how rows are rendered, and each setter refreshes the list when a cursor is present. getItem and
 * bindView read the column indices that swapCursor caches.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.BaseColumns;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import java.text.NumberFormat;

public class GroupedCursorAdapter extends ResourceCursorAdapter {
    public interface QuantityFormatter {
        /**
         * Builds the quantity text; when set, it takes precedence over the plurals resource.
         */
        CharSequence format(int quantity, Cursor cursor);
    }

    public interface GroupNameFormatter {
        /**
         * Receives the name column index, which is -1 when the cursor has no name column.
         */
        CharSequence format(Cursor cursor, int nameIndex);
    }

    public interface DrawableCreator {
        /**
         * Called for each index returned by getPositions, where 0 to 3 stand for left, top, right
         * and bottom.
         */
        Drawable getDrawable(Context context, int position, Cursor cursor);
        int[] getPositions(Cursor cursor);
    }

    private GroupNameFormatter groupNameFormatter;
    private QuantityFormatter quantityFormatter;
    private DrawableCreator drawableCreator;
    private int idIndex;
    private int nameIndex;
    private int quantityIndex;
    private int quantityPluralsRes;
    private CharSequence groupNameHint;

    public GroupedCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, android.R.layout.simple_list_item_2, cursor, flags);
    }

    public void setGroupNameFormatter(GroupNameFormatter groupNameFormatter) {
        this.groupNameFormatter = groupNameFormatter;
        if (getCursor() != null) {
            notifyDataSetChanged();
        }
    }

    public void setGroupNameHint(CharSequence groupNameHint) {
        this.groupNameHint = groupNameHint;
        if (getCursor() != null) {
            notifyDataSetChanged();
        }
    }

    public void setQuantityText(int pluralsRes) {
        this.quantityPluralsRes = pluralsRes;
        if (getCursor() != null) {
            notifyDataSetChanged();
        }
    }

    public void setQuantityFormatter(QuantityFormatter quantityFormatter) {
        this.quantityFormatter = quantityFormatter;
        if (getCursor() != null) {
            notifyDataSetChanged();
        }
    }

    public void setDrawableCreator(DrawableCreator drawableCreator) {
        this.drawableCreator = drawableCreator;
        if (getCursor() != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        if (cursor != null) {
            idIndex = cursor.getColumnIndexOrThrow(BaseColumns._ID);
            if (groupNameFormatter == null) {
                nameIndex = cursor.getColumnIndexOrThrow("name");
            } else {
                // With a formatter set, the name column is optional and may be cached as -1;
                // without one, the column must exist.
                nameIndex = cursor.getColumnIndex("name");
            }
            quantityIndex = cursor.getColumnIndexOrThrow("quantity");
        }

        // Indices are cached before the base swap because the base class then notifies observers,
        // which can bind rows against the new cursor.
        return super.swapCursor(cursor);
    }

    public class Item {
        long id;
        String name;
        int quantity;
        /**
         * The adapter's shared cursor, left at this item's row by getItem; it moves whenever any
         * other position is read.
         */
        Cursor cursor;

        private Item() { }

        public String getName() {
            return name;
        }

        public int getQuantity() {
            return quantity;
        }

        public Cursor getCursor() {
            return cursor;
        }
    }

    public Item getItem(int position) {
        final Cursor cursor = getCursor();
        // Returns null when the position is outside the cursor; a missing name column gives a null
        // name.
        if (cursor.moveToPosition(position)) {
            Item item = new Item();
            item.id = cursor.getLong(idIndex);
            item.name = nameIndex != -1 ? cursor.getString(nameIndex) : null;
            item.quantity = cursor.getInt(quantityIndex);
            item.cursor = cursor;
            return item;
        }
        return null;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View view = super.newView(context, cursor, parent);

        if (!TextUtils.isEmpty(groupNameHint)) {
            ((TextView) view.findViewById(android.R.id.text1)).setHint(groupNameHint);
        }

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final TextView name = (TextView)view.findViewById(android.R.id.text1);
        final TextView quantity = (TextView)view.findViewById(android.R.id.text2);

        if (groupNameFormatter != null) {
            name.setText(groupNameFormatter.format(cursor, nameIndex));
        } else{
            // Without a formatter, swapCursor required the name column, so nameIndex is valid
            // here.
            name.setText(cursor.getString(nameIndex));
        }

        if (drawableCreator != null) {
            // Starts from the current drawables, so positions that are not listed keep whatever
            // the recycled view already had.
            Drawable[] drawables = name.getCompoundDrawables();
            int[] positions = drawableCreator.getPositions(cursor);
            for (int position : positions) {
                drawables[position] = drawableCreator.getDrawable(context, position, cursor);
                // setCompoundDrawables needs bounds, so drawables with zero-size bounds are given
                // their intrinsic size.
                if (drawables[position] != null && drawables[position].getBounds().width() == 0 && drawables[position].getBounds().height() == 0) {
                    drawables[position].setBounds(0, 0, drawables[position].getIntrinsicWidth(), drawables[position].getIntrinsicHeight());
                }
            }
            name.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }

        int quantityValue = cursor.getInt(quantityIndex);

        CharSequence quantityText;
        if (quantityFormatter != null) {
            quantityText = quantityFormatter.format(quantityValue, cursor);
        } else if (quantityPluralsRes != 0) {
            final SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(NumberFormat.getInstance().format(quantityValue)).append(" ");
            builder.append(context.getResources().getQuantityText(quantityPluralsRes, quantityValue));
            quantityText = builder;
        } else {
            quantityText = NumberFormat.getInstance().format(quantityValue);
        }
        quantity.setText(quantityText);
    }
}
