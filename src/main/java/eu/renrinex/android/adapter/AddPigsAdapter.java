/*
 * Lists pigs whose createPig API action is still unconfirmed. getPigs builds the base query by
 * inner-joining pigs to their API action relations and actions. loadData adds a left join to pens,
 * picks the columns the rows need, orders the newest first and swaps in the resulting cursor.
 * newView attaches the fixed left icons once per row view. bindView then fills the tag, sex icon,
 * pen and birth date for each cursor row.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.rfid.RFID;

import java.util.Date;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class AddPigsAdapter extends ResourceCursorAdapter {

    public AddPigsAdapter(Context context) {
        // Starts without a cursor; rows appear only after loadData calls changeCursor, which also
        // closes any previous cursor.
        super(context, R.layout.add_pig_list_item, null, 0);
    }

    public void loadData(DbSession session) {
        // The left join keeps pigs that have no pen; their pen name and type come back null, and
        // bindView turns that into empty pen text. Selecting pigs._id supplies the _id column that
        // CursorAdapter requires.
        changeCursor(getPigs()
                .leftJoin("pens", "_id", "pigs", "penId")
                .select("pigs", false, "_id", "earTag", "earTagFormat", "formattedEarTag", "code", "breedRegistryCode", "sex", "bornOn")
                .select("pens", false, "name", "type")
                .order("createdAt", Order.Descending)
                .all(session));
    }

    public PigModel getPigs() {
        // A pig matches only when a relation row points to it with associationType Pig and that
        // relation's action has status unconfirmed and type leeo/v2/createPig.
        return new PigModel(Model.pigs
                .innerJoin("apiActionRelations",
                        new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"),
                        new Filter("apiActionRelations", "associationType").is("Pig"))
                .innerJoin("apiActions",
                        new Filter("apiActions", "_id").equalsColumn("apiActionRelations", "apiActionId"),
                        new Filter("apiActions", "status").is("unconfirmed"),
                        new Filter("apiActions", "type").is("leeo/v2/createPig")));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);

        TextView tagNumberText = view.findViewById(R.id.tag_number);
        TextView penText = view.findViewById(R.id.pen);
        TextView birthDateText = view.findViewById(R.id.birth_date);

        // These left icons are set once per view; bindView keeps drawable 0 and replaces only the
        // right-hand sex icon.
        tagNumberText.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(context, FontAwesome.Icon.dot_circle_o).setIconSizeDimen(R.dimen.icon_size_sm).build(), null, null, null);
        penText.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(context, FontAwesome.Icon.inbox).setIconSizeDimen(R.dimen.icon_size_sm).build(), null, null, null);
        birthDateText.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(context, FontAwesome.Icon.calendar_plus_o).setIconSizeDimen(R.dimen.icon_size_sm).build(), null, null, null);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tagNumberText = view.findViewById(R.id.tag_number);
        TextView penText = view.findViewById(R.id.pen);
        TextView birthDateText = view.findViewById(R.id.birth_date);

        String earTag = cursor.getString(cursor.getColumnIndexOrThrow("earTag"));
        String code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
        String breedRegistryCode = cursor.getString(cursor.getColumnIndexOrThrow("breedRegistryCode"));
        CharSequence tagNumber = null;

        // The label falls back in order: code, then breed registry code, then the RFID-formatted
        // ear tag. Code only needs to be non-empty, while a whitespace-only registry code is
        // skipped. Example: code null, registry code blank and ear tag set gives the formatted ear
        // tag.
        if (!Str.isEmpty(code)) {
            SpannableString spannableString = new SpannableString(code);
            tagNumber = spannableString;
            // Bold marks text taken directly from the code or registry code, which sets it apart
            // from a formatted ear tag.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
        }
        else if (!Str.isBlank(breedRegistryCode)) {
            SpannableString spannableString = new SpannableString(breedRegistryCode);
            tagNumber = spannableString;
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
        }
        else if (earTag != null) {
            tagNumber = RFID.createTag(
                    earTag,
                    cursor.getString(cursor.getColumnIndexOrThrow("earTagFormat")),
                    cursor.getString(cursor.getColumnIndexOrThrow("formattedEarTag")))
                    .formatData();
        }
        // tagNumber stays null when no source is present, which clears any text left on a recycled
        // view.
        tagNumberText.setText(tagNumber);

        // Any sex value other than male, including null, gets the venus icon.
        // getCompoundDrawables()[0] carries over the left icon set in newView.
        if (Obj.equals("male", cursor.getString(cursor.getColumnIndexOrThrow("sex")))) {
            tagNumberText.setCompoundDrawablesWithIntrinsicBounds(tagNumberText.getCompoundDrawables()[0], null,
                    new IconDrawable.Builder(context, FontAwesome.Icon.mars).setColorResource(R.color.male_blue).setIconSizeDimen(R.dimen.icon_size_sm).build(), null);
        } else {
            tagNumberText.setCompoundDrawablesWithIntrinsicBounds(tagNumberText.getCompoundDrawables()[0], null,
                    new IconDrawable.Builder(context, FontAwesome.Icon.venus).setColorResource(R.color.female_pink).setIconSizeDimen(R.dimen.icon_size_sm).build(), null);
        }

        String penName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String penType = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        // Pen text is cleared only when both columns are null; if one is present, formatFullName
        // receives the other as null.
        if (penName == null && penType == null) {
            penText.setText(null);
        } else {
            penText.setText(Pen.formatFullName(context, penName, penType));
        }

        Date bornOn = DbHelper.getDateTimeFromCursor(cursor, cursor.getColumnIndexOrThrow("bornOn"));
        // A null birth date clears the text so a recycled row does not show another pig's date.
        if (bornOn == null) {
            birthDateText.setText(null);
        } else {
            birthDateText.setText(DateFormatter.formatDate(context, bornOn));
        }
    }
}
