/*
 * Data-binding adapter that shows a text badge as the end compound drawable of a TextView.
 * setEndBadge picks a tint: the bound badgeTint, else the view's compound drawable tint, else its
 * text colours. build turns the badge string into a coloured BadgeDrawable, and
 * setCompoundDrawable resolves "end" to left or right for the layout direction, then swaps the
 * drawable in while keeping the other three slots.
 */
package eu.renrinex.android.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.BindingAdapter;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.graphics.drawable.BadgeDrawable;
import nl.elvevex.android.shared.util.Str;

public abstract class BadgeDrawableBindingAdapters {
    /**
     * With requireAll false either attribute may be bound alone; an empty or missing badge string
     * makes build return null, which clears the end slot.
     */
    @BindingAdapter(value = {"badge", "badgeTint"}, requireAll = false)
    public static void setEndBadge(@NonNull TextView textView, @Nullable String iconName, @Nullable ColorStateList color) {
        if (color == null) {
            color = getIconColors(textView);
        }

        // 5 is the end slot in setCompoundDrawable's gravity numbering.
        setCompoundDrawable(textView, 5, build(textView.getContext(), iconName, color));
    }

    // gravity: 0 left, 1 top, 2 right, 3 bottom, 4 start, 5 end
    private static void setCompoundDrawable(@NonNull TextView textView, int gravity, @Nullable Drawable drawable) {
        if (drawable != null) {
            // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the bounds
            // already on the drawable, so they must be set here or the badge would have empty
            // bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        // Relative slots are mapped to absolute ones: end becomes right in left-to-right layouts
        // and left in right-to-left ones, start the reverse; for example end (5) in an RTL view
        // flips isRight to false and lands in slot 0.
        if (gravity > 3) {
            boolean isRight = gravity == 5;
            if (isLayoutDirectionRtl(textView)) {
                isRight = !isRight;
            }
            if (isRight) {
                gravity = 2;
            } else {
                gravity = 0;
            }
        }

        // Reading the current drawables first keeps whatever sits in the other three slots.
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        compoundDrawables[gravity] = drawable;
        textView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        // Default padding is applied only when none is set, so padding from a layout or style is
        // kept.
        if (textView.getCompoundDrawablePadding() == 0) {
            textView.setCompoundDrawablePadding(textView.getResources().getDimensionPixelSize(R.dimen.icon_padding));
        }
    }

    private static ColorStateList getIconColors(@NonNull final TextView textView) {
        final ColorStateList iconTintList = TextViewCompat.getCompoundDrawableTintList(textView);
        if (iconTintList == null) {
            return textView.getTextColors();
        }

        return iconTintList;
    }

    private static boolean isLayoutDirectionRtl(@NonNull TextView textView) {
        return (textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    private static Drawable build(@NonNull Context context, @Nullable String badge, @Nullable ColorStateList colors) {
        if (Str.isEmpty(badge)) {
            return null;
        }

        BadgeDrawable drawable = new BadgeDrawable(context, badge);

        if (colors != null) {
            // Only the default colour is taken, so state-specific colours of the list do not
            // affect the badge.
            drawable.setColor(colors.getDefaultColor());
        } else {
            // Without any colour, theme attributes are tried in order iconTint, tint, textColor;
            // the first that resolves supplies the colour, and if none does the badge keeps its
            // own default.
            TypedValue typedValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.iconTint, typedValue, true)) {
                drawable.setColor(ContextCompat.getColor(context, typedValue.resourceId));
            } else if (context.getTheme().resolveAttribute(R.attr.tint, typedValue, true)) {
                drawable.setColor(ContextCompat.getColor(context, typedValue.resourceId));
            } else if (context.getTheme().resolveAttribute(android.R.attr.textColor, typedValue, true)) {
                drawable.setColor(ContextCompat.getColor(context, typedValue.resourceId));
            }
        }

        return drawable;
    }
}
