package eu.renrinex.android.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import eu.renrinex.android.SchinckelCalculator;
import eu.renrinex.android.Session;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.ColorHelper;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

public abstract class WeightBindingAdapter {
    private static boolean isImperial(Context context) {
        // Determine whether the user wants to see weights in imperial units.
        return Obj.equals(Session.get().unitOfMeasurement(context), "imperial");
    }

    protected static CharSequence formatWeight(Context context, Integer weight) {
        // Format weight using the Weight::formatWeight method.
        return Weight.formatWeight(context, weight, isImperial(context));
    }

    /**
     * With no age given, the age is derived from the pig the weight belongs to.
     */
    public static void setFormattedWeight(TextView view, Weight weight, Integer ageInDays) {
        if (weight == null) {
            view.setText(null);
        } else if (ageInDays == null) {
            setFormattedWeight(view, weight, weight.pig());
        } else {
            setFormattedWeight(view, weight.weight(), ageInDays);
        }
    }

    public static void setFormattedWeight(TextView view, Pig pig) {
        Weight weight = pig == null ? null : pig.currentWeight();

        if (weight == null) {
            view.setText(null);
        } else {
            // The age is counted from birth to the weighing date, not to today, so it matches the
            // moment the weight was taken.
            Integer ageInDays = pig.bornOn() == null ? null : DateHelper.daysBetween(pig.bornOn(), weight.weighedOn());
            setFormattedWeight(view, weight.weight(), ageInDays);
        }
    }

    public static void setFormattedWeight(TextView view, Weight weight, Pig pig) {
        if (weight == null) {
            view.setText(null);
        } else {
            Integer ageInDays = pig == null || pig.bornOn() == null ? null : DateHelper.daysBetween(pig.bornOn(), weight.weighedOn());
            setFormattedWeight(view, weight.weight(), ageInDays);
        }
    }

    /**
     * Sets the formatted weight and marks it in the theme's error color when it lies below the
     * minimum recommended weight for that age. Clearing the marking restores the colors saved in
     * the originalTextColors tag.
     */
    public static void setFormattedWeight(final TextView view, Integer weight, Integer ageInDays) {
        if (weight == null) {
            view.setText(null);
        } else {
            view.setText(formatWeight(view.getContext(), weight));

            TypedValue textColorHint = new TypedValue();
            view.getContext().getTheme().resolveAttribute(android.R.attr.textColorHint, textColorHint, true);
            ColorStateList hint = ContextCompat.getColorStateList(view.getContext(), textColorHint.resourceId);

            TypedValue colorError = new TypedValue();
            view.getContext().getTheme().resolveAttribute(R.attr.colorError, colorError, true);
            ColorStateList error = ContextCompat.getColorStateList(view.getContext(), colorError.resourceId);

            // If this weight was recorded before the pig is 1-year old, check
            // whether it's below the minimum weight suggested by our chart.
            if (ageInDays != null && ageInDays < 365 && SchinckelCalculator.minimumRecommended().weightAt(ageInDays) > weight) {
                // Only the first override stores the original colors, so repeated error or hint
                // marking never overwrites them with the error or hint colors themselves.
                if (view.getTag(R.id.originalTextColors) == null) {
                    view.setTag(R.id.originalTextColors, view.getTextColors());
                }

                view.setTextColor(error);
            } else {
                // Colors are compared by reference with the theme-resolved lists. If the current
                // colors are neither, the view was never marked or was restyled elsewhere, and
                // nothing is restored.
                if (view.getTextColors() != error && view.getTextColors() != hint) {
                    // Not marked as error, don't bother resetting the colors
                    return;
                }

                ColorStateList origColors = (ColorStateList) view.getTag(R.id.originalTextColors);
                // If the view was marked without stored originals there is nothing to restore, so
                // the current color is kept.
                if (origColors == null) {
                    return;
                }

                view.setTextColor(origColors);
                // The tag is cleared so the next marking captures fresh original colors.
                view.setTag(R.id.originalTextColors, null);
            }
        }
    }

