package eu.renrinex.android.binding;

import android.view.View;

import androidx.databinding.BindingAdapter;

public abstract class VisibilityBindingAdapters {
    /**
     * Data binding adapter which returns a visibility depending on a Boolean value.
     * Intended to use with expressions with the a regular, non-inverted boolean property.
     * e.g.: app:visibleIf="@{@string/registrationType.realtime.equals(farm.registrationType)}"
     *       instead of using the inverted(!) property value.
     *
     * @param view    To set a visibility to.
     * @param visible the visual visibility information.
     */
    @BindingAdapter("visibleIf")
    public static void setToGoneUnless(View view, Boolean visible) {
        // Null counts as false, so the view is GONE.
        if (visible == null || !visible) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Data binding adapter which sets the specified view to GONE when the gone argument is TRUE,
     * and to VISIBLE otherwise (including when it is NULL).
     *
     * @param view   to control
     * @param gone a flag indicating if the view to control is to be made GONE (very hidden)
     */
    @SuppressWarnings("ConstantConditions")
    @BindingAdapter("goneIf")
    public static void setToGoneIf(View view, Boolean gone) {
        // Null counts as false, so the view stays VISIBLE.
        if (gone == null || !gone) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @BindingAdapter({"invisibleIf"})
    public static void setToInvisibleIf(View view, Boolean invisible) {
        // Null leaves the view VISIBLE; INVISIBLE still takes up layout space.
        if (invisible == null || !invisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Data binding adapter which sets the specified view to GONE when the current Screen Configuration's
     * HEIGHT in dp is less than the height argument.
     *
     * @param view   to control
     * @param height the minimum height the screen should consist of for the view to become visible
     */
    @BindingAdapter("goneBelowHeight")
    public static void setToGoneBelowHeight(View view, int height) {
        // Checked against the current configuration on each bind, so it takes effect only when the
        // binding runs again.
        if (view.getResources().getConfiguration().screenHeightDp < height) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Data binding adapter which sets the specified view to GONE when the current Screen Configuration's
     * WIDTH in dp is less than the width argument.
     *
     * @param view  to set a visibility to
     * @param width the minimum width the screen should consist of for the view to become visible
     */
    @BindingAdapter("goneBelowWidth")
    public static void setToGoneBelowWidth(View view, int width) {
        if (view.getResources().getConfiguration().screenWidthDp < width) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

}
