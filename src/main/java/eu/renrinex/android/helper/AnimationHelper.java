/*
 * Animates view backgrounds between colors and slides or fades views in and out with the view's
 * property animator. The color animation tweens with ArgbEvaluator and keeps its animator in the
 * view's R.id.animator tag, so a new call cancels the one still running. On end or cancel, the
 * background settles to a resource, a plain color, or nothing. slideOutRight and slideInRight work
 * as a pair: slide-in reverses a slide-out that is still running, or starts fresh from one view
 * width to the right.
 */
package eu.renrinex.android.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.view.ViewCompat;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.SimpleAnimationEndListener;
import nl.elvevex.android.shared.util.ColorHelper;

public abstract class AnimationHelper {
    public static void startBackgroundColorAnimation(final View view, final @ColorInt int targetColor) {
        // Starts from the target color with alpha 0, so the background fades in from transparent.
        // Passing 0 as the resource makes the end listener fall back to the color itself.
        startBackgroundColorAnimation(view, ColorHelper.changeAlpha(targetColor, 0), targetColor, 0);
    }

    public static void startBackgroundColorAnimation(final View view, final @ColorInt int originColor, final @ColorRes int targetColorRes) {
        // Resolves the resource once, so both ends of the tween are concrete color ints.
        @ColorInt int target = view.getResources().getColor(targetColorRes);
        // An origin with alpha below 255 goes through ColorHelper.blend with the target. An opaque
        // origin is used as given.
        @ColorInt int origin = Color.alpha(originColor) < 255 ? ColorHelper.blend(target, originColor) : originColor;

        startBackgroundColorAnimation(view, origin, target, targetColorRes);
    }

    public static void startBackgroundColorAnimation(final View view, final @ColorInt int originColor, final @ColorInt int targetColor, final @ColorRes int targetColorRes) {
        final ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), originColor, targetColor);
        // Each run takes 200 ms after a 50 ms start delay.
        colorAnimation.setDuration(200);
        colorAnimation.setStartDelay(50);
        colorAnimation.addListener(new SimpleAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the tag so a later call finds no animator to cancel.
                view.setTag(R.id.animator, null);
                // A non-zero resource wins. Otherwise the color is kept if it has any alpha. A
                // fully transparent target removes the background drawable entirely.
                if (targetColorRes != 0) {
                    view.setBackgroundResource(targetColorRes);
                } else if (Color.alpha(targetColor) > 0) {
                    view.setBackgroundColor(targetColor);
                } else {
                    ViewCompat.setBackground(view, null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling runs the same settling as a normal end, so an animation cut short by
                // a newer call still leaves a final background.
                onAnimationEnd(animation);
            }
        });
        // Each frame writes the interpolated color; the evaluator yields an Integer, which the
        // cast unboxes.
        colorAnimation.addUpdateListener(animator -> view.setBackgroundColor((Integer) animator.getAnimatedValue()));

        // Cancelling the previous animator runs its end listener, which nulls the tag. The new
        // animator must therefore be stored after the cancel, or it would be cleared at once.
        Object tag = view.getTag(R.id.animator);
        if (tag instanceof Animator) ((Animator)tag).cancel();
        view.setTag(R.id.animator, colorAnimation);
        // Paints the origin color right away so the old background doesn't show during the start
        // delay.
        view.setBackgroundColor(originColor);

        colorAnimation.start();
    }

    public static void slideOutRight(final View view) {
        // isShown is false if the view or any ancestor is not visible, or it is not attached. Such
        // a view is hidden at once without animating.
        if (!view.isShown()) {
            view.setVisibility(View.GONE);
            return;
        } else {
            view.clearAnimation();
        }

        // Fades to alpha 0 while moving right by the view's current width. GONE is set only when
        // the animation ends.
        view.animate()
                .alpha(0f)
                .translationX(view.getWidth())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
    }

    public static void slideInRight(final View view) {
        if (view.isShown()) {
            // A slide-out may still be running: drop its pending end listener and reverse it.
            view.animate()
                    .setListener(null)
                    .alpha(1)
                    .translationX(0);
            return;
        }

        view.clearAnimation();

        // Places the view transparent and one width to the right before it becomes visible, so the
        // first frame does not flash at its final position.
        view.setAlpha(0f);
        view.setTranslationX(view.getWidth());
        view.setVisibility(View.VISIBLE);

        // Clearing the listener drops one left by slideOutRight or fadeOut, which would otherwise
        // set GONE when this slide-in finishes.
        view.animate()
                .alpha(1)
                .translationX(0)
                .setListener(null);
    }

    public static void fadeOut(final View view, int animationTimeMs) {
        view.clearAnimation();

        // The duration is set on the view's shared ViewPropertyAnimator, so later animate() calls
        // on the same view reuse it.
        view.animate()
                .alpha(0f)
                .setDuration(animationTimeMs)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
    }
}
