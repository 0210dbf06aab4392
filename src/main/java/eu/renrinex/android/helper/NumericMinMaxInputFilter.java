/*
 * Restricts a text field to numbers within optional bounds, following Android's InputFilter
 * contract, where null accepts an edit and an empty string rejects it.
 */
package eu.renrinex.android.helper;

import android.text.InputFilter;
import android.text.Spanned;

public class NumericMinMaxInputFilter implements InputFilter {
    private double min, max;

    public NumericMinMaxInputFilter(Float min, Float max) {
        // A missing bound becomes the Long range as a double, in effect no limit.
        this.min = min == null ? (double) Long.MIN_VALUE : min;
        this.max = max == null ? (double) Long.MAX_VALUE : max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String before = dstart > 0 ? dest.subSequence(0, dstart).toString() : "";
        String between = start != 0 || end != source.length() ? source.subSequence(start, end).toString() : source.toString();
        String after = dend < dest.length() ? dest.subSequence(dend, dest.length()).toString() : "";

        // The text as it would read after the edit.
        String input = before + between + after;
        try {
            double value = Double.parseDouble(input);
            if (value > max) {
                if (max < 0 && input.startsWith("-")) {
                    // Value can't be higher, but it startsWith a -. Don't change the input
                    return null;
                }
                return "";
            } else if (value < min) {
                // Values below min are kept while both are non-negative, since more digits may
                // still raise them: with min 10, typing "5" is allowed on the way to "50".
                if (min < 0 || value < 0) {
                    return "";
                }
            }
        } catch (NumberFormatException e) {
            if (input.equals("-") && input.startsWith("-") && (min < 0 || max < 0)) {
                // - by itself. Don't change the input
                return null;
            }

            return "";
        }

        return null;
    }
}
