/*
 * Configures a RippleView for group-reading or normal mode and starts or stops its animation. The
 * last applied mode is cached in the view's tag, so binding the same mode again changes nothing.
 */
package eu.renrinex.android.binding;

import android.graphics.Paint;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.widget.RippleView;

public class RippleBindingAdapters {
    @BindingAdapter("rippleGroupReadingEnabled")
    public static void setRippleGroupReadingEnabled(RippleView rippleView, boolean groupReadingEnabled) {
        // On the first bind the tag is not a Boolean, so the full configuration always runs once.
        if (rippleView.getTag() instanceof Boolean && (boolean)rippleView.getTag() == groupReadingEnabled) {
            // don't bother making any changes when the mode is the same
            return;
        }

        rippleView.setColor(ContextCompat.getColor(rippleView.getContext(), R.color.orange_A200));
        rippleView.setStyle(Paint.Style.FILL);
        rippleView.setRippleScale(10f);
        rippleView.setStartAlpha(0.7f);
        rippleView.setEndAlpha(0.0f);
        if (groupReadingEnabled) {
            // Group reading uses three ripples with duration 2000, normal mode two ripples with
            // 3000.
            rippleView.setNumberOfRipples(3);
            rippleView.setDuration(2000);
        } else {
            rippleView.setNumberOfRipples(2);
            rippleView.setDuration(3000);
        }

        rippleView.setTag(groupReadingEnabled);
        // A running animation is restarted so the new settings take effect; a stopped one stays
        // stopped until setRippleEnabled starts it.
        if (rippleView.isRippleAnimationRunning()) {
            rippleView.restartRippleAnimation();
        }
    }

    @BindingAdapter("rippleEnabled")
    public static void setRippleEnabled(RippleView rippleView, boolean enabled) {
        // Checking the running state keeps repeated binds from restarting an animation already in
        // progress.
        if (enabled) {
            if (!rippleView.isRippleAnimationRunning()) {
                rippleView.startRippleAnimation();
            }
        } else if (rippleView.isRippleAnimationRunning()) {
            rippleView.stopRippleAnimation();
        }
    }

}
