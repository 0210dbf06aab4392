/*
 * Wraps a SimpleCursorAdapter so that placeholder rows appear before and after the cursor rows.
 * getCount adds both array lengths to the cursor count. Every position-based call first asks
 * isBlank, which decodes the id that getItemId returns. Blank positions get a view from newView or
 * newDropDownView, inflated with no cursor and given a hint from the arrays. All other positions
 * are shifted by offsetPositionForCursor before they reach the superclass. Blank views carry a
 * private tag, so a recycled view is never reused across blank and cursor rows.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public abstract class SimpleCursorAdapterWithBlanks extends SimpleCursorAdapter {
    /**
     * Identity marker set as the view tag on blank rows and compared with ==, so only views made
     * by getBlankView carry it.
     */
    private static final Object TAG_BLANK_VIEW = new Object();

    /**
     * String resource ids used as hints for the leading blank rows, one row per entry; null means
     * there are no leading rows.
     */
    private final int[] mStartingBlanks;
    private final int[] mEndingBlanks;
    private final Context mContext;
    /**
     * Target view ids of the current column mapping; bindBlankView clears these views on blank
     * rows.
     */
    private int[] mViewIds;

    public SimpleCursorAdapterWithBlanks(Context context, int layout, Cursor c, String[] from, int[] to, int[] startingBlanks, int[] endingBlanks, int flags) {
        super(context, layout, c, from, to, flags);
        mStartingBlanks = startingBlanks;
        mEndingBlanks = endingBlanks;
        if (startingBlanks != null && startingBlanks.length > 255) {
            throw new IllegalArgumentException("Starting blanks cannot contain more than 254 values");
        }
        if (endingBlanks != null && endingBlanks.length > 255) {
            throw new IllegalArgumentException("Ending blanks cannot contain more than 254 values");
        }

        mContext = context;
        mViewIds = to;
    }

    /**
     * Maps an adapter position to a cursor row by skipping the leading blanks, e.g. with 2 leading
     * blanks position 5 reads cursor row 3.
     */
    private int offsetPositionForCursor(int position) {
        return mStartingBlanks != null ? position - mStartingBlanks.length : position;
    }

    /**
     * Decides by id rather than by position, so it follows whatever getItemId returns, including
     * subclass overrides.
     */
    public boolean isBlank(int position) {
        return isBlankId(getItemId(position));
    }

    @Override
    public void changeCursorAndColumns(Cursor c, String[] from, int[] to) {
        super.changeCursorAndColumns(c, from, to);
        // Stores the new target ids so blank rows clear the same views that the new mapping fills.
        mViewIds = to;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        if (mStartingBlanks != null) {
            count += mStartingBlanks.length;
        }
        if (mEndingBlanks != null) {
            count += mEndingBlanks.length;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (isBlank(position)) {
            return null;
        }

        return super.getItem(offsetPositionForCursor(position));
    }

    @Override
    public long getItemId(int position) {
        // Leading blanks occupy positions 0 to length-1.
        if (mStartingBlanks != null && position >= 0 && position < mStartingBlanks.length) {
            return getStartingBlankId(position);
        }

        if (mEndingBlanks != null && mEndingBlanks.length > 0) {
            // Trailing blanks sit after the cursor rows: with 10 cursor rows, 2 leading and 1
            // trailing blank, count is 13, lastValues is 12, and position 12 yields
            // getEndingBlankId(0).
            int count = getCount();
            int lastValues = count - mEndingBlanks.length;
            if (position >= lastValues && position < lastValues + mEndingBlanks.length) {
                return getEndingBlankId(position - lastValues);
            }
        }

        return super.getItemId(offsetPositionForCursor(position));
    }

    // Blank ids have the sign bit set and only use the lowest 16 bits for the index
    public static long getStartingBlankId(int index) {
        return (index + 1) | Long.MIN_VALUE;
    }

    /**
     * Uses the same sign bit as leading ids, with index+1 shifted left by two; index 0 gives
     * Long.MIN_VALUE | 4.
     */
    public static long getEndingBlankId(int index) {
        return ((long) (index + 1) << 2) | Long.MIN_VALUE;
    }

    /**
     * The int literal 0xFFFF0000 sign-extends to a long mask that clears only the low 16 bits. The
     * test therefore passes when every bit above bit 15 except the sign bit is zero, e.g.
     * getStartingBlankId(0) masks to Long.MIN_VALUE.
     */
    public boolean isBlankId(long id) {
        return id < 0 && (id & 0xFFFF0000) == Long.MIN_VALUE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isBlank(position)) {
            return getBlankView(convertView, parent, false, position);
        }

        // A recycled blank view has no cursor bindings, so it is dropped and the superclass
        // inflates a fresh row.
        if (convertView != null && convertView.getTag() == TAG_BLANK_VIEW) {
            convertView = null;
        }

        return super.getView(offsetPositionForCursor(position), convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (isBlank(position)) {
            return getBlankView(convertView, parent, true, position);
        }

        if (convertView != null && convertView.getTag() == TAG_BLANK_VIEW) {
            convertView = null;
        }

        return super.getDropDownView(offsetPositionForCursor(position), convertView, parent);
    }

    private View getBlankView(View convertView, ViewGroup parent, boolean isDropDown, int position) {
        // Reuses the recycled view only when it is already a blank; newView and newDropDownView
        // receive a null cursor here.
        if (convertView == null || convertView.getTag() != TAG_BLANK_VIEW) {
            if (isDropDown) {
                convertView = newDropDownView(mContext, null, parent);
            } else {
                convertView = newView(mContext, null, parent);
            }

            convertView.setTag(TAG_BLANK_VIEW);
        }

        bindBlankView(convertView, position);
        return convertView;
    }

    /**
     * Clears the text of each mapped TextView and puts the blank's hint on the first one found;
     * targets that are not TextViews are left untouched.
     */
    protected void bindBlankView(View view, int position) {
        if (mViewIds != null) {
            boolean hintSet = false;
            for (int id : mViewIds) {
                View ftv = view.findViewById(id);
                if (ftv instanceof TextView) {
                    TextView tv = ((TextView) ftv);
                    tv.setText(null);
                    if (!hintSet) {
                        tv.setHint(getBlankTextId(position));
                        hintSet = true;
                    }
                }
            }
        }
    }

    /**
     * Returns the hint resource for a blank position using the same ranges as getItemId, or 0 for
     * a position in neither range.
     */
    protected int getBlankTextId(int position) {
        if (mStartingBlanks != null && position < mStartingBlanks.length) {
            return mStartingBlanks[position];
        }

        if (mEndingBlanks != null && mEndingBlanks.length > 0) {
            int count = getCount();
            int lastEntry = count - mEndingBlanks.length;
            if (position >= lastEntry && position < lastEntry + mEndingBlanks.length) {
                return mEndingBlanks[position - lastEntry];
            }
        }

        return 0;
    }
}
