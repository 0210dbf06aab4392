/*
 * Renders one Font Awesome glyph as a drawable by drawing its text in the icon typeface. An
 * IconDrawableState holds size, color list, gravity and padding. The Builder fills one state, and
 * build hands it to the private constructor, which copies it. Whenever the bounds or padding
 * change, recalculateTextOrigin places a glyph-sized box inside the padded bounds according to the
 * gravity and derives the text origin from that box. The paint color follows the drawable state
 * through the ColorStateList.
 */
package nl.elvevex.android.shared.graphics.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * A drawable which contains a Font Awesome icon.
 */
public class IconDrawable extends Drawable {
    private final IconDrawableState mState;
    private final TextPaint mPaint;
    private final Paint.FontMetrics mTempFontMetrics = new Paint.FontMetrics();
    private final Rect mTempRect = new Rect();

    private float mTextX;
    private float mTextY;

    /*
     * CONSTRUCTORS
     */

    public IconDrawable(Context context, FontAwesome.Icon icon) {
        // Defaults are a 24dp size, black, centered gravity and no padding.
        mState = new IconDrawableState(getDefaultSize(context), icon);
        mPaint = createPaint();

        recalculateTextOrigin(getBounds());
    }

    private IconDrawable(IconDrawableState state) {
        // Copying keeps later changes to the source state, whether held by a Builder or handed out
        // by getConstantState, from reaching this drawable.
        mState = new IconDrawableState(state);
        mPaint = createPaint();

        recalculateTextOrigin(getBounds());
    }

    /*
     * HELPERS
     */

