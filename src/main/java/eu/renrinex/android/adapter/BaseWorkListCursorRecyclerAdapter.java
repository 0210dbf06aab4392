/*
 * Base for work-list rows backed by a cursor. It keeps the work list it was given and an optional
 * second-line setup, which subclasses read through the protected getters: a converter that turns
 * the current row into text, plus an icon.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;

import eu.renrinex.android.worklist.WorkList;

import nl.elvevex.android.shared.font.FontAwesome;

public abstract class BaseWorkListCursorRecyclerAdapter extends CursorRecyclerViewAdapter {
    private CursorToStringConverter line2Converter;
    private FontAwesome.Icon line2Icon;
    final WorkList workList;

    public BaseWorkListCursorRecyclerAdapter(Context context, WorkList workList, final Cursor cursor) {
        super(context, cursor);
        this.workList = workList;
    }

    /**
     * Either argument may be null. notifyDataSetChanged makes every visible row bind again, so the
     * new second line shows at once.
     */
    public void configureLine2(@Nullable CursorToStringConverter line2Converter, @Nullable FontAwesome.Icon line2Icon) {
        this.line2Converter = line2Converter;
        this.line2Icon = line2Icon;
        notifyDataSetChanged();
    }

    protected FontAwesome.Icon getLine2Icon() {
        return this.line2Icon;
    }

    protected CursorToStringConverter getLine2Converter() {
        return this.line2Converter;
    }
    /**
     * Gets the cursor already moved to the row being shown and returns that row's second-line
     * text.
     */
    public interface CursorToStringConverter {
        CharSequence convertToString(Cursor c);
    }
}
