/*
 * Draws a badge: a filled rounded rectangle covering the whole bounds with one line of text
 * centered in it, both painted by a single TextPaint whose color is switched between the two.
 * Text, size, padding, radius and colors live in a BadgeDrawableState that getConstantState hands
 * out; newDrawable copies it. The text baseline is recomputed whenever the bounds or the text size
 * change.
 */
package nl.elvevex.android.shared.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.text.NumberFormat;

public class BadgeDrawable extends Drawable {

    private final BadgeDrawableState mState;
    private final TextPaint mPaint;
    private final Paint.FontMetrics mTempFontMetrics = new Paint.FontMetrics();
    private final RectF mTempRectF = new RectF();

    private float mTextX;
    private float mTextY;
    /**
     * -1 means setAlpha was never called, and setPaintColor then leaves each color's own alpha
     * untouched.
     */
    private int mAlpha = -1;

    public BadgeDrawable(Context context, int value) {
        // Formats with the default locale's number grouping, so 1234 may appear as "1,234".
        this(context, NumberFormat.getNumberInstance().format(value));
    }

    public BadgeDrawable(Context context, String value) {
        mState = new BadgeDrawableState(context, value);

        mPaint = createPaint();

        // The bounds are still empty here, so this origin only holds until onBoundsChange
        // recomputes it.
        recalculateTextOrigin(getBounds());
    }

    private BadgeDrawable(BadgeDrawableState state) {
        mState = new BadgeDrawableState(state);
        mPaint = createPaint();

        recalculateTextOrigin(getBounds());
    }

    private TextPaint createPaint() {
        TextPaint paint = new TextPaint();

        paint.setAntiAlias(true);
        paint.setTextSize(mState.mTextSize);
        paint.setTextAlign(Paint.Align.CENTER);

        return paint;
    }

    /*
     * recalculates the origin where to draw the text.
     */
    private void recalculateTextOrigin(Rect outRect) {
        mPaint.getFontMetrics(mTempFontMetrics);

        Paint.FontMetrics metrics = mTempFontMetrics;

        float height = (-metrics.ascent + metrics.descent);
        // Moves the baseline below the center by half the ascent-plus-descent span less the
        // descent: with ascent -12 and descent 4, height is 16 and delta is 12 - 8 = 4, which
        // centers the text's full vertical extent on the bounds.
        float delta = -metrics.ascent - (height / 2f);

        mTextX = outRect.exactCenterX();
        mTextY = outRect.exactCenterY() + delta;
    }

    public void setTextSize(float textSize) {
        mState.mTextSize = textSize;

        mPaint.setTextSize(textSize);

        // A new size changes the font metrics, so the baseline has to be recomputed.
        recalculateTextOrigin(getBounds());
    }

    /**
     * Colors and radius are only read in draw, so changing them needs no recalculation.
     */
    public void setTextColor(int color) {
        mState.mTextColor = color;
    }

    public void setColor(int color) {
        mState.mColor = color;
    }

    public void setRadius(int radius) {
        mState.mRadius = radius;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        recalculateTextOrigin(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // Copied into a RectF because drawRoundRect takes float coordinates; the badge fills the
        // bounds with no inset.
        mTempRectF.set(getBounds());

        // draw badge
        setPaintColor(mState.mColor);
        canvas.drawRoundRect(mTempRectF, mState.mRadius, mState.mRadius, mPaint);

        setPaintColor(mState.mTextColor);
        canvas.drawText(mState.mText, mTextX, mTextY, mPaint);
    }

    /*
     * Sets the paint color and also applies the alpha channel from the current state.
     */
    private void setPaintColor(int paintColor) {
        mPaint.setColor(paintColor);
        // 255 is skipped because scaling by it changes nothing. For example, mAlpha 128 on an
        // opaque color gives round(128 / 255 * 255) = 128, and on a color with alpha 100 gives
        // about 50.
        if (mAlpha > -1 && mAlpha < 255) {
            int oldAlpha = mPaint.getAlpha();
            mPaint.setAlpha(Math.round(mAlpha / 255f * oldAlpha));
        }
    }

    /*
     * ********************************
     * OVERRIDES
     * ********************************
     */

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public void clearColorFilter() {
        mPaint.setColorFilter(null);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Measured text width rounded up, plus the horizontal padding on both sides.
        return (int) (Math.ceil(mPaint.measureText(mState.mText)) + mState.mHorPadding * 2);
    }

    @Override
    public int getIntrinsicHeight() {
        // Uses the text size rather than a measured glyph height: at density 2 with the default
        // font scale, 16sp is 32 pixels, plus 2 * 4 gives 40.
        return (int) (Math.ceil(mState.mTextSize) + mState.mVerPadding * 2);
    }

    @Override
    public ConstantState getConstantState() {
        return mState;
    }

    /*
     * Object state for the BadgeDrawable
     */
    private class BadgeDrawableState extends ConstantState {
        String mText;
        float mTextSize;
        float mRadius;
        float mHorPadding;
        float mVerPadding;
        int mTextColor;
        int mColor;

        BadgeDrawableState(Context context, String text) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            mText = text;
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, metrics);
            // Radius and horizontal padding share the 4dp default, and the vertical padding is
            // half of it, 2dp.
            mRadius = mHorPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, metrics);
            mVerPadding = mRadius / 2f;
            mTextColor = Color.WHITE;
            mColor = Color.DKGRAY;
        }

        BadgeDrawableState(BadgeDrawableState state) {
            mText = state.mText;
            mRadius = state.mRadius;
            mHorPadding = state.mHorPadding;
            mVerPadding = state.mVerPadding;
            mTextSize = state.mTextSize;
            mTextColor = state.mTextColor;
            mColor = state.mColor;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @Override
        public Drawable newDrawable() {
            // Builds from a copy of this state, so setters on the new drawable leave this one's
            // values unchanged.
            return new BadgeDrawable(this);
        }
    }
}
