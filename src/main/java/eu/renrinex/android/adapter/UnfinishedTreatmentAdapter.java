/*
 * Reuses a pig-group list adapter and replaces each row's name with a drug line made of quantity,
 * unit and drug name. Any part that is absent is left out of the line.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.renrinex.android.demo.R;

import java.text.NumberFormat;

import nl.elvevex.android.shared.util.DbHelper;

public class UnfinishedTreatmentAdapter extends PigGroupBaseAdapter {

    public UnfinishedTreatmentAdapter(final Context context, final Cursor cursor, final int flags) {
        super(context, cursor, flags);
    }

    @NonNull
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        final View view = super.newView(context, cursor, parent);
        ((TextView) view.findViewById(R.id.name)).setHint(R.string.unknown_drug);
        return view;
    }

    public void bindView(final View view, final Context context, final Cursor cursor) {
        super.bindView(view, context, cursor);

        final TextView name = view.findViewById(R.id.name);
        final String drugName = cursor.getString(cursor.getColumnIndexOrThrow("drugs_name"));
        final String unit = cursor.getString(cursor.getColumnIndexOrThrow("drugs_unit"));
        final int quantityColumnIdx = cursor.getColumnIndex("quantity");
        // The quantity column is optional in the query; when it is absent, the dose part is left
        // out.
        final Float quantity = quantityColumnIdx == -1 ? null : DbHelper.getFloatFromCursor(cursor, quantityColumnIdx);

        final StringBuilder sb = new StringBuilder();
        if (quantity != null) {
            String unitStr = unit;
            if (unit == null) {
                final int intQuantity = quantity.intValue();
                // A fractional quantity between 1 and 2 uses plural count 2, so 1.5 is not read as
                // singular. The comparison unboxes the Float and compares numeric values.
                unitStr = context.getResources().getQuantityString(R.plurals.drug_administration_unknown_unit, (intQuantity == 1 && quantity != 1) ? 2 : intQuantity, quantity);
            } else {
                switch (unitStr) {
                    case "milliliter":
                        unitStr = context.getString(R.string.milliliters);
                        break;
                    case "milligram":
                        unitStr = context.getString(R.string.milligrams);
                        break;
                }
            }

            // This uses the default locale. For example, quantity 2.5, unit "milliliter" and drug
            // "X" give "2.5", a space, the translated milliliters text, a space and "X".
            sb.append(NumberFormat.getInstance().format(quantity));
            sb.append(" ");
            sb.append(unitStr);
        }

        if (drugName != null) {
            // The separator is added only after a dose, so a row with only a drug name has no
            // leading space.
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(drugName);
        }

        name.setText(sb.toString());
    }

    /**
     * Returns "createdAt" as the name of the creation-time column for this adapter's rows.
     */
    protected String getCreatedAtColumn() {
        return "createdAt";
    }
}