    /**
     * Same color handling as the age-based overload, but hint color marks an unknown weight and
     * error color marks a negative one. The unknown flag wins over a negative value.
     */
    public static void setFormattedWeight(final TextView view, Integer weight, boolean unknown) {
        if (weight == null) {
            view.setText(null);
        } else {
            view.setText(formatWeight(view.getContext(), weight));

            TypedValue textColorHint = new TypedValue();
            view.getContext().getTheme().resolveAttribute(android.R.attr.textColorHint, textColorHint, true);
            ColorStateList hint = ContextCompat.getColorStateList(view.getContext(), textColorHint.resourceId);

            TypedValue colorError = new TypedValue();
            view.getContext().getTheme().resolveAttribute(R.attr.colorError, colorError, true);
            ColorStateList error = ContextCompat.getColorStateList(view.getContext(), colorError.resourceId);

            if (unknown) {
                // We don't know the weight, set the font color to hint.
                if (view.getTag(R.id.originalTextColors) == null) {
                    view.setTag(R.id.originalTextColors, view.getTextColors());
                }

                view.setTextColor(hint);
            } else if (weight < 0) {
                // Negative weight? Surely this weight is an error!
                if (view.getTag(R.id.originalTextColors) == null) {
                    view.setTag(R.id.originalTextColors, view.getTextColors());
                }

                view.setTextColor(error);
            } else {
                if (view.getTextColors() != error && view.getTextColors() != hint) {
                    // Not marked as error, don't bother resetting the colors
                    return;
                }

                ColorStateList origColors = (ColorStateList) view.getTag(R.id.originalTextColors);
                if (origColors == null) {
                    return;
                }

                view.setTextColor(origColors);
                view.setTag(R.id.originalTextColors, null);
            }
        }
    }

