/*
 * Lists API actions with status pending, oldest queued first, each showing its description plus
 * either a pending note or its last error. loadData runs the query and swaps in the cursor.
 * getItem turns a row into a new ApiAction entity. bindView chooses the icon, subtitle text and
 * colour from the two error columns.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

import java.net.HttpURLConnection;

public class ApiActionAdapter extends ResourceCursorAdapter {

    /**
     * CursorAdapter requires _id; the error columns drive bindView and type drives the label.
     */
    private static final String[] COLUMNS = {
            "_id",
            "type",
            "lastErrorStatus",
            "lastErrorMessage"
    };

    public ApiActionAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_activated_2, null, 0);
    }

    public void loadData(DbSession session) {
        changeCursor(
                new Select(COLUMNS)
                    .from("apiActions")
                    .where(new Filter("status").is("pending"))
                    .order("queuedAt", Order.Ascending)
                    .all(session));
    }

    @Override
    public ApiAction getItem(int i) {
        final Cursor cursor = getCursor();
        // Moves the shared cursor, so each call returns a new entity read from that row.
        cursor.moveToPosition(i);
        ApiAction item = new ApiAction();
        item.readCursor(cursor);
        return item;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);

        TextView label = view.findViewById(android.R.id.text1);
        // Padding is set once per view because bindView may add the warning icon.
        label.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.icon_padding));

        return view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView label = view.findViewById(android.R.id.text1);
        TextView subtitle = view.findViewById(android.R.id.text2);

        int lastErrorStatusColumn = cursor.getColumnIndex("lastErrorStatus");
        int lastErrorMessageColumn = cursor.getColumnIndex("lastErrorMessage");

        // The action counts as plain pending only when both error columns are null; either value
        // being present is shown as an error.
        if (cursor.isNull(lastErrorStatusColumn)
                && cursor.isNull(lastErrorMessageColumn)) {
            // The icon is cleared explicitly so a recycled view that showed an error loses its
            // warning.
            label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            subtitle.setText(R.string.apiAction_pending);
            subtitle.setTextColor(ContextCompat.getColorStateList(context, R.color.gray_normal));
        } else {
            label.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(context, FontAwesome.Icon.warning)
                            .setColorResource(R.color.danger)
                            .build(), null, null, null);
            subtitle.setTextColor(ContextCompat.getColorStateList(context, R.color.danger));
            // getInt gives 0 for a null status, so an error with only a message gets the generic
            // failed text and no code.
            int errorStatus = cursor.getInt(lastErrorStatusColumn);
            // HTTP 401 gets its own authorization string instead of the generic failure text.
            if (errorStatus == HttpURLConnection.HTTP_UNAUTHORIZED) {
                subtitle.setText(R.string.apiAction_authorization_required);
            } else {
                subtitle.setText(R.string.apiAction_failed);
                // Codes of 400 and above are appended in parentheses; for example, 500 gives the
                // failed text followed by the formatted code. Lower values show no code.
                if (errorStatus >= 400) {
                    subtitle.append(" (");
                    subtitle.append(context.getString(R.string.apiAction_errorCode_format, errorStatus));
                    subtitle.append(")");
                }
            }
        }

        label.setText(ApiActions.getDescription(context, cursor.getString(cursor.getColumnIndex("type"))));
    }
}
