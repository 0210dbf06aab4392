/*
 * Fills a shared pig group summary view: name, sow marker, total, male, female and dead counts,
 * and average, maximum and minimum weight. initialize sets fonts, icons and zero hints and decides
 * whether the weight fields may appear. showInfo then writes values from the first row of a
 * cursor, such as one produced by the query from getQueryable. Both methods look up each view by
 * id and skip it when absent, so layouts that include only some fields work. Weight fields appear
 * only at a screen width of at least 570dp.
 */
package eu.renrinex.android;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import java.text.NumberFormat;

import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.font.Roboto;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

public abstract class PigGroupInfoBar {
    /**
     * Initializes the header view to show the pig group info
     * @param context the context
     * @param view    the view to initialize
     */
    public static void initialize(Context context, View view) {
        // Uses the small icon sizes.
        initialize(context, view, false);
    }

    /**
     * Initializes the view that shows pig group information.
     * @param context    the context
     * @param container  the view to initialize
     * @param large      whether to use the large icon sizes
     */
    public static void initialize(Context context, View container, boolean large) {
        TextView pigGroup = (TextView) container.findViewById(R.id.pig_group_name);
        ImageView sow = (ImageView) container.findViewById(R.id.sow_indicator);
        TextView count = (TextView) container.findViewById(R.id.pig_count);
        TextView males = (TextView) container.findViewById(R.id.male_count);
        TextView females = (TextView) container.findViewById(R.id.female_count);
        TextView dead = (TextView) container.findViewById(R.id.dead_count);
        TextView weightAverage = (TextView) container.findViewById(R.id.weight_average);
        TextView weightMax = (TextView) container.findViewById(R.id.weight_max);
        TextView weightMin = (TextView) container.findViewById(R.id.weight_min);

        if (pigGroup != null) {
            pigGroup.setTypeface(Roboto.thin());
        }
        if (sow != null) {
            sow.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.circle)
                    .setColorResource(R.color.sow_indicator)
                    .setIconSizeDimen(R.dimen.icon_size_sm).build());
            // The sow marker starts hidden. showInfo makes it visible when the cursor's sow count
            // is above zero.
            sow.setVisibility(View.GONE);
        }
        if (count != null) {
            // With large set, the count icon gets both a larger size and a different color. The
            // male, female and dead icons change size only.
            count.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(context, FontAwesome.Icon.github_alt)
                            .setIconSizeDimen(large ? R.dimen.icon_size_pig_summary_lg : R.dimen.icon_size_sm)
                            .setColorResource(large ? R.color.pig_summary_lg_icon : android.R.color.black)
                            .build(),
                    null, null, null);
        }
        if (females != null) {
            females.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(context, FontAwesome.Icon.venus)
                            .setIconSizeDimen(large ? R.dimen.icon_size_pig_summary_md : R.dimen.icon_size_sm)
                            .setColorResource(R.color.female_pink)
                            .build(),
                    null, null, null);
            // The "0" hint shows while the field has no text, for example before showInfo runs.
            females.setHint("0");
        }
        if (males != null) {
            males.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(context, FontAwesome.Icon.mars)
                            .setIconSizeDimen(large ? R.dimen.icon_size_pig_summary_md : R.dimen.icon_size_sm)
                            .setColorResource(R.color.male_blue)
                            .build(),
                    null, null, null);
            males.setHint("0");
        }
        if (dead != null) {
            dead.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(context, FontAwesome.Icon.frown_o)
                            .setIconSizeDimen(large ? R.dimen.icon_size_pig_summary_md : R.dimen.icon_size_sm)
                            .setColorResource(R.color.pig_summary_lg_icon)
                            .build(),
                    null, null, null);
            dead.setHint("0");
        }

        // show/hide weight field based on screen width
        if (context.getResources().getConfiguration().screenWidthDp < 570) {
            if (weightAverage != null) {
                weightAverage.setVisibility(View.GONE);
            }
            if (weightMax != null) {
                weightMax.setVisibility(View.GONE);
            }
            if (weightMin != null) {
                weightMin.setVisibility(View.GONE);
            }
        } else {
            // A single Model.weights.exists() check decides visibility for all three weight
            // fields. Below 570dp the fields are hidden regardless.
            boolean hasWeights = Model.weights.exists();
            if (weightAverage != null) {
                weightAverage.setCompoundDrawablesWithIntrinsicBounds(
                        new IconDrawable.Builder(context, FontAwesome.Icon.tachometer)
                                .setIconSizeDimen(R.dimen.icon_size_sm)
                                .build(),
                        null, null, null);
                weightAverage.setVisibility(hasWeights ? View.VISIBLE : View.GONE);
            }
            if (weightMax != null) {
                weightMax.setCompoundDrawablesWithIntrinsicBounds(
                        new IconDrawable.Builder(context, FontAwesome.Icon.plus_circle)
                                .setIconSizeDimen(R.dimen.icon_size_sm)
                                .build(),
                        null, null, null);
                weightMax.setVisibility(hasWeights ? View.VISIBLE : View.GONE);
            }
            if (weightMin != null) {
                weightMin.setCompoundDrawablesWithIntrinsicBounds(
                        new IconDrawable.Builder(context, FontAwesome.Icon.minus_circle)
                                .setIconSizeDimen(R.dimen.icon_size_sm)
                                .build(),
                        null, null, null);
                weightMin.setVisibility(hasWeights ? View.VISIBLE : View.GONE);
            }

        }
    }

    /**
     * Only the total-count column is required. Each other column is optional: when it is missing,
     * its value stays null and its view is hidden or left unchanged. Any exception while reading
     * is logged and ends the method before any view is touched.
     */
    public static void showInfo(Context context, View container, Cursor cursor) {
        TextView pigGroupView = (TextView) container.findViewById(R.id.pig_group_name);
        View sowView = container.findViewById(R.id.sow_indicator);
        TextView countView = (TextView) container.findViewById(R.id.pig_count);
        TextView maleView = (TextView) container.findViewById(R.id.male_count);
        TextView femaleView = (TextView) container.findViewById(R.id.female_count);
        TextView weightAverage = (TextView) container.findViewById(R.id.weight_average);
        TextView weightMax = (TextView) container.findViewById(R.id.weight_max);
        TextView weightMin = (TextView) container.findViewById(R.id.weight_min);

        Integer count;
        Integer male = null;
        Integer female = null;
        Boolean sow = null;
        Boolean conflict = null;
        Integer averageWeight = null;
        Integer maxWeight = null;
        Integer minWeight = null;

        try {
            // The result of moveToFirst is ignored. On an empty cursor, the getInt below throws
            // and the catch block returns.
            cursor.moveToFirst();
            count = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_totalCount"));
            // getColumnIndex returns -1 for an absent column. That lets the same method read
            // cursors with or without the per-sex, sow, conflict and weight columns.
            if (cursor.getColumnIndex("pigGroupInfo_maleCount") > -1) {
                male = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_maleCount"));
            }
            if (cursor.getColumnIndex("pigGroupInfo_femaleCount") > -1) {
                female = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_femaleCount"));
            }
            if (cursor.getColumnIndex("pigGroupInfo_sowCount") > -1) {
                // Counts become flags, so a sow count of 3 gives true and 0 gives false.
                sow = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_sowCount")) > 0;
            }
            if (cursor.getColumnIndex("pigGroupInfo_groupInfo_conflictCount") > -1) {
                conflict = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_groupInfo_conflictCount")) > 0;
            }
            if (cursor.getColumnIndex("avgWeight") > -1) {
                // The float average is rounded to an int, for example 72.5 to 73 and 72.4 to 72.
                Float avg = DbHelper.getFloatFromCursor(cursor, cursor.getColumnIndex("avgWeight"));
                if (avg != null) {
                    averageWeight = Math.round(avg);
                }
            }
            if (cursor.getColumnIndex("maxWeight") > -1) {
                maxWeight = DbHelper.getIntegerFromCursor(cursor, cursor.getColumnIndex("maxWeight"));
            }
            if (cursor.getColumnIndex("minWeight") > -1) {
                minWeight = DbHelper.getIntegerFromCursor(cursor, cursor.getColumnIndex("minWeight"));
            }
        } catch (Exception e) {
            ErrorReporting.logException(e, true);
            return;
        }

        // When the conflict column is missing, conflict is null and the name's existing drawable
        // stays. True puts a warning icon on the right, and false clears it.
        if (pigGroupView != null && conflict != null) {
            pigGroupView.setCompoundDrawablesWithIntrinsicBounds(null, null, conflict ?
                    new IconDrawable.Builder(context, FontAwesome.Icon.warning)
                        .setColorResource(R.color.danger)
                        .build() : null,
                    null);
        }
        if (sowView != null) {
            // A null sow flag, from a missing column, counts as not true and hides the marker.
            sowView.setVisibility(Obj.equals(sow, true) ? View.VISIBLE : View.GONE);
        }
        // The default-locale formatter adds grouping, so 1234 prints as "1,234" in an English
        // locale.
        NumberFormat formatter = NumberFormat.getInstance();
        if (countView != null) {
            // count is always set here, because any failure reading it returns through the catch
            // block.
            countView.setText(formatter.format(count));
        }
        if (maleView != null) {
            if (male != null) {
                maleView.setText(formatter.format(male));
                maleView.setVisibility(View.VISIBLE);
            } else {
                // The view is hidden when the column is absent, which differs from a present
                // column holding 0, which shows "0".
                maleView.setVisibility(View.GONE);
            }
        }
        if (femaleView != null) {
            if (female != null) {
                femaleView.setText(formatter.format(female));
                femaleView.setVisibility(View.VISIBLE);
            } else {
                femaleView.setVisibility(View.GONE);
            }
        }

        // Show weight depending on screen width
        if (context.getResources().getConfiguration().screenWidthDp >= 570) {
            // Below 570dp this block is skipped and the weight fields keep the hidden state
            // initialize gave them. Only the exact value "imperial" selects imperial units; any
            // other value uses the non-imperial format.
            boolean useImperial = Obj.equals(Session.get().unitOfMeasurement(context), "imperial");
            if (weightAverage != null) {
                if (averageWeight != null) {
                    weightAverage.setText(Weight.formatWeight(context, averageWeight, useImperial, 1000));
                    weightAverage.setVisibility(View.VISIBLE);
                } else {
                    weightAverage.setVisibility(View.GONE);
                }
            }
            if (weightMax != null) {
                if (maxWeight != null) {
                    weightMax.setText(Weight.formatWeight(context, maxWeight, useImperial, 1000));
                    weightMax.setVisibility(View.VISIBLE);
                } else {
                    weightMax.setVisibility(View.GONE);
                }
            }
            if (weightMin != null) {
                if (minWeight != null) {
                    weightMin.setText(Weight.formatWeight(context, minWeight, useImperial, 1000));
                    weightMin.setVisibility(View.VISIBLE);
                } else {
                    weightMin.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Delegates to pigModel.selectGroupInfo(). showInfo reads the group-info columns from a cursor
     * built from a query like this one.
     */
    public static Queryable getQueryable(PigModel pigModel) {
        return pigModel.selectGroupInfo();
    }
}
