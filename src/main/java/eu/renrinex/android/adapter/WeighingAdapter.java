/*
 * Loads pigs together with their birth weight and latest weight, and shows each pig as a row with
 * identifier, sex, age, last weight, a trend icon and daily growth. The trend and the growth
 * compare the measured weight with growth curves from three SchinckelCalculator instances:
 * default, pessimistic and optimistic. One Pig instance serves as scratch space for every bind, so
 * its values hold only for the row currently being bound.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import eu.renrinex.android.SchinckelCalculator;
import eu.renrinex.android.binding.PigBindingAdapter;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.PigModel;

import java.util.Date;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;

public class WeighingAdapter extends ResourceCursorAdapter {

    private final Context mContext;
    private final SchinckelCalculator mDefaultSchinckel = new SchinckelCalculator();
    private final SchinckelCalculator mPessimisticSchinckel = SchinckelCalculator.pessimistic();
    private final SchinckelCalculator mOptimisticSchinckel = SchinckelCalculator.optimistic();
    /**
     * Refilled from each row in bindView, it holds only the row bound most recently.
     */
    private final Pig mTempPig = new Pig();

    public WeighingAdapter(final Context context) {
        super(context, R.layout.weighing_pig_list_item, null, 0);

        mContext = context;
    }

    /**
     * Selects every pig column plus the weight and weighedOn of both the birth weight and the last
     * weight. bindView reads these under prefixed names such as birthWeight_weight and
     * weights_weight. changeCursor closes the previous cursor.
     */
    public void loadData(final PigModel model, final DbSession session) {
        final Cursor cursor = model
            .joinBirthWeight()
            .joinLastWeight()
            .select("pigs", false, new String[]{"*"})
            .select("birthWeight", true, new String[]{"weight", "weighedOn"})
            .select("weights", true, new String[]{"weight", "weighedOn"})
            .order("weights", "createdAt", Order.Ascending)
            .all(session);

        changeCursor(cursor);
        notifyDataSetChanged();
    }

    @Override
    public @NonNull View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        final View view = super.newView(context, cursor, parent);
        final TextView pigIdentifier = view.findViewById(R.id.pig_identifier);
        pigIdentifier.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(mContext, FontAwesome.Icon.dot_circle_o)
                .setIconSizeDimen(R.dimen.icon_size_sm)
                .build(),
            null,
            null,
            null
        );

        final TextView weight = view.findViewById(R.id.weight);
        weight.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(mContext, FontAwesome.Icon.tachometer)
                .setIconSizeDimen(R.dimen.icon_size_sm)
                .setColorResource(R.color.weight_color_900)
                .build(),
            null,
            null,
            null
        );
        return view;
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        mTempPig.readCursor(cursor);

        final Integer birthWeight = DbHelper.getIntegerFromCursor(cursor, cursor.getColumnIndexOrThrow("birthWeight_weight"));
        final Date birthWeightWeighedOn = DbHelper.getDateFromCursor(cursor, cursor.getColumnIndexOrThrow("birthWeight_weighedOn"));
        final Integer weight = DbHelper.getIntegerFromCursor(cursor, cursor.getColumnIndexOrThrow("weights_weight"));
        final Date weighedOn = DbHelper.getDateFromCursor(cursor, cursor.getColumnIndexOrThrow("weights_weighedOn"));

        final TextView pigIdentifier = view.findViewById(R.id.pig_identifier);
        final ImageView sex = view.findViewById(R.id.sex);
        pigIdentifier.setText(mTempPig.shortCodeOrEarTag());
        PigBindingAdapter.setAge((TextView) view.findViewById(R.id.age), mTempPig);

        if (mTempPig.isMale()) {
            sex.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.mars).setColorResource(R.color.male_blue).build());
        } else if (mTempPig.isFemale()) {
            sex.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.venus).setColorResource(R.color.female_pink).build());
        } else {
            sex.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.question).setColorResource(R.color.grey_100).build());
        }

        final TextView weightView = view.findViewById(R.id.weight);
        WeightBindingAdapter.setFormattedWeight(weightView, weight, mTempPig.ageInDays());

        FontAwesome.Icon icon = null;
        @ColorRes
        int color = 0;
        // Weights are compared at the pig's age in days on the weighing date. A weight below the
        // pessimistic curve or above the optimistic one gets a warning arrow. Otherwise, a weight
        // above the midpoint of the default and optimistic curves gets a thumbs-up, and any lower
        // weight gets no icon.
        if (weight != null && weighedOn != null && mTempPig.bornOn() != null) {
            final int daysAgedAtWeighing = DateHelper.daysBetween(mTempPig.bornOn(), weighedOn);
            if (weight < mPessimisticSchinckel.weightAt(daysAgedAtWeighing)) {
                icon = FontAwesome.Icon.angle_double_down;
                color = R.color.warning;
            } else if (weight > mOptimisticSchinckel.weightAt(daysAgedAtWeighing)) {
                icon = FontAwesome.Icon.angle_double_up;
                color = R.color.warning;
            } else {
                // This is an integer midpoint. For example, curve values of 8000 and 10000 give
                // 9000, so 9500 earns the thumbs-up and 8500 gets nothing.
                final int average = (mDefaultSchinckel.weightAt(daysAgedAtWeighing) + mOptimisticSchinckel.weightAt(daysAgedAtWeighing)) / 2;
                if (weight > average) {
                    icon = FontAwesome.Icon.thumbs_up;
                    color = R.color.success;
                }
            }
        }

        if (icon != null) {
            weightView.setCompoundDrawablesWithIntrinsicBounds(
                weightView.getCompoundDrawables()[0],
                null,
                new IconDrawable.Builder(context, icon).setColorResource(color).setIconSizeDimen(R.dimen.icon_size_sm).build(),
                null
            );
        } else if (weightView.getCompoundDrawables()[2] != null) {
            weightView.setCompoundDrawablesWithIntrinsicBounds(
                weightView.getCompoundDrawables()[0],
                null,
                null,
                null
            );
        }

        Integer pessimisticGrowth = null;
        Integer optimisticGrowth = null;
        // Because && binds tighter than ||, data counts as lacking when the last weight or its
        // date is missing, or when there is neither a complete birth weight nor a birth date.
        if (weight == null || weighedOn == null || (birthWeight == null || birthWeightWeighedOn == null) && mTempPig.bornOn() == null) {
            // Not enough data. -> Do nothing.
        } else if (birthWeight != null && birthWeightWeighedOn != null) {
            // A recorded birth weight gives one growth figure used for both bounds. For example,
            // 30000 minus 1500 over 57 days is 500 per day, and the integer division truncates.
            final int daysBetween = DateHelper.daysBetween(birthWeightWeighedOn, weighedOn);
            // A zero or negative day span, such as a weighing on the same day as the birth weight,
            // leaves growth null instead of dividing by zero.
            if (daysBetween > 0) {
                pessimisticGrowth = optimisticGrowth = (weight.intValue() - birthWeight.intValue()) / daysBetween;
            }
        } else {
            // Without a recorded birth weight, each curve's assumed birth weight gives its own
            // figure, so growth is shown as a range between two bounds.
            final int daysBetween = DateHelper.daysBetween(mTempPig.bornOn(), weighedOn);
            if (daysBetween > 0) {
                optimisticGrowth = (weight.intValue() - SchinckelCalculator.optimistic().getBirthWeight()) / daysBetween;
                pessimisticGrowth = (weight.intValue() - SchinckelCalculator.pessimistic().getBirthWeight()) / daysBetween;
            }
        }

        // Both bounds stay null when growth could not be computed, and they are passed on as null.
        WeightBindingAdapter.showLifetimeGrowth((TextView) view.findViewById(R.id.daily_growth), optimisticGrowth, pessimisticGrowth);
    }
}
