/*
 * Lists pigs that have data conflicts. Each row shows an identifier, a sex icon, the pen name, and
 * either a conflict count or a message naming the single conflict reason. convertToString builds
 * the identifier: the code in bold when it is present, otherwise the formatted ear tag. bindView
 * reuses that identifier for the tag number text. Icons are created once per view in newView and
 * are only recoloured in bindView.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.rfid.RFID;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Str;

public class PigConflictAdapter extends ResourceCursorAdapter {
    public PigConflictAdapter(Context context, Cursor c, int flags) {
        super(context, R.layout.pig_conflict_list_item, c, flags);
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Example: code "A12" gives a bold "A12". An empty code with an ear tag gives the tag's
        // formatted data built from the ear tag, format and formatted columns. A missing code and
        // a missing ear tag give null.
        String code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
        if (Str.isEmpty(code)) {
            String earTag = cursor.getString(cursor.getColumnIndexOrThrow("earTag"));
            return earTag != null
                ? RFID.createTag(
                    earTag,
                    cursor.getString(cursor.getColumnIndexOrThrow("earTagFormat")),
                    cursor.getString(cursor.getColumnIndexOrThrow("formattedEarTag"))
                ).formatData()
                : null;
        }

        SpannableString text = new SpannableString(code);
        // The bold span covers the whole code.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);
        return text;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);

        TextView tagNumber = view.findViewById(R.id.tag_number);
        TextView penName = view.findViewById(R.id.pen_name);

        // bindView casts the left drawable of tagNumber to IconDrawable, so this icon must remain
        // an IconDrawable.
        tagNumber.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(context, FontAwesome.Icon.dot_circle_o).build(), null, null, null);
        penName.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(context, FontAwesome.Icon.inbox).setIconSizeDimen(R.dimen.icon_size_sm).build(), null, null, null);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tagNumber = view.findViewById(R.id.tag_number);
        ImageView sex = view.findViewById(R.id.sex);
        TextView penName = view.findViewById(R.id.pen_name);
        TextView conflictCount = view.findViewById(R.id.conflict_count);

        tagNumber.setText(convertToString(cursor));

        Drawable[] tagNumberDrawables = tagNumber.getCompoundDrawables();
        IconDrawable tagNumberDrawable = (IconDrawable) tagNumberDrawables[0];

        // getColumnIndex returns -1 for a missing column, so cursors without breedingPig always
        // show a black icon. Any nonzero value colours the icon as a breeding pig.
        int isBreedingIndex = cursor.getColumnIndex("breedingPig");
        if (isBreedingIndex != -1 && cursor.getInt(isBreedingIndex) != 0) {
            tagNumberDrawable.setColor(context.getResources().getColor(R.color.sow_indicator));
        } else {
            tagNumberDrawable.setColor(Color.BLACK);
        }

        PigHelper.setPigGenderDrawable(context, cursor, sex, false);

        penName.setText(cursor.getString(cursor.getColumnIndexOrThrow("pens_name")));

        int numConflicts = cursor.getInt(cursor.getColumnIndexOrThrow("conflict_count"));
        // Example: 3 conflicts shows the plural conflicts string with 3. A count of 1 or less
        // shows the message for the reason instead.
        if (numConflicts > 1) {
            conflictCount.setText(context.getResources().getQuantityString(
                    R.plurals.conflicts,
                    numConflicts,
                    numConflicts
            ));
        } else {
            // Expects the conflict_reasons column to hold one reason code. A null value makes the
            // switch on the String throw NullPointerException.
            switch (cursor.getString(cursor.getColumnIndexOrThrow("conflict_reasons"))) {
            case "duplicate_current_ear_tag":
                conflictCount.setText(R.string.pig_conflict_message_duplicate_ear_tag);
                break;
            case "duplicate_breed_registry_code":
                conflictCount.setText(R.string.pig_conflict_message_duplicate_breed_registry_code);
                break;
            case "duplicate_current_code":
                conflictCount.setText(R.string.pig_conflict_message_duplicate_code);
                break;
            default:
                // Unknown reasons clear the text so that a recycled view does not keep an earlier
                // message.
                conflictCount.setText(null);
            }
        }
    }
}
