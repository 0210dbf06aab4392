/*
 * Two-way data-binding converters between Integer or Float properties and the text of a TextView.
 * Formatting and parsing share one NumberFormat built from the view's locale, with grouping turned
 * off and, for a DecimalFormat, US symbols so the decimal separator is a dot. Going to text keeps
 * what the user typed when it already parses to the new value. Going back maps blank text to null
 * and reports unparseable text as an error on the view while keeping the current value.
 */
package eu.renrinex.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import nl.elvevex.android.shared.util.Str;

public abstract class NumberConverter {
    public static CharSequence fromInt(@NonNull TextView view, @Nullable Integer currentValue, @Nullable Integer newValue) {
        return toString(view, currentValue, newValue);
    }

    public static Integer toInt(@NonNull TextView view, @Nullable Integer currentValue, @Nullable String newValue) {
        Number newNumber = toNumber(view, currentValue, newValue);
        if (newNumber == null) {
            return null;
        } else {
            // intValue truncates a fractional entry, e.g. 3.7 becomes 3.
            return newNumber.intValue();
        }
    }

    public static CharSequence fromFloat(@NonNull TextView view, @Nullable Float currentValue, @Nullable Float newValue) {
        return toString(view, currentValue, newValue);
    }

    public static Float toFloat(@NonNull TextView view, @Nullable Float currentValue, @Nullable String newValue) {
        Number newNumber = toNumber(view, currentValue, newValue);
        if (newNumber == null) {
            return null;
        } else {
            return newNumber.floatValue();
        }
    }

    private static CharSequence toString(@NonNull TextView view, @Nullable Number currentValue, @Nullable Number newValue) {
        if (newValue == null) {
            return null;
        } else {
            final NumberFormat formatter = getNumberFormat(view);
            // Keeping the text when it parses to the same value means a field showing 1.50 is not
            // rewritten to 1.5 during two-way updates; the values are compared as floats.
            if (view.length() > 0) {
                // keep the text as typed when it already represents the new value
                try {
                    final Number formattedNumber = formatter.parse(view.getText().toString());
                    if (formattedNumber != null && newValue.floatValue() == formattedNumber.floatValue()) {
                        return view.getText();
                    }
                } catch(ParseException ex) {}
            }

            return formatter.format(newValue);
        }
    }

    private static Number toNumber(@NonNull TextView view, @Nullable Number currentValue, @Nullable String newValue) {
        // Blank or null input maps to null rather than to an error.
        if (Str.isBlank(newValue)) {
            return null;
        }

        final NumberFormat formatter = getNumberFormat(view);

        try {
            final ParsePosition position = new ParsePosition(0);
            final Number parsed = formatter.parse(newValue, position);
            // Parsing with a position accepts a numeric prefix, so any non-blank text after it is
            // rejected: 12abc stops at index 2 and fails, while trailing spaces pass.
            if (parsed == null || !Str.isBlank(newValue.substring(position.getIndex()))) {
                throw new ParseException(newValue, position.getIndex());
            }
            return parsed;
        } catch (ParseException parseException) {
            // On failure the field shows an error and the previous value is returned, so the bound
            // property keeps its last valid number.
            view.setError(view.getResources().getString(R.string.numberParseError));
            return currentValue;
        }
    }

    private static NumberFormat getNumberFormat(View view) {
        return getNumberFormat(view.getResources().getConfiguration().locale);
    }

    public static NumberFormat getNumberFormat(final Locale locale) {
        NumberFormat result = NumberFormat.getNumberInstance(locale);
        if (result instanceof DecimalFormat) {
            DecimalFormat decimalFormat = (DecimalFormat) result;
            // Without grouping, output has no separators such as 1,234, and input containing them
            // stops at the comma and is rejected by the trailing-text check.
            decimalFormat.setGroupingUsed(false);
            decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        }
        return result;
    }
}