    public static void setWeightAge(TextView view, Integer ageInDays, Date weighedOn) {
        if (ageInDays == null && weighedOn == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);

            if (ageInDays == null) {
                // We don't know the age, so only show the date.
                view.setText(DateFormatter.formatDate(view.getContext(), weighedOn, true));
            } else {
                Resources resources = view.getResources();

                StringBuilder builder = new StringBuilder();
                builder.append(resources.getString(R.string.atAge, resources.getQuantityString(R.plurals.days, ageInDays, ageInDays)));

                if (weighedOn != null) {
                    // Also show the date.
                    builder.append(" (");
                    builder.append(DateFormatter.formatDate(view.getContext(), weighedOn, 12));
                    builder.append(")");
                }

                view.setText(builder);
            }
        }
    }

    public static void showLifetimeGrowth(TextView view, Pig pig) {
        if (pig == null) {
            view.setText(null);
        } else {
            Weight birthWeight = pig.birthWeight();
            Weight currentWeight = pig.currentWeight();

            // A recorded birth weight is preferred over the Schinckel estimate. With no current
            // weight or no birth date the text is left unchanged, unlike the null-pig case which
            // clears it.
            if (birthWeight != null && currentWeight != null) {
                showLifetimeGrowth(view, birthWeight, currentWeight);
            } else if (currentWeight != null && pig.bornOn() != null) {
                // Get an idea of the weight per day by comparing the
                // Schinckel dataset to determine the amount of growth
                // that must have occurred since birth.
                int days = DateHelper.daysBetween(pig.bornOn(), currentWeight.weighedOn());

                // A zero-day span would divide by zero, and a negative one would mean weighed
                // before birth; both leave the text empty.
                if (days > 0) {
                    // The optimistic birth weight is taken as the lower bound and the pessimistic
                    // one as the upper bound of grams gained per day since birth. Integer division
                    // truncates toward zero, so 25000 g gained over 60 days gives 416.
                    int lower = (currentWeight.weight() - SchinckelCalculator.optimistic().getBirthWeight()) / days;
                    int upper = (currentWeight.weight() - SchinckelCalculator.pessimistic().getBirthWeight()) / days;

                    showLifetimeGrowth(view, lower, upper);
                } else {
                    view.setText(null);
                }
            }
        }
    }

    public static void showLifetimeGrowth(TextView view, Weight weight1, Weight weight2) {
        if (weight1 == null || weight2 == null) {
            view.setText(null);
        } else {
            int days = DateHelper.daysBetween(weight1.weighedOn(), weight2.weighedOn());

            // Weighings on the same day, or given in reverse order, give no per-day growth, so the
            // text is cleared instead of dividing by zero or showing a negative rate.
            if (days <= 0) {
                view.setText(null);
            } else {
                // Integer division truncates to whole grams per day, e.g. 3000 g over 7 days gives
                // 428.
                showLifetimeGrowth(view, (weight2.weight() - weight1.weight()) / days);
            }
        }
    }

    public static void showLifetimeGrowth(TextView view, Integer lowPerDay, Integer highPerDay) {
        if (lowPerDay == null || highPerDay == null) {
            view.setText(null);
        } else {
            int difference = highPerDay - lowPerDay;
            int average;

            if (difference == 0) {
                // With equal bounds the average is the value itself, skipping float rounding;
                // spread is then 0 and the single value is shown.
                average = lowPerDay;
            } else {
                // Halving in float keeps the half gram before rounding: 1000 and 1005 give 1002.5,
                // which rounds to 1003.
                average = Math.round(lowPerDay + (difference / 2f));
            }

            // Spread is half the low-to-high difference as a percentage of the average, so 1000
            // and 1100 g/day give 100 * 50 / 1050 ≈ 4.8, which shows as an approximation rather
            // than a range. An average of zero divides by zero and yields infinity or NaN here.
            double spread = (difference * 50) / (double) average;

            if (spread > 5) {
                // The spread between the two values is more than 5%, report
                // the lower and upper values separately.

                // First round both values to the nearest 10 gram.
                CharSequence lowerWeight = Weight.formatWeight(view.getContext(), 10 * Math.round(lowPerDay / 10f), Obj.equals(Session.get().unitOfMeasurement(view.getContext()), "imperial"));
                CharSequence upperWeight = Weight.formatWeight(view.getContext(), 10 * Math.round(highPerDay / 10f), Obj.equals(Session.get().unitOfMeasurement(view.getContext()), "imperial"));

                view.setText(view.getContext().getString(R.string.weight_per_day_range, lowerWeight, upperWeight));
            } else if (spread > 0.5) {
                // The spread between the two values is at most 5%, show the
                // average, indicating that this is only an approximation.

                // Round the weight to the nearest 5 gram value.
                CharSequence weight = Weight.formatWeight(view.getContext(), 5 * Math.round(average / 5f), Obj.equals(Session.get().unitOfMeasurement(view.getContext()), "imperial"));
                view.setText(view.getContext().getString(R.string.approx_weight_per_day, weight));
            } else {
                showLifetimeGrowth(view, average);
            }
        }
    }

    public static void showLifetimeGrowth(TextView view, Integer perDay) {
        if (perDay == null) {
            view.setText(null);
        } else {
            CharSequence weight = Weight.formatWeight(view.getContext(), perDay, Obj.equals(Session.get().unitOfMeasurement(view.getContext()), "imperial"));
            view.setText(view.getContext().getString(R.string.weight_per_day, weight));
        }
    }

    public static void showWeightRange(TextView view, Integer minWeight, Integer maxWeight) {
        // Show a range of two weights, or a single weight if only one is
        // known or the two weights are equal.

        if (minWeight == null && maxWeight == null) {
            // No weights were loaded, show nothing
            view.setText(null);
        } else {
            boolean imperial = Obj.equals(Session.get().unitOfMeasurement(view.getContext()), "imperial");

            if (minWeight == null) {
                // No minWeight, but a maxWeight exists.
                view.setText(Weight.formatWeight(view.getContext(), maxWeight, imperial));
            } else if (maxWeight == null || Obj.equals(maxWeight, minWeight)) {
                // Only minWeight or both min and max are equal.
                view.setText(Weight.formatWeight(view.getContext(), minWeight, imperial));
            } else {
                // Minimum and maximum are both specified, show a range.
                CharSequence minWeightSt = Weight.formatWeight(view.getContext(), minWeight, imperial);
                CharSequence maxWeightSt = Weight.formatWeight(view.getContext(), maxWeight, imperial);

                view.setText(view.getContext().getResources().getString(R.string.low_high_pig_weight_format, minWeightSt, maxWeightSt));
            }
        }
    }

    public static void showWeightCount(TextView view, Integer pigsWithWeight, Integer totalPigs) {
        // A count is only meaningful for groups of two or more pigs; a single pig or an unknown
        // total hides the view.
        if (totalPigs == null || totalPigs <= 1) {
            view.setVisibility(View.GONE);
        } else {
            if (pigsWithWeight == null) {
                pigsWithWeight = 0;
            }

            // intValue compares the numbers; comparing Integer objects with == could fail for
            // values outside the boxed cache.
            if (pigsWithWeight.intValue() == totalPigs.intValue()) {
                view.setText(view.getResources().getString(R.string.pigCollectionWeights_allPigsWeighed));
            } else {
                view.setText(view.getResources().getString(R.string.pigCollectionWeights_weightCount, pigsWithWeight, totalPigs));
            }

            view.setVisibility(View.VISIBLE);
        }
    }

    public static void buildWeightHistoryChart(final LineChart chart, Pig pig, Boolean compact, final Integer minimum) {
        if (compact == null) {
            compact = false;
        }

        if (pig == null) {
            chart.setVisibility(View.GONE);
        } else {
            final Context context = chart.getContext();
            DbSession db = DbManager.startSession();

            // Ordering by creation time after weighing date keeps same-day weighings in entry
            // order, and the chart entries stay sorted by x as the line needs.
            Cursor weights = pig.weights().order("weights", "weighedOn", Order.Ascending).order("weights", "createdAt", Order.Ascending).all(db);
            // The cursor is still closed below in this branch, since closing happens after the
            // if/else.
            if (minimum != null && weights.getCount() < minimum) {
                // Not enough weights
                chart.setVisibility(View.GONE);
            } else {
                final boolean imperial = Obj.equals(Session.get().unitOfMeasurement(chart.getContext()), "imperial");
                // Ratio of scaled-pixel to density-pixel size, i.e. the user's font scale. Text
                // sizes are multiplied by it so chart labels follow the system font setting.
                final float magnifier = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, chart.getResources().getDisplayMetrics()) / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, chart.getResources().getDisplayMetrics());
                ValueFormatter weightValueFormatter = new ValueFormatter() {
                    private String getValueFormat(float value) {
                        NumberFormat formatter = NumberFormat.getInstance();
                        formatter.setMaximumFractionDigits(2);

                        if (imperial) {
                            // Format as pounds
                            return context.getResources().getString(R.string.pounds_format, formatter.format(value));
                        } else {
                            // Format as kilograms
                            float kilogram = value / 1000.0f;
                            return context.getResources().getString(R.string.kilograms_format, formatter.format(kilogram));
                        }
                    }

                    @Override
                    public String getFormattedValue(float value) {
                        return getValueFormat(value);
                    }
                };

                LineData data = new LineData();

                LineDataSet weightEntries = buildWeightLineData(chart, weights, imperial);
                int color = ContextCompat.getColor(chart.getContext(), R.color.weight_color_500);

                weightEntries.setCubicIntensity(0.1f);
                weightEntries.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                weightEntries.setColor(color);
                weightEntries.setDrawFilled(false);
                weightEntries.setDrawValues(false);
                data.addDataSet(weightEntries);

                // With one weight or no birth date the x axis shows dates; otherwise it shows age
                // in days since birth.
                if (pig.bornOn() == null || weightEntries.getEntryCount() <= 1) {
                    // We don't know when the pig was born, or we only
                    // have a single weight for this pig.

                    chart.getXAxis().setValueFormatter(new ValueFormatterWithoutDuplicates() {
                        // Don't create a new date for each axis value, we'll just re-use
                        // it and update its date.
                        final Date date = DateHelper.now();

                        @Override
                        public String getFormattedValue(float value) {
                            // The x values are epoch milliseconds stored as floats, so precision
                            // is limited to about a few minutes at current dates; day labels are
                            // unaffected.
                            date.setTime((long) value);
                            String res = DateFormatter.formatDate(context, date);

                            // Labels that format the same as the previous, lower value are blanked
                            // so zoomed axes do not repeat a date.
                            if (verify(value, res)) {
                                return res;
                            }

                            return "";
                        }
                    });
                    chart.getXAxis().setLabelRotationAngle(30);
                } else {
                    // We know when the pig was born, so we can show the "age" at which
                    // the pig was weighed and compare that with the minimum recommended weight.
                    @SuppressWarnings("ConstantConditions")
                    Weight first = (Weight) weightEntries.getEntryForIndex(0).getData();
                    @SuppressWarnings("ConstantConditions")
                    Weight last = (Weight) weightEntries.getEntryForIndex(weightEntries.getEntryCount() - 1).getData();

                    // Breeding animals get no minimum-weight curve.
                    if (!pig.isBreedingSow() && !pig.isBreedingBoar()) {
                        // The compact chart stops the minimum curve at the last weighing; the full
                        // chart extends it to the reported death or to today.
                        final LineDataSet minimumWeightEntries = buildMinimumWeightLineData(chart, pig.bornOn(), first.weighedOn(), compact ? last.weighedOn() : Obj.coalesce(pig.deathReportedAt(), DateHelper.now()), imperial);
                        minimumWeightEntries.setDrawValues(false);
                        minimumWeightEntries.setDrawCircles(false);
                        minimumWeightEntries.setDrawFilled(false);
                        minimumWeightEntries.setColor(ColorHelper.changeAlpha(ContextCompat.getColor(chart.getContext(), R.color.danger), 0x33));
                        if (compact) {
                            minimumWeightEntries.setLineWidth(2);
                        } else {
                            minimumWeightEntries.setLineWidth(1);
                        }

                        data.addDataSet(minimumWeightEntries);
                    }

                    final Date dateOfBirth = pig.bornOn();

                    chart.getXAxis().setValueFormatter(new ValueFormatterWithoutDuplicates() {
                        // Don't create a new date for each axis value, we'll just re-use
                        // it and update its date.
                        final Date date = DateHelper.now();

                        @Override
                        public String getFormattedValue(float value) {
                            date.setTime((long) value);
                            int age = DateHelper.daysBetween(dateOfBirth, date);

                            if (verify(value, age)) {
                                // NumberFormat will format the number according to the traditions of the
                                // user's locale (e.g. including thousand separators)
                                return NumberFormat.getInstance().format(age);
                            }

                            return "";
                        }
                    });
                }

                if (compact) {
                    weightEntries.setLineWidth(4f);
                    weightEntries.setDrawCircles(false);

                    chart.getAxisLeft().setEnabled(false);
                    chart.getAxisRight().setEnabled(false);
                    chart.getXAxis().setEnabled(false);
                    chart.getLegend().setEnabled(false);
                    chart.setTouchEnabled(false);
                    chart.setMinOffset(0);
                } else {
                    TypedValue primaryTextColor = new TypedValue();
                    chart.getContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, primaryTextColor, true);
                    int primary = ContextCompat.getColor(chart.getContext(), primaryTextColor.resourceId);

                    TypedValue secondaryTextColor = new TypedValue();
                    chart.getContext().getTheme().resolveAttribute(android.R.attr.textColorSecondary, secondaryTextColor, true);
                    int secondary = ContextCompat.getColor(chart.getContext(), secondaryTextColor.resourceId);

                    weightEntries.setLineWidth(2f);
                    weightEntries.setCircleColor(color);
                    weightEntries.setDrawCircleHole(false);
                    weightEntries.setCircleRadius(4f);
                    weightEntries.setValueTextSize(16 * magnifier);
                    weightEntries.setValueTextColor(primary);
                    weightEntries.setValueFormatter(weightValueFormatter);

                    chart.getAxisLeft().setDrawAxisLine(false);
                    chart.getAxisLeft().setTextSize(12 * magnifier);
                    chart.getAxisLeft().setTextColor(secondary);
                    chart.getAxisLeft().setAxisMinimum(0);
                    chart.getAxisLeft().setValueFormatter(buildWeightFormatter(context));

                    chart.getAxisRight().setEnabled(false);

                    chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getXAxis().setDrawAxisLine(false);
                    chart.getXAxis().setTextSize(11 * magnifier);
                    chart.getXAxis().setTextColor(secondary);

                    chart.getLegend().setTextSize(11 * magnifier);
                    chart.getLegend().setTextColor(primary);
                    chart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

                    chart.setScaleYEnabled(false);
                }

                chart.setDescription(null);
                chart.setData(data);
                chart.setVisibility(View.VISIBLE);
            }

            // Closing again after buildWeightLineData has already closed the cursor; the session
            // is closed only after all reading is done.
            weights.close();
            db.close();
        }
    }

    /**
     * Fill the chartdata for a Pig with its weights.
     * @param chart LineChart that will contain the chart.
     * @param weights Cursor with weights for a pig.
     * @param imperial Should the weights be in imperial units (lbs) or metric (kgs)?
     * @return LineDataSet with the weight data of the pig.
     */
    private static LineDataSet buildWeightLineData(LineChart chart, Cursor weights, boolean imperial) {
        List<Entry> entries = new ArrayList<>();

        // Add all of the weights to the chart.
        while (weights.moveToNext()) {
            Weight weight = new Weight();
            weight.readCursor(weights);

            // Each entry carries its Weight as data, so later code can read the first and last
            // weighing dates back from the data set.
            entries.add(new Entry(weight.weighedOn().getTime(), gramsToUOM(weight.weight(), imperial), weight));
        }

        weights.close();

        return new LineDataSet(entries, chart.getResources().getString(R.string.pig_weight));
    }

    /**
     * Fill the chartdata with data for the Minimum Recommended Weight.
     * @param chart LineChart that will contain the chart.
     * @param birthDate The birth date of the pig
     * @param firstWeightDate The date of the first weight measurement of the pig.
     * @param lastWeightDate The date up to which the minimum weight is shown.
     * @param imperial Should the weights be in imperial units (lbs) or metric (kgs)?
     * @return LineDataSet with the minimum recommended weight data.
     */
    private static LineDataSet buildMinimumWeightLineData(LineChart chart, Date birthDate, Date firstWeightDate, Date lastWeightDate, boolean imperial) {
        SchinckelCalculator calculator = SchinckelCalculator.minimumRecommended();
        List<Entry> entries = new ArrayList<>();
        // calculate the age of the pig at first weight
        int offset = DateHelper.daysBetween(birthDate, firstWeightDate); // offset + i = pig's age in days

        // The loop bound is inclusive so both the first and the last date get a point; equal dates
        // give exactly one point.
        for (int i = 0, ii = DateHelper.daysBetween(firstWeightDate, lastWeightDate); i <= ii; i++) {
            Date date = DateHelper.now();
            // Each point gets its own Date, since entries keep their x value but the date object
            // must not be shared.
            date.setTime(DateHelper.addDays(firstWeightDate, i).getTime());

            entries.add(new Entry(date.getTime(), gramsToUOM(calculator.weightAt((offset + i)), imperial)));
        }

        return new LineDataSet(entries, chart.getResources().getString(R.string.minimumRecommendedWeight));
    }

    public static void buildWeightHistoryChart(final LineChart chart, List data, Boolean compact) {
        if (compact == null) {
            compact = false;
        }

        // A compact chart needs at least two points to draw a line; the full chart can show a
        // single point.
        if (data == null || data.size() == 0 || (compact && data.size() == 1)) {
            chart.setVisibility(View.GONE);
        } else {
            final Context context = chart.getContext();
            final float magnifier = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, chart.getResources().getDisplayMetrics()) / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, chart.getResources().getDisplayMetrics());

            LineData chartData = new LineData();
            LineDataSet lineData = new LineDataSet(data, context.getString(R.string.pigCollectionWeights_pigCountLabel));
            int color = ContextCompat.getColor(chart.getContext(), R.color.weight_color_500);

            lineData.setColor(color);
            lineData.setFillColor(color);
            lineData.setFillAlpha(0x33);
            lineData.setDrawFilled(true);
            lineData.setDrawValues(false);
            chartData.addDataSet(lineData);

            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            chart.getXAxis().setValueFormatter(buildWeightFormatter(context));

            if (compact) {
                lineData.setLineWidth(4f);
                lineData.setDrawCircles(false);
                lineData.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineData.setCubicIntensity(0.1f);

                chart.getAxisLeft().setEnabled(false);
                chart.getAxisRight().setEnabled(false);
                chart.getXAxis().setEnabled(false);
                chart.getLegend().setEnabled(false);
                chart.setTouchEnabled(false);
                chart.setMinOffset(0);
            } else {
                TypedValue primaryTextColor = new TypedValue();
                chart.getContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, primaryTextColor, true);
                int primary = ContextCompat.getColor(chart.getContext(), primaryTextColor.resourceId);

                TypedValue secondaryTextColor = new TypedValue();
                chart.getContext().getTheme().resolveAttribute(android.R.attr.textColorSecondary, secondaryTextColor, true);
                int secondary = ContextCompat.getColor(chart.getContext(), secondaryTextColor.resourceId);

                lineData.setLineWidth(2f);
                lineData.setDrawCircleHole(false);
                lineData.setCircleColor(ContextCompat.getColor(chart.getContext(), R.color.weight_color_900));
                lineData.setMode(LineDataSet.Mode.STEPPED);
                lineData.setValueTextSize(16 * magnifier);
                lineData.setValueTextColor(primary);

                chart.getAxisLeft().setDrawAxisLine(false);
                chart.getAxisLeft().setTextSize(12 * magnifier);
                chart.getAxisLeft().setTextColor(secondary);
                chart.getAxisLeft().setAxisMinimum(0);
                chart.getAxisLeft().setGranularity(1);

                chart.getAxisRight().setEnabled(false);

                chart.getXAxis().setDrawGridLines(false);
                chart.getXAxis().setDrawAxisLine(false);
                chart.getXAxis().setTextSize(11 * magnifier);
                chart.getXAxis().setTextColor(secondary);

                chart.getLegend().setTextSize(11 * magnifier);
                chart.getLegend().setTextColor(primary);
                chart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

                chart.setScaleXEnabled(false);

                if (data.size() > 1) {
                    float min = Float.MAX_VALUE;
                    // Float.MIN_VALUE is the smallest positive float, not the most negative, so
                    // negative x values never become the maximum.
                    float max = Float.MIN_VALUE;

                    for (Object obj: data) {
                        Entry entry = (Entry) obj;
                        if (entry.getX() > max) {
                            max = entry.getX();
                        }
                        if (entry.getX() < min) {
                            min = entry.getX();
                        }
                    }

                    // One fifth of the x range is added as padding on both sides, e.g. x from 10
                    // to 60 gives 10 on each side.
                    min = (max - min) / 5;
                    chart.getXAxis().setSpaceMin(min);
                    chart.getXAxis().setSpaceMax(min);
                }
            }

            chart.setDescription(null);
            chart.setData(chartData);
            chart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Create a ValueFormatter for weight values, taking into account the user's unit of measurement setting.
     * @param context Context
     * @return ValueFormatter for weight values.
     */
    private static ValueFormatter buildWeightFormatter(final Context context) {
        // The unit is read once when the formatter is built; a later setting change needs a
        // rebuilt chart.
        final boolean imperial = isImperial(context);

        return new ValueFormatter() {
            private String getValueFormat(float value) {
                NumberFormat formatter = NumberFormat.getInstance();
                formatter.setMaximumFractionDigits(2);

                if (imperial) {
                    // Format as pounds
                    return context.getResources().getString(R.string.pounds_format, formatter.format(value));
                } else {
                    // Format as kilograms
                    float kilogram = value / 1000.0f;
                    return context.getResources().getString(R.string.kilograms_format, formatter.format(kilogram));
                }
            }

            @Override
            public String getFormattedValue(float value) {
                return getValueFormat(value);
            }
        };
    }

    /**
     * Convert a value in grams to UOM value according to the user's unit of measurement setting.
     * @param value Weight in grams
     * @param imperial Should the weight be in imperial units (lbs) or metric (kgs)?
     * @return Weight in UOM units
     */
    private static float gramsToUOM(int value, boolean imperial) {
        if (imperial) {
            // One pound is exactly 453.59237 grams, so 1000 g becomes about 2.2046 lb.
            return (float) (value / 453.59237);
        } else {
            // Metric values stay in grams; the formatters divide by 1000 to show kilograms.
            return value;
        }
    }

    /**
     * ValueFormatter that does not show duplicate values.
     */
    private abstract static class ValueFormatterWithoutDuplicates extends ValueFormatter {
        /**
         * Starting at the smallest positive float means the first label is never treated as a
         * duplicate unless a lower value already formatted the same.
         */
        float lastValue = Float.MIN_VALUE;
        Object lastFormattedValue = null;

        /**
         * Verify whether the provided value and formatted value are a duplicate.
         * @param value The original value
         * @param formattedValue The formatted value
         * @return true if the value is not a duplicate of the previous one and should be shown.
         */
        boolean verify(float value, Object formattedValue) {
            // A value that is higher than the previous value but formats to the
            // same text indicates that the two values are too close together.
            boolean duplicateValue = value > lastValue && Obj.equals(formattedValue, lastFormattedValue);
            // The state is updated on every call, so the formatter relies on labels being
            // requested in ascending order.
            lastValue = value;
            lastFormattedValue = formattedValue;

            return !duplicateValue;
        }
    }
}
