/*
 * Wraps a card's foreground drawable in a one-layer LayerDrawable that reports a minimum width and
 * height of -1. The wrapper is only applied on API levels below N (24). fix(ViewGroup) applies
 * fix(MaterialCardView) to each direct child that is a MaterialCardView, without descending
 * further.
 */
package eu.renrinex.android.graphics.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;

public class CardViewForegroundFix extends LayerDrawable {
    /**
     * Create a new layer drawable wrapping the given drawable as its single layer.
     *
     * @param layers the drawable to wrap.
     */
    public CardViewForegroundFix(Drawable layers) {
        super(new Drawable[]{layers});
    }

    @Override
    public int getMinimumHeight() {
        // A minimum of -1 means the wrapped foreground asks for no minimum height.
        return -1;
    }

    @Override
    public int getMinimumWidth() {
        return -1;
    }

    public static boolean isNeeded() {
        // Both fix methods return at once on N and later, so the wrapper is never installed there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    public static void fix(ViewGroup viewGroup) {
        if (!isNeeded()) {
            return;
        }

        // Only direct children are checked; cards nested deeper need their own call.
        for (int i = 0, s = viewGroup.getChildCount(); i < s; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof MaterialCardView) {
                fix((MaterialCardView) view);
            }
        }
    }

    public static void fix(MaterialCardView view) {
        if (!isNeeded()) {
            return;
        }

        final Drawable foreground = view.getForeground();
        // The type check keeps a second call on the same card from wrapping the wrapper again.
        if (!(foreground instanceof CardViewForegroundFix)) {
            CardViewForegroundFix fix = new CardViewForegroundFix(foreground);
            view.setForeground(fix);
            // Pointing the original drawable's callback at the wrapper sends its invalidation and
            // animation requests through the wrapper.
            foreground.setCallback(fix);
        }
    }
}
