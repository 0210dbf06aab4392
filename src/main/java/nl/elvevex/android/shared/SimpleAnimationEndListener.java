package nl.elvevex.android.shared;

import android.animation.Animator;

/**
 * AnimatorListener for listeners that only care about the end of an animation (which also
 * follows a cancel).
 */
public abstract class SimpleAnimationEndListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Declared abstract again, so this is the one method a subclass has to write.
     */
    @Override
    public abstract void onAnimationEnd(Animator animation);

    /**
     * A cancel is followed by onAnimationEnd, so end handling belongs only there.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
