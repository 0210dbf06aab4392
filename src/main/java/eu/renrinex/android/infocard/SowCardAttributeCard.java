/*
 * Shows one sow-card attribute across all of a sow's cycles: a header with the average and the
 * selected cycle's value, plus an expandable list with one row per cycle, where outliers are shown
 * in bold. bind sets up the binding, renders once, then registers a list callback so each change
 * to the view model's cycle list runs updateCard again. updateCard refills the shared per-cycle
 * map, the average and the outlier range, and then the three inflate methods read that state in
 * order. Clicking the card toggles the list with a transition and rotates the expand icon to
 * match.
 */
package eu.renrinex.android.infocard;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.Session;
import eu.renrinex.android.SimpleListObserver;
import eu.renrinex.android.SowCardAttributeType;
import eu.renrinex.android.databinding.SowCardAttributeCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.SowCardCycle;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.viewmodel.SowCardViewModel;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

/**
 * Both updateCard and onClick use the binding that bind assigns, so bind must run before either of
 * them.
 */
public class SowCardAttributeCard extends AbsInfoCard implements View.OnClickListener {

    private final SowCardAttributeType type;

    private SowCardAttributeCardBinding binding;

    private final boolean imperial;
    private final SowCardViewModel viewModel;
    /**
     * Maps each cycle number from cycle.cycle() to its rendered value. Each update replaces
     * entries key by key and never clears the map between updates.
     */
    private final Map cycles = new HashMap();
    /**
     * Null when no cycle contributed to the mean, which hides the average in the header.
     */
    private Double average;
    /**
     * Null when three or fewer integer values exist, and then no row is drawn in bold.
     */
    private OutlierRange outlierRange;

    public SowCardAttributeCard(FragmentActivity activity, SowCardAttributeType type) {
        super(activity);
        this.type = type;
        // The unit system is read once here, so weights keep the units this card was built with.
        imperial = Obj.equals(Session.get().unitOfMeasurement(getActivity()), "imperial");
        viewModel = getViewModel(SowCardViewModel.class);
    }

    @Override
    public void bind(View view) {
        binding = DataBindingUtil.bind(view);

        binding.header.setText(SowCardAttributeType.typeLabel(getActivity(), type));
        binding.cardView.setOnClickListener(this);
        binding.setLifecycleOwner(getActivity());

        // Renders the list the view model already holds, because the callback registered next only
        // reacts to later changes.
        updateCard(viewModel.getSowCardCycles());

        viewModel.getSowCardCycles().addOnListChangedCallback(new SimpleListObserver() {
            @Override
            public void onChanged(ObservableList sender) {
                updateCard(sender);
            }
        });

    }

    @Override
    public void reload() {
        // Any change this makes to the cycle list reaches updateCard through the callback
        // registered in bind.
        getViewModel(SowCardViewModel.class).reload();
    }

    @Override
    public void onClick(View v) {
        int animationDuration = v.getResources().getInteger(android.R.integer.config_shortAnimTime);
        TransitionSet set = new AutoTransition();
        set.setDuration(animationDuration);

        // The transition starts on the activity's content root so the visibility change animates
        // the whole screen, including views below the card shifting position.
        ViewGroup root = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        TransitionManager.beginDelayedTransition(root, set);

        // An open list collapses and the icon turns from 180 back to 0 degrees; otherwise it
        // expands and the icon turns to 180. setFillAfter keeps the final rotation, because a
        // RotateAnimation does not change the view's own rotation.
        if (binding.expandableView.getVisibility() == View.VISIBLE) {
            binding.expandableView.setVisibility(View.GONE);

            RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(animationDuration);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            binding.expandIcon.startAnimation(animation);
        } else {
            binding.expandableView.setVisibility(View.VISIBLE);

            RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(animationDuration);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            binding.expandIcon.startAnimation(animation);
        }
    }

