package eu.renrinex.android.helper;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.google.android.material.math.MathUtils;

import nl.elvevex.android.shared.SimpleAnimationEndListener;

/**
 * A helper class that takes care of reveal animations
 */
public abstract class CircularRevealHelper {

    // Reveal states: 0 = revealed, 1 = revealing, 2 = hidden, 3 = hiding
    public interface Revealable {
        View getRevealView();
        void setRevealAnimator(Animator animator);
        Animator getRevealAnimator();
        void setRevealState(int state);
        int getRevealState();
    }

    private static class RevealListener extends SimpleAnimationEndListener {
        private final Revealable revealable;

        /**
         * isExpanding is accepted but not stored; the listener relies on the revealable's state
         * instead.
         */
        RevealListener(Revealable revealable, boolean isExpanding) {
            this.revealable = revealable;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            revealable.setRevealAnimator(null);
            // Only the transitional states 1 and 3 are settled here, so a state set by a newer
            // animation is not overwritten.
            if (revealable.getRevealState() == 1) {
                revealable.setRevealState(0);
            } else if (revealable.getRevealState() == 3) {
                revealable.setRevealState(2);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancel leaves the state transitional; the replacing animation sets the new state
            // right after cancelling.
            revealable.setRevealAnimator(null);
        }
    }

    public static void cancel(Animator animator) {
        if (animator != null) {
            try {
                animator.cancel();
            } catch (RuntimeException e) {
                // Ignore any errors
            }
        }
    }

    /**
     * This statement sets the animation start point to the center of the anchor view
     * Note that you will need to analyze this in mirror (rtl vs ltr) depending on your
     * design needs when finalizing your specifics.
     */
    public static void animateReveal(final Revealable revealable, final View anchor, final boolean expand) {
        int state = revealable.getRevealState();

        // Expanding when already revealed or revealing, or collapsing when hidden or hiding, is a
        // no-op.
        if ((expand && state <= 1) || (!expand && state >= 2)) {
            return; // Nothing to animate
        }

        View revealingView = revealable.getRevealView();

        // Without a window or width the reveal cannot be measured or started, so the call is
        // retried on the next frame until the view is laid out.
        if ((revealingView.getWindowToken() != null) && revealingView.isAttachedToWindow() && (revealingView.getWidth() != 0)) {
            // For accurate calculation of radius we need the coordinates from the screen,
            // regardless of the current scroll position
            int[] anchorXY = new int[2];
            anchor.getLocationOnScreen(anchorXY);
            anchorXY[0] += anchor.getWidth() / 2;
            anchorXY[1] += anchor.getHeight() / 2;

            int[] revealableXY = new int[2];
            revealingView.getLocationOnScreen(revealableXY);

            // The radius reaches the corner furthest from the anchor center, so the circle covers
            // the whole view.
            float topLeftDistance = MathUtils.distanceToFurthestCorner(anchorXY[0], anchorXY[1], revealableXY[0], revealableXY[1], revealableXY[0] + revealingView.getWidth(), revealableXY[1] + revealingView.getHeight());
            int startRadius = 0, endRadius = (int) topLeftDistance;

            if (!expand) {
                int tmpRadius = startRadius;
                startRadius = endRadius;
                endRadius = tmpRadius;
            }

            cancel(revealable.getRevealAnimator());

            // The reveal center is given relative to the revealing view, hence the screen
            // positions are subtracted.
            final Animator reveal =  ViewAnimationUtils.createCircularReveal(revealingView, anchorXY[0] - revealableXY[0], anchorXY[1] - revealableXY[1], startRadius, endRadius);
            reveal.setDuration(revealingView.getResources().getInteger(android.R.integer.config_shortAnimTime));
            reveal.addListener(new RevealListener(revealable, expand));
            revealable.setRevealAnimator(reveal);
            revealable.setRevealState(expand ? 1 : 3);
            reveal.start();
        } else {
            // Delay animation until the view is properly initialized
            revealingView.post(new Runnable() {
                @Override
                public void run() {
                    animateReveal(revealable, anchor, expand);
                }
            });
        }
    }
}
