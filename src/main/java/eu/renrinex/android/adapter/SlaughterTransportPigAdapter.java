/*
 * Lists the entries of one slaughter transport, joining each entry to its pig by pigId through a
 * left join, so entries without a pig still appear. Callers set the transport id and, optionally,
 * unknown-pig marking, then call loadData with an open session. getSlaughterPigs builds the
 * filtered query at that moment, and the resulting cursor replaces the old one. bindView fills
 * each row from two entity objects that are refilled from the cursor for every row.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SlaughterTransportPig;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.SlaughterTransportPigModel;
import eu.renrinex.android.rfid.RFID;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class SlaughterTransportPigAdapter extends ResourceCursorAdapter {
    /**
     * Static scratch entities shared by every instance of this adapter and overwritten on each
     * bindView, so a value read from them holds only until the next row is bound.
     */
    private static final SlaughterTransportPig mTempTransportPig = new SlaughterTransportPig();
    private static final Pig mTempPig = new Pig();

    /**
     * When true, rows with no linked pig get a dot in the tertiary text color instead of black.
     */
    private boolean mMarkUnknownPigs;
    /**
     * Filter value read by getSlaughterPigs; it must be set before loadData and defaults to 0.
     */
    private long mSlaughterTransportId;

    public SlaughterTransportPigAdapter(Context context) {
        super(context, R.layout.slaughter_list_item, null, 0);
    }

    public void setSlaughterTransportId(long slaughterTransportId) {
        mSlaughterTransportId = slaughterTransportId;
    }

    public void setMarkUnknownPigs(boolean markUnknownPigs) {
        mMarkUnknownPigs = markUnknownPigs;
    }

    public void loadData(DbSession session) {
        // A null or closed session leaves the current cursor in place.
        if (session == null || session.isClosed()) {
            return;
        }

        changeCursor(getSlaughterPigs()
                .select("slaughterTransportPigs", false, new String[]{"*"})
                .select("pigs", true, new String[]{
                        "_id",
                        "earTag",
                        "earTagFormat",
                        "formattedEarTag",
                        "code",
                        "breedRegistryCode",
                        "bornOn",
                        "sex",
                        "breedingPig",
                        "neuteredAt",
                        "partiallyNeuteredAt"})
                .order("slaughterTag", Order.Descending)
                .all(session));
    }

    /**
     * Filters on the field's value at call time, so each call reflects the latest
     * setSlaughterTransportId.
     */
    public SlaughterTransportPigModel getSlaughterPigs() {
        return new SlaughterTransportPigModel(
                new PigModel(Model.slaughterTransportPigs.leftJoin("pigs", "_id", "slaughterTransportPigs", "pigId"))
                        .where(new Filter[]{new Filter("slaughterTransportId").is(mSlaughterTransportId)})
        );
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);

        TextView textView = view.findViewById(R.id.tag_number);
        // Gives new rows a default dot icon; bindView always replaces it with the icon for the
        // bound row.
        textView.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(context, FontAwesome.Icon.dot_circle_o), null, null, null);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        SlaughterTransportPig transportPig = mTempTransportPig;
        transportPig.readCursor(cursor);

        Pig pig = mTempPig;
        pig.readCursor(cursor);

        TextView slaughterTagTextView = view.findViewById(R.id.slaughter_tag);
        TextView earTagTextView = view.findViewById(R.id.tag_number);
        ImageView sexImageView = view.findViewById(R.id.sex);

        slaughterTagTextView.setText(transportPig.formattedSlaughterTag());

        // A linked pig shows its code or ear tag and its sex icon. Otherwise the entry's own ear
        // tag, if any, is parsed as an RFID tag and shown formatted, and the sex icon is removed
        // from the layout.
        if (transportPig.pigId() != null) {
            earTagTextView.setHint(R.string.hint_none);
            earTagTextView.setText(pig.currentCodeOrEarTag());

            PigHelper.setPigGenderDrawable(context, cursor, sexImageView, false);
            sexImageView.setVisibility(View.VISIBLE);
        } else {
            String earTag = transportPig.earTag();
            earTagTextView.setHint(R.string.slaughterTag_disposed);
            earTagTextView.setText(earTag == null ? null : RFID.parseTag(earTag).formatData());
            sexImageView.setVisibility(View.GONE);
        }

        IconDrawable.Builder drawable;
        // Disposed entries always get a cross. Otherwise the dot color is chosen in this order:
        // tertiary for unlinked entries when marking is on, sow indicator for saved breeding pigs,
        // and black for the rest.
        if (transportPig.isDisposed()) {
            drawable = new IconDrawable.Builder(context, FontAwesome.Icon.times);
        } else {
            drawable = new IconDrawable.Builder(context, FontAwesome.Icon.dot_circle_o);
            if (transportPig.pigId() == null && mMarkUnknownPigs) {
                drawable.setColorAttr(android.R.attr.textColorTertiary);
            } else if (pig.isPersisted() && pig.isBreedingPig()) {
                drawable.setColorResource(R.color.sow_indicator);
            } else {
                drawable.setColor(Color.BLACK);
            }
        }
        earTagTextView.setCompoundDrawablesWithIntrinsicBounds(drawable.build(), null, null, null);
    }
}