    /**
     * Builds one ValueAndUnit per cycle: the raw value, its formatted text, a unit label when the
     * type has a unit, and a hint for empty values. Only Integer values go into the outlier list,
     * so Double or Date attributes never get bold rows.
     */
    private void updateCard(List cycles) {

        List outlierValues;
        outlierValues = new ArrayList();
        for (SowCardCycle cycle : (List<SowCardCycle>) cycles) {
            Object value = cycle.get(type.entityAttribute());
            ValueAndUnit valueAndUnit = new ValueAndUnit();
            valueAndUnit.value = value;
            Number number = null;
            if (value != null) {
                valueAndUnit.formattedValue = formatValue(value);
                if (type.unit() != null) {
                    // The cast to Number relies on the attribute types that declare a unit holding
                    // numeric values.
                    valueAndUnit.unit = SowCardAttributeType.valueLabel(getActivity(), type, (Number) value);
                }
            } else {
                valueAndUnit.formattedValue = null;
                valueAndUnit.unit = null;
            }
            valueAndUnit.hint = getHint(cycle);
            this.cycles.put(cycle.cycle(), valueAndUnit);
            if (value instanceof Integer) {
                number = (Number) value;
            }

            if (number != null) {
                outlierValues.add(number.intValue());
            }
        }

        // The average and the range must be computed before the inflate calls, because those calls
        // read them from the fields.
        average = calculateAverage(cycles);
        outlierRange = calculateOutlierRange(outlierValues, type);

        inflateAverageHeader();
        inflateCycleHeader();
        inflateCycleList();
    }

    /**
     * Returns a string resource used as hint text when a cycle has no value. It gives "not
     * applicable" for litter-related attributes on a cycle without a litter, and for slaughter
     * averages when zero animals were slaughtered; in every other case it gives "unknown".
     */
    private int getHint(SowCardCycle cycle) {
        if (cycle.isCycleWithoutLitter() && Obj.equalsAny(type, SowCardAttributeType.GestationDuration, SowCardAttributeType.BornOn, SowCardAttributeType.LivebornCount, SowCardAttributeType.StillbornCount, SowCardAttributeType.MummifiedCount, SowCardAttributeType.AverageBirthWeight, SowCardAttributeType.SowFarrowingWeight, SowCardAttributeType.WeanedDropoutCount, SowCardAttributeType.SlaughteredCount, SowCardAttributeType.AverageSlaughterAge, SowCardAttributeType.AverageSlaughterWeight)) {
            return R.string.hint_not_applicable;
        } else if (cycle.slaughteredCount() != null && cycle.slaughteredCount() == 0 && Obj.equalsAny(type, SowCardAttributeType.AverageSlaughterAge, SowCardAttributeType.AverageSlaughterWeight)) {
            return R.string.hint_not_applicable;
        } else {
            return R.string.hint_unknown;
        }
    }

    /**
     * Weight types are truncated to int and formatted through Weight with the card's unit system.
     * Other numbers use the default locale with at most one decimal, rounded half up, so 12.25
     * gives "12.3" and 12.0 gives "12". Dates go through DateFormatter; anything else uses
     * toString.
     */
    private String formatValue(Object value) {
        if (type.isWeightType() && value instanceof Number) {
            return Weight.formatWeight(getActivity(), ((Number) value).intValue(), imperial, 1000).toString();
        } else if (value instanceof Number) {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(1);
            nf.setRoundingMode(RoundingMode.HALF_UP);
            return nf.format(value);
        } else if (value instanceof Date) {
            return DateFormatter.formatDate(getActivity(), (Date) value, 14);
        } else if (value == null) {
            return null;
        } else {
            return value.toString();
        }
    }

