/*
 * Data-binding adapters that place a FontAwesome IconDrawable on ImageViews, FloatingActionButtons
 * and the compound drawable slots of TextViews. Each public adapter resolves a tint: the bound
 * one, else the view's image or compound tint, with text colours as the last fallback for
 * TextViews. build then creates the drawable at an optional size, and setCompoundDrawable puts it
 * into one of four slots, mapping start and end to left or right by layout direction while keeping
 * the other slots. A null icon clears the image or the slot.
 */
package eu.renrinex.android.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.BindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class IconDrawableBindingAdapters {
    /**
     * Private constructor: the class only holds static adapters.
     */
    private IconDrawableBindingAdapters() {}

    /**
     * Slot indexes follow the order of TextView.getCompoundDrawables (left, top, right, bottom);
     * START and END are relative values that are resolved to LEFT or RIGHT before indexing.
     */
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;
    private static final int START = 4;
    private static final int END = 5;

    /**
     * With requireAll false an unbound iconSize arrives as 0, which build treats as keep default
     * size, and an unbound tint arrives as null.
     */
    @BindingAdapter(value = {"icon", "iconSize", "iconTint"}, requireAll = false)
    public static void setIcon(@NonNull ImageView imageView, @Nullable FontAwesome.Icon icon, float iconSize, @Nullable ColorStateList color) {
        if (color == null) {
            // For an ImageView the only fallback is its image tint, which can be null; build then
            // falls back to theme attributes.
            color = getIconColors(imageView);
        }

        imageView.setImageDrawable(build(imageView.getContext(), icon, iconSize, color));
    }

    /**
     * FloatingActionButton is an ImageView, so the ImageView overload of getIconColors supplies
     * its fallback tint.
     */
    @BindingAdapter(value = {"icon", "iconSize", "iconTint"}, requireAll = false)
    public static void setIcon(@NonNull FloatingActionButton imageView, @Nullable FontAwesome.Icon icon, float iconSize, @Nullable ColorStateList color) {
        if (color == null) {
            color = getIconColors(imageView);
        }

        imageView.setImageDrawable(build(imageView.getContext(), icon, iconSize, color));
    }

    @BindingAdapter(value = {"startIcon", "startIconSize", "startIconTint"}, requireAll = false)
    public static void setStartIcon(@NonNull TextView textView, @Nullable FontAwesome.Icon icon, float iconSize, @Nullable ColorStateList color) {
        if (color == null) {
            color = getIconColors(textView);
        }

        setCompoundDrawable(textView, START, build(textView.getContext(), icon, iconSize, color));
    }

    /**
     * MaterialButton is a TextView, so it gets the text-colour fallback and compound slots like
     * any TextView.
     */
    @BindingAdapter(value = {"startIcon", "startIconSize", "startIconTint"}, requireAll = false)
    public static void setStartIcon(@NonNull MaterialButton textView, @Nullable FontAwesome.Icon icon, float iconSize, @Nullable ColorStateList color) {
        if (color == null) {
            color = getIconColors(textView);
        }

        setCompoundDrawable(textView, START, build(textView.getContext(), icon, iconSize, color));
    }

    @BindingAdapter(value = {"endIcon", "endIconSize", "endIconTint"}, requireAll = false)
    public static void setEndIcon(@NonNull TextView textView, @Nullable FontAwesome.Icon icon, float iconSize, @Nullable ColorStateList color) {
        if (color == null) {
            color = getIconColors(textView);
        }

        // END is resolved to the trailing side for the current layout direction.
        setCompoundDrawable(textView, END, build(textView.getContext(), icon, iconSize, color));
    }

    @BindingAdapter(value = {"leftIcon", "leftIconSize", "leftIconTint"}, requireAll = false)
    public static void setLeftIcon(@NonNull TextView textView, @Nullable FontAwesome.Icon icon, float iconSize, @Nullable ColorStateList color) {
        if (color == null) {
            color = getIconColors(textView);
        }

        // LEFT and RIGHT are absolute and are not flipped in right-to-left layouts.
        setCompoundDrawable(textView, LEFT, build(textView.getContext(), icon, iconSize, color));
    }

    @BindingAdapter(value = {"rightIcon", "rightIconSize", "rightIconTint"}, requireAll = false)
    public static void setRightIcon(@NonNull TextView textView, @Nullable FontAwesome.Icon icon, float iconSize, @Nullable ColorStateList color) {
        if (color == null) {
            color = getIconColors(textView);
        }

        setCompoundDrawable(textView, RIGHT, build(textView.getContext(), icon, iconSize, color));
    }

    @BindingAdapter(value = {"topIcon", "topIconSize", "topIconTint"}, requireAll = false)
    public static void setTopIcon(@NonNull TextView textView, @Nullable FontAwesome.Icon icon, float iconSize, @Nullable ColorStateList color) {
        if (color == null) {
            color = getIconColors(textView);
        }

        setCompoundDrawable(textView, TOP, build(textView.getContext(), icon, iconSize, color));
    }

    @BindingAdapter(value = {"bottomIcon", "bottomIconSize", "bottomIconTint"}, requireAll = false)
    public static void setBottomIcon(@NonNull TextView textView, @Nullable FontAwesome.Icon icon, float iconSize, @Nullable ColorStateList color) {
        if (color == null) {
            color = getIconColors(textView);
        }

        setCompoundDrawable(textView, BOTTOM, build(textView.getContext(), icon, iconSize, color));
    }

    private static void setCompoundDrawable(@NonNull TextView textView, int gravity, @Nullable Drawable drawable) {
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's existing bounds rather than measuring it,
            // so they are set to the intrinsic size here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        // For example START in a left-to-right view leaves isRight false and maps to LEFT; in a
        // right-to-left view it flips and maps to RIGHT.
        if (gravity > BOTTOM) {
            boolean isRight = gravity == END;
            if (isLayoutDirectionRtl(textView)) {
                isRight = !isRight;
            }
            if (isRight) {
                gravity = RIGHT;
            } else {
                gravity = LEFT;
            }
        }

        // Reading the current drawables first keeps icons set by the other adapters in the
        // remaining slots.
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        compoundDrawables[gravity] = drawable;
        textView.setCompoundDrawables(compoundDrawables[LEFT], compoundDrawables[TOP], compoundDrawables[RIGHT], compoundDrawables[BOTTOM]);
        // Default padding is applied only when none is set, so padding from a layout or style is
        // kept.
        if (textView.getCompoundDrawablePadding() == 0) {
            textView.setCompoundDrawablePadding(textView.getResources().getDimensionPixelSize(R.dimen.icon_padding));
        }
    }

    private static ColorStateList getIconColors(@NonNull final ImageView imageView) {
        // Returns null when no image tint is set.
        return ImageViewCompat.getImageTintList(imageView);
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

    private static Drawable build(@NonNull Context context, @Nullable FontAwesome.Icon icon, float iconSize, @Nullable ColorStateList color) {
        if (icon == null) {
            return null;
        }

        IconDrawable.Builder builder = new IconDrawable.Builder(context, icon);

        // A size of 0 or less, including the 0 passed when iconSize is unbound, keeps the
        // builder's default size.
        if (iconSize > 0.0f) {
            builder.setIconSize(iconSize);
        }

        if (color != null) {
            // The whole ColorStateList is handed to the builder, not just its default colour.
            builder.setColor(color);
        } else {
            // Without a colour, theme attributes are tried in order iconTint, tint, textColor; the
            // first that resolves supplies the colour resource, and if none resolves the builder
            // keeps its default.
            TypedValue typedValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.iconTint, typedValue, true)) {
                builder.setColorResource(typedValue.resourceId);
            } else if (context.getTheme().resolveAttribute(R.attr.tint, typedValue, true)) {
                builder.setColorResource(typedValue.resourceId);
            } else if (context.getTheme().resolveAttribute(android.R.attr.textColor, typedValue, true)) {
                builder.setColorResource(typedValue.resourceId);
            }
        }

        return builder.build();
    }
}
