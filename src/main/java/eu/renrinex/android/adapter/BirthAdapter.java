/*
 * Lists the piglets of one insemination, one row per pig in creation order, in a list backed by a
 * cursor. loadData builds the query through getQueryable and hands the cursor over. swapCursor
 * then looks up the four derived columns that bindView reads by index. Each row shows the death
 * cause if the pig is dead, otherwise its identifier. It also shows a sex icon, the creation time
 * and the last weight, plus the pen name when the pig's pen differs from the sow's pen.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.DeathCauseModel;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DbHelper;

public class BirthAdapter extends ResourceCursorAdapter {
    private final Context mContext;
    /**
     * One entity is reused for every row. bindView overwrites it from the cursor each time, so it
     * holds only the row currently being bound.
     */
    private final Pig mTempPig = new Pig();
    /**
     * Column indexes cached by swapCursor; each is -1 while there is no cursor.
     */
    private int mWeightColumn;
    private int mDeathReasonColumn;

    private int mAdoptedColumn;
    private int mPenNameColumn;

    public BirthAdapter(Context context) {
        // Starts with no cursor and flags 0, so no content observer is registered and rows appear
        // only once loadData supplies a cursor.
        super(context, R.layout.litter_list_item, null, 0);
        mContext = context;
    }

    /**
     * Joins each pig to its last weight, its death cause and its pen. Left joins keep pigs that
     * have no cause or no pen.
     */
    public static Queryable getQueryable(long inseminationId, long sowPenId) {
        return Model.pigs.joinLastWeight()
                .leftJoin("deathCauses", "_id", "pigs", "deathCauseId")
                .leftJoin("pens", "_id", "pigs", "penId")
                .select("pigs", false, "_id", "code", "breedRegistryCode", "earTag", "earTagFormat", "formattedEarTag", "sex", "deathType", "deathCauseId", "createdAt", "bornOn", "diedOn")
                .select("pens", true, "name")
                .select("weight")
                .select("(" + DeathCauseModel.getTranslatedTextQueryable("name").toSql() + ") AS death_cause_translation")
                .select("(pigs.penId<>" + sowPenId + ") AS _adoptionSow")
                .where("inseminationId=?", inseminationId);
    }

    /**
     * Sorts by creation time ascending. changeCursor closes the cursor it replaces, so callers
     * must not keep using an earlier cursor after this call.
     */
    public void loadData(long inseminationId, long sowPenId, DbSession session) {
        Cursor cursor = getQueryable(inseminationId, sowPenId)
                .order("pigs", "createdAt", Order.Ascending)
                .all(session);
        changeCursor(cursor);
        notifyDataSetChanged();
    }

    /**
     * Overridden so column lookups happen once per cursor rather than once per row.
     * getColumnIndexOrThrow throws if any of the four aliases is missing, so a cursor has to come
     * from getQueryable or carry the same names.
     */
    @Override
    public Cursor swapCursor(Cursor c) {
        if (c != null) {
            mWeightColumn = c.getColumnIndexOrThrow("weight");
            mDeathReasonColumn = c.getColumnIndexOrThrow("death_cause_translation");
            mAdoptedColumn = c.getColumnIndexOrThrow("_adoptionSow");
            mPenNameColumn = c.getColumnIndexOrThrow("pens_name");
        } else {
            mWeightColumn = -1;
            mDeathReasonColumn = -1;
            mAdoptedColumn = -1;
            mPenNameColumn = -1;
        }
        // The indexes are set before the superclass switches cursors, so they are ready for any
        // bindView that follows.
        return super.swapCursor(c);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The weight and adoption icons are attached once per inflated view. Recycled views keep
        // them, and bindView does not rebuild them.
        View pigView = super.newView(context, cursor, parent);
        ((TextView) pigView.findViewById(R.id.weight)).setCompoundDrawablesWithIntrinsicBounds(
                new IconDrawable.Builder(mContext, FontAwesome.Icon.tachometer)
                        .setIconSizeDimen(R.dimen.icon_size_sm)
                        .setColorResource(R.color.weight_color_900)
                        .build(), null, null, null);
        ((TextView) pigView.findViewById(R.id.adopted)).setCompoundDrawablesWithIntrinsicBounds(
                new IconDrawable.Builder(mContext, FontAwesome.Icon.arrow_circle_up)
                        .setIconSizeDimen(R.dimen.icon_size_sm)
                        .setColorResource(R.color.secondaryNormal)
                        .build(), null, null, null);
        return pigView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Must run first: the sex, death state, creation time and age read below all come from
        // this freshly filled entity.
        mTempPig.readCursor(cursor);
        // Show individual identifier
        TextView identifierTextView = view.findViewById(R.id.pig_identifier);
        ImageView sexImageView = view.findViewById(R.id.sex);
        // A dead pig shows its translated death cause instead of an identifier. The hint covers a
        // pig with no cause recorded.
        if (mTempPig.isDead()) {
            IconDrawable iconDrawable = new IconDrawable.Builder(mContext, FontAwesome.Icon.frown_o)
                    .setColorResource(R.color.health_color_900)
                    .build();
            identifierTextView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
            identifierTextView.setText(cursor.getString(mDeathReasonColumn));
            identifierTextView.setHint(R.string.death_reason_empty);
        } else {
            // The drawable is cleared explicitly because views are recycled. Without this, a
            // living pig bound into a former dead pig's view would keep the sad-face icon.
            identifierTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            identifierTextView.setText(mTempPig.shortCodeOrEarTag());
            identifierTextView.setHint(R.string.hint_unknown);
        }
        // Every branch sets an image, so a recycled view never keeps the previous pig's sex icon.
        if (mTempPig.isMale()) {
            sexImageView.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.mars)
                    .setColorResource(R.color.male_blue)
                    .build());
        } else if (mTempPig.isFemale()) {
            sexImageView.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.venus)
                    .setColorResource(R.color.female_pink)
                    .build());
        } else {
            sexImageView.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.question)
                    .setColorResource(R.color.grey_100)
                    .build());
        }
        ((TextView) view.findViewById(R.id.created_at)).setText(DateFormatter.formatDateTime(context, mTempPig.createdAt(), true));

        // Weight comes from the joined last-weight column, not from the entity. Formatting also
        // gets the pig's age in days.
        Integer weight = DbHelper.getIntegerFromCursor(cursor, mWeightColumn);
        WeightBindingAdapter.setFormattedWeight((TextView) view.findViewById(R.id.weight), weight, mTempPig.ageInDays());

        TextView adoptedView = view.findViewById(R.id.adopted);
        // Nonzero means the pig's pen differs from the sow's. Hidden views use GONE so they take
        // no space in the row.
        if (cursor.getInt(mAdoptedColumn) != 0) {
            adoptedView.setText(cursor.getString(mPenNameColumn));
            adoptedView.setVisibility(View.VISIBLE);
        } else {
            adoptedView.setVisibility(View.GONE);
        }
    }
}