    /**
     * The average goes through formatValue, so a weighted average weight of 1234.7 is shown as the
     * weight for 1234.
     */
    private void inflateAverageHeader() {
        if (average != null) {
            String formattedValue = formatValue(average);
            binding.headerAverageValue.setText(formattedValue);
            binding.headerAverageLabel.setVisibility(View.VISIBLE);
            binding.headerAverageValue.setVisibility(View.VISIBLE);

            // The unit label is computed from the average itself and only appears when it is not
            // empty.
            String label = SowCardAttributeType.valueLabel(getActivity(), type, average);
            if (!Str.isEmpty(label)) {
                binding.headerAverageValueLabel.setText(label);
                binding.headerAverageValueLabel.setVisibility(View.VISIBLE);
            }
        } else {
            binding.headerAverageLabel.setVisibility(View.GONE);
            binding.headerAverageValue.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the value for the cycle the view model marks as selected, looked up in the map that
     * updateCard just filled.
     */
    private void inflateCycleHeader() {
        String text = getActivity().getString(R.string.sow_card_cycle_x, viewModel.getSelectedCycle().getValue());
        binding.headerCycleLabel.setText(text);

        ValueAndUnit valueAndUnit = (ValueAndUnit) cycles.get(viewModel.getSelectedCycle().getValue());

        // A missing entry shows "unknown" as text. An entry without a value shows its own hint
        // instead, in the medium text style.
        if (valueAndUnit == null || valueAndUnit.formattedValue == null) {
            if (valueAndUnit != null) {
                binding.headerCycleValue.setHint(valueAndUnit.hint);
            } else {
                binding.headerCycleValue.setText(R.string.hint_unknown);
            }
            binding.headerCycleValue.setTextAppearance(getActivity(), R.style.TextAppearance_AppCompat_Medium);
        } else {
            binding.headerCycleValue.setText(valueAndUnit.formattedValue);
            if (valueAndUnit.unit != null) {
                binding.headerCycleValueLabel.setText(valueAndUnit.unit);
                binding.headerCycleValueLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps the first child and removes the rows from the previous render, so repeated updates do
     * not add duplicate rows.
     */
    private void inflateCycleList() {
        ViewGroup expandableView = binding.expandableView;
        expandableView.removeViews(1, expandableView.getChildCount() - 1);

        Integer currentCycle = viewModel.getCurrentSowCycle().getValue();

        // Without a current cycle, only the first child remains and the empty state is left as it
        // was.
        if (currentCycle == null) {
            return;
        }

        TypedValue tv = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.textColorPrimary, tv, true);
        int primaryTextColor = ContextCompat.getColor(getActivity(), tv.resourceId);
        int accentTextColor = ContextCompat.getColor(getActivity(), R.color.breeding_color_900);

        // Rows run from the current cycle down to 1, so a current cycle of 3 gives rows 3, 2, 1.
        // Each row is a RelativeLayout with the cycle label aligned to the start and the value
        // aligned to the end.
        for (int cycle = currentCycle; cycle > 0; cycle--) {
            boolean isSelected = Objects.equals(cycle, viewModel.getSelectedCycle().getValue());
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayout.setLayoutParams(rlLayoutParams);

            binding.expandableView.addView(relativeLayout);

            TextView textView = new TextView(getActivity());
            textView.setTextAppearance(getActivity(), R.style.TextAppearance_AppCompat_Medium);
            // The selected cycle's label is drawn in the accent colour; other labels keep the
            // theme colour.
            if (isSelected) {
                textView.setTextColor(accentTextColor);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            textView.setLayoutParams(layoutParams);
            textView.setText(getActivity().getString(R.string.sow_card_cycle_x, cycle));
            relativeLayout.addView(textView);

            textView = new TextView(getActivity());
            textView.setTextAppearance(getActivity(), R.style.TextAppearance_AppCompat_Medium);
            textView.setGravity(Gravity.END);
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            textView.setLayoutParams(layoutParams);
            ValueAndUnit valueAndUnit = (ValueAndUnit) cycles.get(cycle);
            if (valueAndUnit != null) {
                if (valueAndUnit.formattedValue != null) {
                    SpannableStringBuilder value = new SpannableStringBuilder(valueAndUnit.formattedValue);
                    // The colour span covers only the formatted value. The unit appended later
                    // falls outside the exclusive span and takes the view's own text colour.
                    value.setSpan(new ForegroundColorSpan(isSelected ? accentTextColor : primaryTextColor), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // An integer outside the outlier range turns the value bold. The selected row
                    // keeps its accent colour.
                    if (valueAndUnit.value instanceof Integer && outlierRange != null && outlierRange.isOutlier((Integer) valueAndUnit.value)) {
                        if (!isSelected) {
                            textView.setTextColor(primaryTextColor);
                        }
                        value.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!Str.isEmpty(valueAndUnit.unit)) {
                        value.append(" ").append(valueAndUnit.unit);
                    }
                    textView.setText(value);
                } else {
                    textView.setText(null);
                }
                // The hint only shows when the text is empty, which is the case when the cycle has
                // no value.
                textView.setHint(valueAndUnit.hint);
            } else {
                textView.setHint(R.string.hint_unknown);
            }
            relativeLayout.addView(textView);
        }

        // The empty view is hidden as soon as at least one cycle row exists beyond the first
        // child.
        if (binding.expandableView.getChildCount() > 1) {
            binding.empty.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a plain mean, or a count-weighted mean for per-animal averages. For example, 1.5
     * measured on 10 animals and 1.2 measured on 5 give (15 + 6) / 15 = 1.4. A cycle without a
     * count is skipped entirely, and values are summed as floats.
     */
    private Double calculateAverage(List cycles) {

        // Averaged attributes are weighted by the number of animals they were measured on
        String countAttribute = null;
        if (type.equals(SowCardAttributeType.AverageBirthWeight)) {
            countAttribute = "birthWeightCount";
        }
        if (type.equals(SowCardAttributeType.WeanedAverageWeight)) {
            countAttribute = "weaningWeightCount";
        }
        if (type.equals(SowCardAttributeType.AverageSlaughterAge) || type.equals(SowCardAttributeType.AverageSlaughterWeight)) {
            countAttribute = "slaughterWeightCount";
        }

        Double sum = 0D;
        int n = 0;
        for (Object cycle : cycles) {
            SowCardCycle sowCardCycle = (SowCardCycle) cycle;
            Object value = sowCardCycle.get(type.entityAttribute());
            if (value instanceof Number) {
                if (countAttribute != null) {
                    // The count attribute is cast straight to Integer; a null count leaves this
                    // cycle out of both the sum and n.
                    Integer count = (Integer) sowCardCycle.get(countAttribute);
                    if (count == null) {
                        continue;
                    }
                    sum += ((Number) value).floatValue() * count;
                    n += count;
                } else {
                    sum += ((Number) value).floatValue();
                    n++;
                }

            }
        }

        // n of zero means nothing contributed, so the method returns null instead of dividing by
        // zero.
        if (n == 0) {
            return null;
        } else {
            return sum / n;
        }
    }

    // Values outside the interquartile range, widened by a multiplier, count as outliers
    private OutlierRange calculateOutlierRange(List list, SowCardAttributeType type) {
        // Three values or fewer give no range, so nothing is marked as an outlier.
        if (list.size() <= 3) {
            return null;
        }

        Collections.sort(list);

        float q1 = percentile(list, 25);
        float q3 = percentile(list, 75);
        float iqr = q3 - q1;

        float iqrMultiplier;
        switch (type) {
            case StillbornCount:
            case MummifiedCount:
                iqrMultiplier = 0.75f;
                break;
            default:
                iqrMultiplier = 1f;
                break;
        }

        OutlierRange range = new OutlierRange();
        range.begin = q1 - (iqr * iqrMultiplier);
        range.end = q3 + (iqr * iqrMultiplier);

        return range;
    }

    // Expects a sorted list; interpolates linearly between neighbouring values
    private float percentile(List list, int percentile) {
        float value;

        if (list.size() == 1) {
            value = (int) list.get(0);
        } else if (percentile == 100) {
            value = (int) list.get(list.size() - 1);
        } else {
            float indexF = (percentile / 100f) * (list.size() - 1);
            int index = (int) indexF;
            if (indexF == index) {
                value = (int) list.get(index);
            } else {
                int low = (int) list.get(index);
                int high = (int) list.get(index + 1);
                value = low + ((high - low) * (indexF - index));
            }
        }

        return value;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sow_card_attribute_card;
    }

    /**
     * One cycle's display data. hint is a string resource id shown when formattedValue is null.
     */
    private static class ValueAndUnit {
        Object value;
        String formattedValue;
        String unit;
        int hint;
    }

    private static class OutlierRange {
        float begin;
        float end;

        /**
         * Both comparisons are strict, so a value exactly on begin or end is not an outlier.
         */
        public boolean isOutlier(int number) {
            return number < begin || number > end;
        }
    }
}
