/*
 * Builds the button drawable for a compound button from FontAwesome icons tinted with a
 * color-state list. Each icon is drawn at the compound-button icon size, aligned to the start and
 * padded inside a LayerDrawable. If a checked icon differs from the default, both padded icons go
 * into a StateListDrawable. That drawable shows the checked icon when the button is checked or
 * activated and the default icon otherwise.
 */
package eu.renrinex.android.graphics.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public abstract class CompoundButtonDrawableFactory {
    public static Drawable create(Context context, @ColorRes int colorId, FontAwesome.Icon defaultIcon, @Nullable FontAwesome.Icon checkedIcon) {
        ColorStateList colors = ContextCompat.getColorStateList(context, colorId);
        // A null checked icon, or one equal to the default, needs no state switching, so one
        // drawable is returned.
        if (checkedIcon == null || defaultIcon == checkedIcon) {
            return createCheckBoxButtonState(context, defaultIcon, colors);
        } else {
            // A StateListDrawable uses the first state that matches, so the wildcard entry must
            // stay last or it would hide the checked icon.
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[] { android.R.attr.state_checked }, createCheckBoxButtonState(context, checkedIcon, colors));
            background.addState(new int[] { android.R.attr.state_activated }, createCheckBoxButtonState(context, checkedIcon, colors));
            background.addState(StateSet.WILD_CARD, createCheckBoxButtonState(context, defaultIcon, colors));
            return background;
        }
    }

    private static Drawable createCheckBoxButtonState(Context context, FontAwesome.Icon icon, ColorStateList colors) {
        IconDrawable iconDrawable = new IconDrawable.Builder(context, icon)
                .setColor(colors)
                .setGravity(Gravity.START)
                .setIconSizeDimen(R.dimen.icon_size_compoundButton)
                .build();
        // add spacing left and right of the icon.
        int lrMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        // Insets are 6dp on the left and 8dp on the right, converted for the screen density and
        // truncated. At density 2.0 they become 12px and 16px.
        int rrMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());

        LayerDrawable drawable = new LayerDrawable(new Drawable[]{iconDrawable});
        // Only left and right are inset, so the icon keeps the full height of the button area.
        drawable.setLayerInset(0, lrMargin, 0, rrMargin, 0);
        return drawable;
    }
}
