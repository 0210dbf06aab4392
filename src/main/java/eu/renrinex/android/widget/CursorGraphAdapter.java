/*
 * Exposes a Cursor as GraphAdapter data: one row per bar, the Y value from a named column, and a
 * label from an optional X column formatted as a number. changeCursor swaps in a new cursor, looks
 * up the column indexes once, closes the old cursor and notifies the registered observers. Each
 * read moves the single shared cursor to the requested row first.
 */
package eu.renrinex.android.widget;

import android.database.Cursor;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;

import java.text.NumberFormat;

public abstract class CursorGraphAdapter implements GraphAdapter {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    private Cursor mCursor;
    private String mXValueColumn;
    private String mYValueColumn;
    /**
     * -1 when there is no cursor or no X column is configured.
     */
    private int mXValueIndex;
    private int mYValueIndex;
    private int mIdIndex;
    private int mDefaultColor = Color.BLACK;

    public CursorGraphAdapter(Cursor cursor, String xValueColumn, String yValueColumn) {
        mXValueColumn = xValueColumn;
        mYValueColumn = yValueColumn;
        changeCursor(cursor);
    }

    /**
     * The one shared cursor is moved on every call, so read a row's values straight after the call
     * that positioned it.
     */
    protected Cursor getCursor(int position) {
        if (mCursor != null) {
            mCursor.moveToPosition(position);
            return mCursor;
        } else {
            return null;
        }
    }

    public void changeCursor(Cursor cursor) {
        final Cursor cursorToClose = mCursor;
        int xValueIndex = -1;
        int yValueIndex = -1;
        int idIndex = -1;
        // getColumnIndexOrThrow throws when a column is missing, before any field changes, so the
        // adapter keeps its previous cursor open and unchanged.
        if (cursor != null) {
            if (mXValueColumn != null) {
                xValueIndex = cursor.getColumnIndexOrThrow(mXValueColumn);
            }
            yValueIndex = cursor.getColumnIndexOrThrow(mYValueColumn);
            // The cursor must include an _id column or the swap fails here.
            idIndex = cursor.getColumnIndexOrThrow("_id");
        }
        mCursor = cursor;
        mXValueIndex = xValueIndex;
        mYValueIndex = yValueIndex;
        mIdIndex = idIndex;
        // The old cursor is closed only after the new one is in place; observers are told
        // afterwards.
        if (cursorToClose != null) {
            cursorToClose.close();
        }
        notifyDataSetChanged();
    }

    public int getDefaultColor() {
        return mDefaultColor;
    }

    public void setDefaultColor(int color) {
        mDefaultColor = color;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    @Override
    public int getCount() {
        return (mCursor == null ? 0 : mCursor.getCount());
    }

    @Override
    public CharSequence getLabel(int position) {
        // Labels exist only with an X column and use the default locale's number format; for
        // example, 1234.5 becomes "1,234.5" in an English locale.
        return (mXValueIndex > -1 ? NumberFormat.getInstance().format(getXValue(position)) : null);
    }

    public double getXValue(int position) {
        if (mXValueIndex > -1) {
            return getCursor(position).getDouble(mXValueIndex);
        }
        // Throws without an X column; getLabel checks the index first and so avoids this.
        throw new IllegalStateException("XValueColumn is not configured");
    }

    @Override
    public double getYValue(int position) {
        // Callers stay below getCount, which is 0 without a cursor, so the null from getCursor is
        // not reached that way.
        return getCursor(position).getDouble(mYValueIndex);
    }

    @Override
    public int getColor(int position) {
        // Every row gets the default colour, black unless setDefaultColor changes it.
        return getDefaultColor();
    }
}
