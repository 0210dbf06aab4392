/*
 * Draws a set of concentric ripples by adding RippleAnimationView circles behind the layout's
 * other children. Each circle scales from 1 to rippleScale while its alpha fades from the start
 * alpha to the end alpha over rippleDurationTime. startRippleAnimation builds one AnimatorSet of
 * endlessly repeating animators with staggered delays, and it reuses the child views kept in
 * rippleViewList. All looping ripples share one paint, so setColor and setStyle change them all.
 * singleRipple plays one non-repeating ripple on top, hides the loop meanwhile and restarts the
 * loop when it ends.
 */
package eu.renrinex.android.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import eu.renrinex.android.demo.R;

import java.util.ArrayList;

import nl.elvevex.android.shared.SimpleAnimationEndListener;

public class RippleView extends ConstraintLayout {

    private int rippleType;
    private int rippleColor;
    private float rippleStrokeWidth;
    private float rippleRadius;
    private int rippleDurationTime;
    private int rippleQuantity;
    private float rippleScale;
    /**
     * Id of a direct child that the ripples are constrained to; 0 means none, and the ripples then
     * size themselves from rippleRadius.
     */
    private int rippleOrigin;
    private final TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private Paint paint;
    /**
     * Set when the looping set starts and cleared only by stopRippleAnimation; pause and
     * singleRipple leave it set.
     */
    private boolean animationRunning = false;
    private AnimatorSet animatorSet;
    private float rippleEndAlpha;
    private float rippleStartAlpha;
    /**
     * Views created by startRippleAnimation, kept as children and reused on the next start;
     * singleRipple views are never added here.
     */
    private ArrayList rippleViewList = new ArrayList<>();

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by their index in the styleable array, each with a fallback; a
        // radius of -1 marks it as unset.
        TypedArray a = context.obtainStyledAttributes(attrs, eu.renrinex.android.R.styleable.RippleView);
        rippleColor = a.getColor(0, getResources().getColor(R.color.leeoOrange));
        rippleStrokeWidth = a.getDimension(8,
                getResources().getDimension(R.dimen.rippleView_defaultStrokeWidth));
        rippleRadius = a.getDimension(6, -1.0f);
        rippleDurationTime = a.getInt(1, 3000);
        rippleQuantity = a.getInt(5, 6);
        rippleScale = a.getFloat(3, 6f);
        rippleType = a.getInt(9, 0);
        rippleStartAlpha = a.getFloat(7, 1f);
        rippleEndAlpha = a.getFloat(2, 0f);
        rippleOrigin = a.getResourceId(4, 0);
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(rippleStrokeWidth);
        // Type 0 gives filled ripples and any other value outlined ones; for fill, setStyle zeroes
        // the stored stroke width used for sizing and drawing, though the paint keeps the width
        // set above.
        setStyle(rippleType == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
        setColor(rippleColor);

        // Set the default radius if no radius and origin view has been set
        if ((rippleRadius == -1.0f) && (rippleOrigin == 0)) {
            rippleRadius = getResources().getDimension(R.dimen.rippleView_defaultRadius);
        }
    }

    public void setDuration(int time) {
        this.rippleDurationTime = time;
    }

    public void setNumberOfRipples(int count) {
        this.rippleQuantity = count;
    }

    public void setStartAlpha(float alpha) {
        this.rippleStartAlpha = alpha;
    }

    public void setEndAlpha(float alpha) {
        this.rippleEndAlpha = alpha;
    }

    public void setRippleRadius(float radius) {
        this.rippleRadius = radius;
    }

    public void setRippleScale(float scale) {
        this.rippleScale = scale;
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public int getRippleOrigin() {
        return rippleOrigin;
    }

    public void setRippleOrigin(int rippleOrigin) {
        // The id must name a view whose parent is this layout, because createRippleParams ties the
        // ripple's edges to it and ConstraintLayout constraints only link siblings or the parent.
        View view = findViewById(rippleOrigin);
        if ((view == null) || (view.getParent() != this)) {
            throw new IllegalArgumentException((view == null) ?
                    "Cannot find view with id " + rippleOrigin :
                    "The view with id " + rippleOrigin + " is not a direct child of this ripple view");
        }
        this.rippleOrigin = rippleOrigin;
    }

    public void setStyle(Paint.Style style) {
        if (style == Paint.Style.FILL) {
            this.rippleStrokeWidth = 0;
        }
        paint.setStyle(style);
    }

    /**
     * Only pauses the set and leaves the running flag set; startRippleAnimation then resumes it
     * instead of rebuilding it.
     */
    public void pause() {
        if (animatorSet != null) {
            animatorSet.pause();
        }
    }

    private LayoutParams createRippleParams() {
        LayoutParams rippleParams;
        // The view is a square twice the radius plus the stroke. A radius of 20 px with stroke 2
        // gives 44 × 44, and onDraw then draws a circle of radius 20 at (22, 22), leaving room for
        // the outline.
        if (rippleRadius > 0) {
            int radius = (int) ((rippleRadius + rippleStrokeWidth) * 2);
            rippleParams = new LayoutParams(radius, radius);
        } else {
            // With no radius, the constraints below decide the size, so the ripple takes the
            // origin child's bounds.
            rippleParams = new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT);
        }
        if (rippleOrigin != 0) {
            rippleParams.endToEnd = rippleOrigin;
            rippleParams.startToStart = rippleOrigin;
            rippleParams.topToTop = rippleOrigin;
            rippleParams.bottomToBottom = rippleOrigin;
        }
        return rippleParams;
    }


