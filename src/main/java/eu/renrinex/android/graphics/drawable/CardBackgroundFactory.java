/*
 * Makes a plain card background, a GradientDrawable filled with one color and with rounded corners
 * of the given radius.
 */
package eu.renrinex.android.graphics.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public abstract class CardBackgroundFactory {

    /**
     * The color is an ARGB value rather than a resource ID; the radius is in pixels.
     */
    public static Drawable create(int backgroundColor, float cornerRadius) {
        return createBackground(backgroundColor, cornerRadius);
    }

    private static Drawable createBackground(int backgroundColor, float cornerRadius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        return background;
    }
}
