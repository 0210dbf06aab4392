/*
 * Binding adapters that turn dates, hour counts and day counts into localized text in a TextView,
 * each clearing the text when given null. Dates are formatted by the shared DateFormatter with
 * numeric flags, relative days come from DateHelper.daysBetween against now with fixed today and
 * yesterday strings, and hour durations above 48 are shown as whole days. formatDateTime can also
 * re-render itself every minute for recent dates, using the view tag to end refresh loops for a
 * date the view no longer shows.
 */
package eu.renrinex.android.binding;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import eu.renrinex.android.demo.R;

import java.util.Date;
import java.util.Objects;

import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DateHelper;

public class DateBindingAdapter {
    @BindingAdapter({"date", "formatWithTime"})
    public static void formatDate(@NonNull TextView view, @Nullable Date date, boolean withTime) {
        if (date == null) {
            view.setText(null);
        } else {
            // DateFormatter format flags
            int flags = 4;
            if (withTime) {
                flags |= 8;
            }

            view.setText(DateFormatter.formatDate(view.getContext(), date, flags));
        }
    }

    @BindingAdapter({"time"})
    public static void formatTime(@NonNull TextView view, @Nullable Date date) {
        if (date == null) {
            view.setText(null);
        } else {
            view.setText(DateFormatter.formatTime(view.getContext(), date));
        }
    }

    @BindingAdapter({"daysAgo"})
    public static void formatDaysAgo(@NonNull TextView view, @Nullable Date date) {
        if (date == null) {
            view.setText(null);
        } else {
            // Day difference from the date to now: 0 and 1 use the today and yesterday strings,
            // larger counts the plural form, e.g. 3 gives the "n days ago" plural filled with 3.
            final int daysAgo = DateHelper.daysBetween(date, DateHelper.now());
            if (daysAgo == 0) {
                view.setText(R.string.elvevexShared_dateFormatter_today);
            } else if (daysAgo == 1) {
                view.setText(R.string.elvevexShared_dateFormatter_yesterday);
            } else {
                view.setText(view.getResources().getQuantityString(R.plurals.n_daysAgo, daysAgo, daysAgo));
            }
        }
    }

    @BindingAdapter({"dateTime", "autoRefresh"})
    public static void formatDateTime(@NonNull TextView view, @Nullable Date date, boolean autoRefresh) {
        if (date == null) {
            view.setText(null);
            if (autoRefresh) {
                // Clearing the tag makes any pending refresh for this view see a mismatch and
                // stop.
                view.setTag(null);
            }
        } else {
            // DateFormatter format flags
            int flags = 4;

            if (autoRefresh) {
                flags |= 24;
            }

            view.setText(DateFormatter.formatDateTime(view.getContext(), date, flags));

            if (autoRefresh) {
                // The tag records which date the view currently shows; a delayed refresh reruns
                // only while the tag still equals its date, so binding another date or null ends
                // the old loop.
                view.setTag(date);
                // Only recent dates are refreshed; older ones are formatted once. Each rerun posts
                // the next one after 60000 ms while the date is still recent, giving a refresh
                // each minute.
                if (date.after(DateHelper.ago(24, 11))) {
                    view.postDelayed(() -> {
                        if (Objects.equals(view.getTag(), date)) {
                            formatDateTime(view, date, true);
                        }
                    }, 60000);
                }
            }
        }
    }

    @BindingAdapter({"hoursDuration"})
    public static void formatDuration(@NonNull TextView view, @Nullable Integer hours) {
        if (hours == null) {
            view.setText(null);
        } else {
            // Above 48 hours the value is shown in days, e.g. 72 gives 3 days; 48 and below stay
            // in hours.
            view.setText(formatDuration(view.getResources(), hours));
        }
    }

    @BindingAdapter({"days"})
    public static void formatDays(@NonNull TextView view, @Nullable Integer days) {
        if (days == null) {
            view.setText(null);
        } else {
            view.setText(view.getResources().getQuantityString(R.plurals.days, days, days));
        }
    }

    @BindingAdapter({"hoursDurationFrom", "hoursDurationTo"})
    public static void formatDuration(@NonNull TextView view, @Nullable Integer from, @Nullable Integer to) {
        if (from == null || to == null) {
            view.setText(null);
        } else if (from.equals(to)) {
            formatDuration(view, from);
        } else {
            Resources resources = view.getResources();

            // When exactly one end is above 48 the ends use different units, so both carry their
            // unit, e.g. 24 to 72 gives 24 hours and 3 days. Otherwise they share a unit and only
            // the upper end carries it: 72 to 120 gives 3 and 5 days, 12 to 24 gives 12 and 24
            // hours.
            if ((from > 48) ^ (to > 48)) {
                view.setText(resources.getString(R.string.duration_between_x_and_y, formatDuration(resources, from), formatDuration(resources, to)));
            } else {
                view.setText(resources.getString(R.string.duration_between_x_and_y, String.valueOf(from > 48 ? from / 24 : from), formatDuration(resources, to)));
            }
        }
    }

    private static String formatDuration(Resources resources, int hours) {
        if (hours > 48) {
            // Integer division drops leftover hours, e.g. 50 hours gives 2 days.
            final int days = hours / 24;
            return resources.getQuantityString(R.plurals.days, days, days);
        }

        return resources.getQuantityString(R.plurals.hours, hours, hours);
    }

    @BindingAdapter({"openSince"})
    public static void showDaysAgo(@NonNull TextView view, @Nullable Date date) {
        if (date == null) {
            view.setText(null);
        } else {
            // Same today, yesterday and plural rule as formatDaysAgo, bound to the openSince
            // attribute.
            final int daysAgo = DateHelper.daysBetween(date, DateHelper.now());
            if (daysAgo == 0) {
                view.setText(R.string.elvevexShared_dateFormatter_today);
            } else if (daysAgo == 1) {
                view.setText(R.string.elvevexShared_dateFormatter_yesterday);
            } else {
                view.setText(view.getResources().getQuantityString(R.plurals.n_daysAgo, daysAgo, daysAgo));
            }
        }
    }
}