    public void startRippleAnimation() {
        // A paused set is resumed as it is, so changes to duration, count or scale made since then
        // apply only after a stop or restart.
        if (animatorSet != null && animatorSet.isPaused()) {
            animatorSet.resume();
            return;
        }

        stopRippleAnimation();

        if (animatorSet != null) {
            animatorSet.end();
        }

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(interpolator);

        ArrayList<Animator> animatorList = new ArrayList<>();
        LayoutParams rippleParams = createRippleParams();

        // Delays spread the ripples evenly over one cycle: 3000 ms with 6 ripples starts them 500
        // ms apart, at 0, 500, …, 2500 ms.
        int delayTime = rippleDurationTime / rippleQuantity;
        int numberOfExistingViews = rippleViewList.size();
        for (int i = 0; i < rippleQuantity; i++) {

            RippleAnimationView rippleAnimationView;

            // Views from an earlier start are reused by position and only get fresh layout params.
            // The rest are created with the shared paint and added at index 0, so they draw behind
            // the other children.
            if (numberOfExistingViews > i) {
                rippleAnimationView = (RippleAnimationView) rippleViewList.get(i);
                rippleAnimationView.setLayoutParams(rippleParams);
            } else {
                rippleAnimationView = new RippleAnimationView(getContext(), paint);
                this.addView(rippleAnimationView, 0, rippleParams);
                rippleViewList.add(rippleAnimationView);
            }

            // Make the first ripple use the start alpha
            if (i == 0) {
                rippleAnimationView.setAlpha(rippleStartAlpha);
            } else {
                // Later ripples start transparent, so they do not show as unscaled circles before
                // their delayed animators begin.
                rippleAnimationView.setAlpha(0f);
            }

            animateRipple(rippleAnimationView, animatorList, true, i * delayTime, rippleStartAlpha);
        }

        // Cleanup superfluous views if the number of ripples was decreased
        while (rippleViewList.size() > rippleQuantity) {
            // Removing at index rippleQuantity drops the surplus one at a time: going from 6 to 4
            // ripples removes the views at positions 4 and then 5.
            View rippleAnimationView = (View) rippleViewList.remove(rippleQuantity);
            this.removeView(rippleAnimationView);
        }

        animatorSet.playTogether(animatorList);

        // stopRippleAnimation above has cleared the flag, so this always makes every view visible
        // and starts the new set.
        if (!isRippleAnimationRunning()) {
            for (RippleAnimationView rippleAnimationView : (ArrayList<RippleAnimationView>) rippleViewList) {
                rippleAnimationView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animationRunning = true;
        }
    }


    public void restartRippleAnimation() {
        stopRippleAnimation();
        startRippleAnimation();
    }

    /**
     * The color argument is a colour resource id, resolved here. The ripple gets its own filled
     * paint, so the shared paint's colour and style do not apply.
     */
    public void singleRipple(int color, float alpha) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(color));
        RippleAnimationView rippleAnimationView = new RippleAnimationView(getContext(), paint);
        rippleAnimationView.setAlpha(alpha);
        LayoutParams rippleParams = createRippleParams();
        this.addView(rippleAnimationView, rippleParams);
        rippleAnimationView.setVisibility(VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animatorList = new ArrayList<>();
        animateRipple(rippleAnimationView, animatorList, false, 0, alpha);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animatorList);
        // When the single ripple ends, its view is removed. The cancel below leaves
        // animationRunning set, so the loop is then rebuilt and restarted from its first ripple.
        animatorSet.addListener(new SimpleAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                removeView(rippleAnimationView);
                if (isRippleAnimationRunning()) {
                    startRippleAnimation();
                }
            }
        });
        // The loop is cancelled and its views are hidden while this ripple plays, so only this
        // ripple shows.
        if (isRippleAnimationRunning()) {
            this.animatorSet.cancel();
            for (RippleAnimationView r : (ArrayList<RippleAnimationView>) rippleViewList) {
                r.setVisibility(INVISIBLE);
            }
        }
        animatorSet.start();
    }

    /**
     * Adds scale X, scale Y and alpha animators with the same delay and duration, so the circle
     * grows and fades together. With repeat they restart endlessly; without it they run once.
     */
    protected void animateRipple(final RippleAnimationView animationView, ArrayList<Animator> animatorList, boolean repeat, int startDelay, float startAlpha) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(animationView, "ScaleX", 1f, rippleScale);
        if (repeat) {
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
        scaleXAnimator.setStartDelay(startDelay);
        scaleXAnimator.setDuration(rippleDurationTime);
        animatorList.add(scaleXAnimator);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(animationView, "ScaleY", 1f, rippleScale);
        if (repeat) {
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
        scaleYAnimator.setStartDelay(startDelay);
        scaleYAnimator.setDuration(rippleDurationTime);
        animatorList.add(scaleYAnimator);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(animationView, "Alpha", startAlpha, rippleEndAlpha);
        if (repeat) {
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
        alphaAnimator.setStartDelay(startDelay);
        alphaAnimator.setDuration(rippleDurationTime);
        animatorList.add(alphaAnimator);
    }

    /**
     * Does nothing unless the loop was started; otherwise ends the set and clears the flag so the
     * next start builds a new one.
     */
    public void stopRippleAnimation() {
        if (isRippleAnimationRunning()) {
            animatorSet.end();
            animationRunning = false;
        }
    }

    public boolean isRippleAnimationRunning() {
        return animationRunning;
    }

    private class RippleAnimationView extends View {

        private Paint paint;

        public RippleAnimationView(Context context, Paint paint) {
            super(context);
            this.paint = paint;
            setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The smaller side sets the diameter, which keeps the circle round inside a non-square
            // origin, and the stroke width is subtracted so an outline is not clipped at the edge.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - rippleStrokeWidth, paint);
        }
    }

}
