/*
 * Turns drug quantities and units into display text and picks a label for a drug selection. The
 * units "milliliter" and "milligram" map to string resources. Any other non-null unit is reported
 * through ErrorReporting and shown as given. A null unit falls back to a plural resource.
 */
package eu.renrinex.android.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Drug;

import java.text.NumberFormat;

import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Str;

public abstract class DrugHelper {
    public static CharSequence formatQuantity(final Context context, final Float quantity, final String unit) {
        // A null quantity gives null, not an empty string.
        if (quantity == null) return null;

        SpannableStringBuilder text = new SpannableStringBuilder();
        // Whole values print without a fraction, so 5.0 becomes "5". Others use the default-locale
        // NumberFormat, so 2.5 may print as "2.5" or "2,5".
        if (quantity == quantity.intValue()) {
            text.append(NumberFormat.getInstance().format(quantity.intValue()));
        } else {
            text.append(NumberFormat.getInstance().format(quantity));
        }
        text.append(" ");

        if (unit != null) {
            switch (unit) {
                case "milliliter":
                    text.append(context.getText(R.string.milliliters));
                    break;
                case "milligram":
                    text.append(context.getText(R.string.milligrams));
                    break;
                default:
                    ErrorReporting.logException(new IllegalStateException("Unit format not implemented: " + unit).fillInStackTrace(), true);
                    text.append(unit);
            }
        } else {
            // The plural form is chosen from the truncated quantity, so 2.5 selects the form for
            // 2.
            text.append(context.getResources().getQuantityText(R.plurals.drug_administration_unknown_unit, quantity.intValue()));
        }

        return text;
    }
    public static void showUnit(TextView textView, String unit) {
        if (unit != null) {
            if (unit.equals("milliliter")) {
                textView.setText(R.string.milliliters);
                return;
            } else if (unit.equals("milligram")) {
                textView.setText(R.string.milligrams);
                return;
            } else {
                ErrorReporting.logException(new IllegalStateException("Unit format not implemented: " + unit).fillInStackTrace(), true);
                textView.setText(unit);
                return;
            }
        }

        // No quantity is available here, so the fixed count 100 selects the plural form.
        textView.setText(textView.getResources().getQuantityText(R.plurals.drug_administration_unknown_unit, 100));
    }
    /**
     * With a drug, returns its name, else the product info, else the "no name" text. Without a
     * drug, returns the product info, else "unknown drug" when only container info exists, else
     * null.
     */
    public static CharSequence drugNameOrInfo(Context context, Drug drug, String drugProductInfo, String drugContainerInfo) {
        if (drug != null) {
            if (!Str.isBlank(drug.name())) return drug.name();
            if (!Str.isBlank(drugProductInfo)) return drugProductInfo;
            return context.getText(R.string.no_name);
        }

        if (!Str.isBlank(drugProductInfo)) return drugProductInfo;

        if (!Str.isBlank(drugContainerInfo)) return context.getText(R.string.unknown_drug);

        return null;
    }

    public static boolean isDrugSelected(Drug drug, String drugProductInfo, String drugContainerInfo) {
        // True exactly when drugNameOrInfo returns non-null for the same arguments.
        return drug != null || !Str.isBlank(drugProductInfo) || !Str.isBlank(drugContainerInfo);
    }
}
