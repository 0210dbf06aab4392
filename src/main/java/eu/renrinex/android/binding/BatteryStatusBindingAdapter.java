/*
 * Binding adapters that render a BatteryStatus in a TextView with a FontAwesome battery icon,
 * hiding the view when no status is bound. showLowBatteryWarning shows a warning text and a left
 * icon only at 20 percent or below. showBatteryStatus always shows a label and a right icon whose
 * symbol and colour come from staleness first, then charging, then percentage bands.
 */
package eu.renrinex.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.BatteryStatus;

import java.text.NumberFormat;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.DateHelper;

public abstract class BatteryStatusBindingAdapter {
    @BindingAdapter("warningBatteryLevel")
    public static void showLowBatteryWarning(@NonNull TextView view, @Nullable BatteryStatus status) {
        FontAwesome.Icon icon;
        if (status == null) {
            view.setVisibility(View.GONE);
            return;
        }

        final byte percentage = status.getPercentage();
        // Above 20 percent there is no warning: 21 hides the view, 20 shows it.
        if (percentage > 20) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setText(view.getResources().getString(R.string.battery_status_warning, percentage));

        // 11 to 20 percent gets battery1, 10 and below battery0.
        icon = percentage > 10 ? FontAwesome.Icon.battery1 : FontAwesome.Icon.battery0;
        // The icon goes in the absolute left slot and is tinted with the view's text colours so it
        // matches the warning text.
        view.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(view.getContext(), icon)
                .setColor(view.getTextColors())
                    .setPaddingDimen(R.dimen.view_margin_xs, 0, R.dimen.view_margin_xs, 0)
                    .setIconSizeDimen(R.dimen.icon_size_sm)
                .build(),
        null, null, null);
        view.setVisibility(View.VISIBLE);
    }

    @BindingAdapter("batteryStatus")
    public static void showBatteryStatus(@NonNull TextView view, @Nullable BatteryStatus status) {
        FontAwesome.Icon icon;
        int color;

        if (status == null) {
            view.setVisibility(View.GONE);
            return;
        }

        // Staleness is tested first, so an old reading is shown greyed out even if it reports
        // charging.
        if (status.getTimestamp().before(DateHelper.ago(1, 10))) {
            view.setText(R.string.battery_status_stale);
            icon = FontAwesome.Icon.battery0;
            color = R.color.gray_disabled;
        } else if (status.isCharging()) {
            view.setText(R.string.charging);
            icon = FontAwesome.Icon.bolt;
            color = R.color.success;
        } else {
            NumberFormat formatter = NumberFormat.getPercentInstance();
            // The percent formatter multiplies by 100, so the stored percentage is divided first:
            // 45 becomes 0.45 and is shown as 45 percent in the locale's style.
            view.setText(formatter.format(((double)status.getPercentage())/100d));

            // Bands: up to 10 danger, 11 to 20 warning, 21 to 49 battery2, 50 to 79 battery3 via
            // the final else, 80 and above battery4 in the primary colour.
            if (status.getPercentage() <= 10) {
                icon = FontAwesome.Icon.battery0;
                color = R.color.danger;
            } else if (status.getPercentage() <= 20) {
                icon = FontAwesome.Icon.battery1;
                color = R.color.warning;
            } else if (status.getPercentage() < 50) {
                icon = FontAwesome.Icon.battery2;
                color = R.color.secondary;
            } else if (status.getPercentage() >= 80) {
                icon = FontAwesome.Icon.battery4;
                color = R.color.primary;
            } else {
                icon = FontAwesome.Icon.battery3;
                color = R.color.secondary;
            }
        }

        // color holds a colour resource id, hence setColorResource; the icon goes in the absolute
        // right slot.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null,
            new IconDrawable.Builder(view.getContext(), icon).setColorResource(color)
                .setPaddingDimen(R.dimen.view_margin_xs, 0, R.dimen.view_margin_xs, 0)
                .setIconSizeDimen(R.dimen.icon_size_sm)
                .build(),
        null);
        view.setVisibility(View.VISIBLE);
    }

}
