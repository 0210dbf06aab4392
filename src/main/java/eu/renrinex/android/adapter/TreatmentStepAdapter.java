/*
 * Fills one list with treatment steps and the drug administrations given for them. A row counts as
 * a step when its drug administration id is null, and as an administration otherwise. Step rows
 * show a description plus a schedule or progress line, and which one depends on the optional
 * columns the query supplied. Administration rows show dose, unit and time with a check icon.
 * isEnabled decides from the next-step or progress columns whether a row is active, and bindView
 * uses the same answer to tint inactive rows.
 */
package eu.renrinex.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import eu.renrinex.android.demo.R;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;

public class TreatmentStepAdapter extends ResourceCursorAdapter {

    /**
     * One instance is shared by every adapter and formats doses in the default locale; for
     * example, 2.5 becomes "2,5" under a Dutch locale.
     */
    private static final NumberFormat mFormat = NumberFormat.getInstance();

    public TreatmentStepAdapter(final Context context) {
        // Starts with no cursor and flags 0, so a cursor must be supplied later through the
        // CursorAdapter methods before any rows appear.
        super(context, R.layout.treatment_step_list_item, null, 0);
    }

    @SuppressLint("SetTextI18n")
    public void bindView(final View view, final Context context, final Cursor cursor) {
        final TextView text1 = view.findViewById(android.R.id.text1);
        final TextView text2 = view.findViewById(android.R.id.text2);

        final boolean isStep = cursor.isNull(cursor.getColumnIndex("drugAdministrations__id"));

        if (isStep) {
            text1.setText(cursor.getString(cursor.getColumnIndexOrThrow("treatmentStep_description_translation")));

            Date treatmentStartedAt = null;
            final int position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
            final int interval = cursor.getInt(cursor.getColumnIndexOrThrow("treatmentStep_interval_sum"));
            final boolean optional = (cursor.getInt(cursor.getColumnIndexOrThrow("optional")) != 0);
            // An index of -1 means the query has no progress column, and the schedule text below
            // is chosen; otherwise the progress text is used.
            final int progressCurrentIdx = cursor.getColumnIndex("progress_current");

            if (progressCurrentIdx == -1) {
                text1.setCompoundDrawables(null, null, null, null);

                final int startedAtIdx = cursor.getColumnIndex("treatment_startedAt");
                if (startedAtIdx > -1) {
                    treatmentStartedAt = DbHelper.getDateTimeFromCursor(cursor, startedAtIdx);
                }

                if (treatmentStartedAt == null) {
                    if (position == 1) {
                        text2.setText(R.string.treatment_not_started_yet);
                    } else {
                        // The interval is stored in seconds and shown as whole hours: 7200 gives
                        // 2, and 5400 truncates to 1.
                        text2.setText(context.getString(R.string.treatment_step_interval_format, interval / 3600L));
                    }
                } else {
                    text2.setText(context.getString(R.string.treatment_step_planned_on_format,
                            DateFormatter.formatDateTime(context, DateHelper.add(treatmentStartedAt, Calendar.SECOND, interval), false)
                    ));
                }
            } else {
                final int progressCurrent = cursor.getInt(progressCurrentIdx);
                final int progressReady = cursor.getInt(cursor.getColumnIndexOrThrow("treatment_progress_ready"));

                // The checks run in order. A first step with no progress is not started. Zero
                // current with zero ready falls back to the interval. Current at or past ready
                // means finished. Anything else, such as 2 of 5, is shown as progress.
                if (position == 1 && progressCurrent == 0) {
                    text2.setText(R.string.treatment_not_started_yet);
                } else if (progressCurrent == 0 && progressReady == 0) {
                    text2.setText(context.getString(R.string.treatment_step_interval_format, interval / 3600L));
                } else if (progressCurrent >= progressReady) {
                    text2.setText(R.string.treatment_step_finished);
                } else {
                    text2.setText(context.getString(R.string.treatment_step_progress, progressCurrent, progressReady));
                }
            }

            if (optional) {
                text2.append(" (" + context.getString(R.string.treatment_step_optional) + ")");
            }
        } else {
            text1.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    new IconDrawable.Builder(context, FontAwesome.Icon.check).setColorResource(R.color.success).build(),
                    null
            );

            final float dose = cursor.getFloat(cursor.getColumnIndexOrThrow("drugAdministrations_quantity"));
            String unit = cursor.getString(cursor.getColumnIndexOrThrow("unit"));
            if (unit == null) {
                final int intDose = (int) dose;
                // Without a unit, the plural count is the truncated dose. A fractional dose
                // between 1 and 2 uses 2 instead so that it is not treated as singular. For
                // example, 1.5 picks 2, 0.5 picks 0 and 1.0 picks 1.
                unit = context.getResources().getQuantityString(R.plurals.drug_administration_unknown_unit, (intDose == 1 && dose != 1) ? 2 : intDose, dose);
            } else {
                // Only these two stored names are translated; any other unit is shown exactly as
                // stored.
                switch (unit) {
                    case "milliliter":
                        unit = context.getString(R.string.milliliters);
                        break;
                    case "milligram":
                        unit = context.getString(R.string.milligrams);
                        break;
                }
            }
            text1.setText(context.getString(R.string.drug_administration_info_format,
                    mFormat.format(dose),
                    unit,
                    DateFormatter.formatDateTime(context,
                            DbHelper.getDateTimeFromCursor(cursor, cursor.getColumnIndexOrThrow("drugAdministrations_createdAt")), false)
            ));
            text2.setText(cursor.getString(cursor.getColumnIndexOrThrow("treatmentStep_description_translation")));
        }

        // Active rows have their background cleared, while inactive step rows and inactive
        // administration rows each get their own colour.
        if (isEnabled(cursor)) {
            view.setBackgroundResource(0);
        } else if (isStep) {
            view.setBackgroundResource(R.color.background_accent);
        } else {
            view.setBackgroundResource(R.color.green_50);
        }
    }

    /**
     * If a treatmentStep_nextStep column exists, only the row whose position equals it is enabled.
     * Otherwise, if progress_current exists, a row is enabled while the total is positive and
     * unfinished: 3 of 5 is enabled, but 5 of 5 and 0 of 0 are not. With neither column present,
     * every row is enabled.
     */
    private boolean isEnabled(final Cursor cursor) {
        final int nextStepIdx = cursor.getColumnIndex("treatmentStep_nextStep");
        if (nextStepIdx >= 0) {
            return (cursor.getInt(cursor.getColumnIndexOrThrow("position")) == cursor.getInt(nextStepIdx));
        } else {
            final int progressCurrentIdx = cursor.getColumnIndex("progress_current");
            if (progressCurrentIdx >= 0) {
                final int progressCurrent = cursor.getInt(progressCurrentIdx);
                final int progressTotal = cursor.getInt(cursor.getColumnIndexOrThrow("progress_total"));
                return progressTotal > 0 && progressCurrent < progressTotal;
            }
        }
        return true;
    }

    /**
     * Overrides BaseAdapter.isEnabled, so the list asks it whether a row is selectable. It moves
     * the adapter's cursor to that position, which requires that a cursor has been set.
     */
    public boolean isEnabled(int cursorPos) {
        final Cursor cursor = getCursor();
        cursor.moveToPosition(cursorPos);
        return isEnabled(cursor);
    }
}