    /*
     * Returns the default icon size.
     */
    private static float getDefaultSize(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, context.getResources().getDisplayMetrics());
    }

    /*
     * Creates the paint object to draw the icon.
     */
    private TextPaint createPaint() {
        TextPaint paint = new TextPaint();

        paint.setAntiAlias(true);
        paint.setTypeface(mState.mTypeface);
        // Starts at the list's default color; onStateChange later switches it to match the current
        // drawable state.
        paint.setColor(mState.mIconColor.getDefaultColor());
        paint.setTextSize(mState.mIconSize);

        // Has to run before recalculateTextOrigin, which reads the alignment to choose the X
        // coordinate.
        setPaintAlignment(paint, mState.mGravity);

        return paint;
    }

    /*
     * PUBLIC CONFIG METHODS
     */

    /**
     * Sets the padding around the icon.
     */
    public void setPadding(float left, float top, float right, float bottom) {
        mState.mPadding.set(left, top, right, bottom);

        // Padding changes the box the glyph is placed in, so the origin is recomputed right away.
        recalculateTextOrigin(getBounds());
    }

    /**
     * Sets the paint align of the text paint used to draw the icon, based on the
     * provided gravity.
     */
    private void setPaintAlignment(TextPaint paint, int gravity) {
        // Only the horizontal bits are read: START and END mask to the same bits as LEFT and
        // RIGHT, which is why Builder.setGravity makes gravity absolute first. With no matching
        // bits the paint keeps its default LEFT alignment.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case Gravity.LEFT:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case Gravity.RIGHT:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
        }
    }

    /*
     * recalculates the origin where to draw the icon.
     */
    private void recalculateTextOrigin(Rect outRect) {
        // calculate the text bounds
        mPaint.getTextBounds(mState.mIconText, 0, 1, mTempRect);

        // mTempRect now holds the measured bounds of only the first character of the icon text.
        if (mState.hasPadding()) {
            // Works on a copy because outRect can be the drawable's own rectangle returned by
            // getBounds, which must not be altered.
            Rect rect = new Rect(outRect);
            rect.left += mState.mPadding.left;
            rect.top += mState.mPadding.top;
            rect.right -= mState.mPadding.right;
            rect.bottom -= mState.mPadding.bottom;

            outRect = rect;
        }

        // figure out the box for the text based on the gravity
        Gravity.apply(mState.mGravity, mTempRect.width(), mTempRect.height(), outRect, mTempRect);

        // X has to match the paint alignment. With CENTER, bounds 0..48 and padding 4, a 20-wide
        // glyph box centered in 4..44 spans 14..34, giving X = 24.
        switch (mPaint.getTextAlign()) {
            case LEFT:
                mTextX = mTempRect.left;
                break;
            case CENTER:
                mTextX = mTempRect.exactCenterX();
                break;
            case RIGHT:
                mTextX = mTempRect.right;
                break;
        }

        mPaint.getFontMetrics(mTempFontMetrics);

        Paint.FontMetrics metrics = mTempFontMetrics;

        float height = (-metrics.ascent + metrics.descent);
        float delta = -metrics.ascent - (height / 2f);

        // Same metric-based centering as a text line, applied to the center of the gravity-placed
        // box rather than to the glyph's own measured bounds.
        mTextY = mTempRect.exactCenterY() + delta;
    }

    /**
     * Sets the color to use for this icon drawable.
     */
    public void setColor(int colorValue) {
        setColor(ColorStateList.valueOf(colorValue));
    }

    /**
     * Sets the color to use for this icon drawable.
     */
    public void setColor(ColorStateList colorValue) {
        mState.mIconColor = colorValue;

        // Re-resolves the color for the current drawable state and redraws only if the paint color
        // actually changed.
        if (onStateChange(getState())) {
            invalidateSelf();
        }
    }

    /*
     * ********************************************************************************************
     * OVERRIDDEN METHODS
     * ********************************************************************************************
     */

    @Override
    public boolean isStateful() {
        // Statefulness follows the color list, so the drawable reports state dependence only when
        // the icon color varies by state.
        return mState.mIconColor.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect outRect) {
        super.onBoundsChange(outRect);

        recalculateTextOrigin(outRect);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean handled = super.onStateChange(state);

        // Falls back to the list's default color when no entry matches the state.
        int color = mState.mIconColor.getColorForState(state, mState.mIconColor.getDefaultColor());
        if (color != mPaint.getColor()) {
            mPaint.setColor(color);
            handled = true;
        }

        return handled;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawText(mState.mIconText, mTextX, mTextY, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        int color = mState.mIconColor.getColorForState(getState(), mState.mIconColor.getDefaultColor());
        // Scales the state color's own alpha using integer math: an opaque color with alpha 128
        // gives 255 * 128 / 255 = 128.
        mPaint.setAlpha(Color.alpha(color) * alpha / 255);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // Icon size plus horizontal padding, rounded up: 24dp at density 2 is 48 pixels, and 4
        // pixels on each side gives 56.
        return (int) Math.ceil(mState.mIconSize + mState.mPadding.left + mState.mPadding.right);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) Math.ceil(mState.mIconSize + mState.mPadding.top + mState.mPadding.bottom);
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
    public ConstantState getConstantState() {
        return mState;
    }

    /*
     * Internal drawable state
     */
    private static class IconDrawableState extends ConstantState {
        float mIconSize;
        ColorStateList mIconColor;
        int mGravity;
        final String mIconText;
        final Typeface mTypeface;
        /**
         * Padding is in pixels, and each state copy gets its own RectF.
         */
        final RectF mPadding;

        public IconDrawableState(float iconSize, FontAwesome.Icon icon) {
            mTypeface = FontAwesome.typeface();
            mIconText = icon.toString();
            mPadding = new RectF();

            mIconSize = iconSize;
            mIconColor = ColorStateList.valueOf(Color.BLACK);
            // Gravity.CENTER includes CENTER_HORIZONTAL, so the default paint alignment is CENTER.
            mGravity = Gravity.CENTER;
        }

        public IconDrawableState(IconDrawableState state) {
            mTypeface = state.mTypeface;
            mIconText = state.mIconText;
            // A new RectF keeps padding edits on one drawable from reaching another; the typeface
            // and text are final and shared.
            mPadding = new RectF(state.mPadding);

            mIconSize = state.mIconSize;
            mIconColor = state.mIconColor;
            mGravity = state.mGravity;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @Override
        public IconDrawable newDrawable() {
            return new IconDrawable(this);
        }

        public boolean hasPadding() {
            // True when any side is non-zero; this lets recalculateTextOrigin skip allocating a
            // padded rectangle.
            return mPadding.left != 0f || mPadding.top != 0f ||
                    mPadding.right != 0f || mPadding.bottom != 0;
        }
    }

    /**
     * Convenience class for building up an IconDrawable.
     */
    public static class Builder {
        private final Context mContext;
        private final IconDrawableState mState;

        public Builder(Context context, FontAwesome.Icon icon) {
            mContext = context;
            // One state per Builder; since build copies it, a single Builder can produce several
            // drawables.
            mState = new IconDrawableState(getDefaultSize(context), icon);
        }

        public Builder setColor(int colorValue) {
            mState.mIconColor = ColorStateList.valueOf(colorValue);
            return this;
        }

        public Builder setColor(ColorStateList colorValue) {
            mState.mIconColor = colorValue;
            return this;
        }

        public Builder setColorResource(int colorResId) {
            // @formatter:off
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the theme-aware overload lets theme attributes inside the color list
                // resolve; older releases fall back to the lookup without a theme.
                mState.mIconColor = mContext.getResources().getColorStateList(colorResId, mContext.getTheme());
            } else {
                mState.mIconColor = mContext.getResources().getColorStateList(colorResId);
            }
            // @formatter:on

            return this;
        }

        public Builder setColorAttr(int colorAttr) {
            TypedValue value = new TypedValue();

            // resolveAttribute follows references; an attribute that does not resolve is reported
            // with its ID in hex.
            if (!mContext.getTheme().resolveAttribute(colorAttr, value, true)) {
                throw new Resources.NotFoundException("Resource attr ID #0x" + Integer.toHexString(colorAttr));
            }

            // The resolved resource ID is loaded as a color state list through setColorResource.
            setColorResource(value.resourceId);

            return this;
        }

        public Builder setIconSize(float iconSize) {
            mState.mIconSize = iconSize;
            return this;
        }

        public Builder setIconSizeDimen(int dimenResId) {
            // getDimension converts the dimension resource to pixels.
            mState.mIconSize = mContext.getResources().getDimension(dimenResId);
            return this;
        }

        public Builder setPadding(float left, float top, float right, float bottom) {
            mState.mPadding.set(left, top, right, bottom);
            return this;
        }

        public Builder setPaddingDimen(int dimenResId) {
            float padding = mContext.getResources().getDimension(dimenResId);
            mState.mPadding.set(padding, padding, padding, padding);

            return this;
        }

        public Builder setPaddingDimen(int left, int top, int right, int bottom) {
            // A zero resource ID gives that side no padding instead of triggering a lookup.
            mState.mPadding.set(
                    left == 0 ? 0f : mContext.getResources().getDimension(left),
                    top == 0 ? 0f : mContext.getResources().getDimension(top),
                    right == 0 ? 0f : mContext.getResources().getDimension(right),
                    bottom == 0 ? 0f : mContext.getResources().getDimension(bottom)
            );

            return this;
        }

        public Builder setGravity(int gravity) {
            // Reads the layout direction from the configuration so relative gravity can be made
            // absolute; in RTL, START becomes RIGHT.
            boolean isRtl = (mContext.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL;

            // 1 and 0 are the RTL and LTR layout directions this call expects.
            mState.mGravity = Gravity.getAbsoluteGravity(gravity, isRtl ? 1 : 0);
            return this;
        }

        public IconDrawable build() {
            return new IconDrawable(mState);
        }
    }
}
