/*
 * Formats bound numbers into text views and shows counts relative to a reference. setText avoids
 * rewriting a focused EditText whose typed text already equals the bound value. setRelativeCount
 * shows the count with its percentage and switches to the theme's error color outside the
 * thresholds, saving the original colors in a view tag and restoring them once the value is back
 * in range.
 */
package eu.renrinex.android.binding;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import eu.renrinex.android.demo.R;

import java.text.NumberFormat;

public abstract class TextViewBindingAdapters {
    @BindingAdapter("numberTextValue")
    public static void setText(TextView editText, Number value) {
        // Trailing minus, dot, comma and space are stripped before comparing, so while the user
        // types "12." a bound value of 12 leaves the text and cursor alone.
        if (editText instanceof EditText && editText.hasFocus()) {
            String previousText = editText.getText().toString().replaceAll("[-., ]+$", "");
            if (previousText.isEmpty()) {
                // An empty field with a null value is left as it is; an empty field with a value
                // gets written.
                if (value == null) return;
            } else if (value != null) {
                try {
                    // Both sides are compared as floats, so a typed "5" and a bound 5.0 count as
                    // equal.
                    if (value.floatValue() == Float.parseFloat(previousText)) return;
                }
                catch (NumberFormatException ignore) {} // leave text as-is, user is probably still typing
            }
        }

        // Whole values go to an EditText as plain digits, e.g. 1500 as "1500", and to other views
        // with locale grouping, e.g. "1,500"; fractional values are written via Float.toString
        // with trailing zeros stripped in an EditText and locale-formatted elsewhere.
        editText.setText(
            value == null
                ? null
                : value.doubleValue() == value.longValue()
                    ? (editText instanceof EditText
                        ? Long.toString(value.longValue())
                        : NumberFormat.getInstance().format(value.longValue()))
                    : (editText instanceof EditText
                        ? Float.toString(value.floatValue()).replaceAll("0+$", "")
                        : NumberFormat.getInstance().format(value.floatValue()))
        );
    }

    @BindingAdapter(value = {"count", "relativeTo", "lowerThreshold", "upperThreshold" }, requireAll = false)
    public static void setRelativeCount(TextView view, Integer count, Integer relativeTo, Double lowerThreshold, Double upperThreshold) {
        boolean highlight = false;
        if (count == null) {
            view.setText(null);
        } else if (count == 0 || relativeTo == null || relativeTo <= 0) {
            view.setText(NumberFormat.getInstance().format(count));
        } else {
            // For example, count 45 relative to 50 gives 0.9, which is highlighted when
            // lowerThreshold is 0.95.
            double actual = (double) count / relativeTo;
            highlight = lowerThreshold != null && actual < lowerThreshold || upperThreshold != null && actual > upperThreshold;
            view.setText(view.getResources().getString(R.string.quantity_relative_format, count, NumberFormat.getPercentInstance().format(actual)));
        }

        if (highlight) {
            // The original colors are saved only once, so repeated highlighted binds never
            // overwrite them with the error color.
            if (view.getTag(R.id.originalTextColors) == null) {
                view.setTag(R.id.originalTextColors, view.getTextColors());
            }

            TypedValue typedValue = new TypedValue();
            // colorError is resolved through the theme and its resourceId is used, so the
            // attribute must point to a color resource.
            view.getContext().getTheme().resolveAttribute(R.attr.colorError, typedValue, true);
            view.setTextColor(ContextCompat.getColorStateList(view.getContext(), typedValue.resourceId));
        } else {
            // Restoring clears the tag, so the next highlight captures the colors current at that
            // time.
            ColorStateList tint = (ColorStateList)view.getTag(R.id.originalTextColors);
            if (tint != null) {
                view.setTextColor(tint);
                view.setTag(R.id.originalTextColors, null);
            }
        }
    }
}
