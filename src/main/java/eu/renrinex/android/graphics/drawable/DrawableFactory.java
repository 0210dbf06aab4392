/*
 * Stacks badge drawables over a base drawable in one LayerDrawable, with the base as layer 0 and
 * the badges above it in the given order. The base, each badge and the result all take the base's
 * intrinsic size as bounds.
 */
package eu.renrinex.android.graphics.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public abstract class DrawableFactory {

    public static Drawable createBadgeDrawable(Drawable baseDrawable, Drawable... badges) {
        Drawable[] drawables = new Drawable[1 + badges.length];
        drawables[0] = baseDrawable;
        System.arraycopy(badges, 0, drawables, 1, badges.length);

        // initialize bounds.
        baseDrawable.setBounds(0, 0, baseDrawable.getIntrinsicWidth(), baseDrawable.getIntrinsicHeight());
        // Each badge gets the full bounds of the base, so any offset or size must come from the
        // badge's own drawing. With no badges, the result holds only the base.
        for (Drawable badge : badges) {
            badge.setBounds(baseDrawable.getBounds());
        }

        // wrap in layer.
        LayerDrawable ret = new LayerDrawable(drawables);
        ret.setBounds(baseDrawable.getBounds());
        return ret;
    }
}
