/*
 * Draws an adapter's Y values as side-by-side vertical bars, with an optional label under each bar
 * and an optional average band. measure() scans the adapter once and caches the size, the largest
 * value and the average. onDataChanged marks that cache stale and asks the parent for a new
 * layout, so measureWidth and measureHeight recompute lazily. draw scales every bar against the
 * cached largest value, with 0 as the baseline, and reads the average from the last measure()
 * call.
 */
package eu.renrinex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import eu.renrinex.android.demo.R;

public class BarGraph extends Graph {
    private final Paint.FontMetrics mFontMetrics = new Paint.FontMetrics();
    private int mWidth = -1;
    /**
     * -1 means the height comes from measurement; setHeight fixes it instead.
     */
    private int mHeight = -1;
    /**
     * Label baseline offset: a 4dp gap plus the negated font ascent (ascent is negative), so the
     * top of the text sits about 4dp below the graph height.
     */
    private float mLabelYOffset;
    private int mBarWidth;
    private int mAverageColor;
    /**
     * -1 marks the cached measurement as stale; measureWidth and measureHeight recompute when they
     * see it.
     */
    private int mMeasuredWidth;
    private int mMeasuredHeight;
    /**
     * Largest Y value from the last measure(); draw maps it to the full plot height.
     */
    private double mEndY;
    private double mAvgY;
    private final Paint mPaint;

    public BarGraph(Context context, GraphAdapter adapter) {
        super(context, adapter);
        // setBarWidth changes this later, but the measured width only follows after onDataChanged
        // resets the cache.
        mBarWidth = getResources().getDimensionPixelSize(R.dimen.preferred_graph_step_width);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void setLabelTextSize(float labelTextSize) {
        super.setLabelTextSize(labelTextSize);
        mPaint.setTextSize(labelTextSize);
        mPaint.getFontMetrics(mFontMetrics);
        mLabelYOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()) - mFontMetrics.ascent;
    }

    @Override
    public void onDataChanged() {
        // Both are reset to -1 so the next measureWidth or measureHeight call runs measure()
        // again.
        mMeasuredWidth = -1;
        mMeasuredHeight = -1;
        if (hasParent()) {
            getParent().requestLayout();
        }
    }

    public void setBarWidth(int barWidth) {
        mBarWidth = barWidth;
    }

    public void setAverageColor(int averageColor) {
        mAverageColor = averageColor;
    }

    @Override
    public double getStartYValue() {
        return 0;
    }

    @Override
    public double getEndYValue() {
        return mEndY;
    }

    @Override
    public int measureWidth() {
        if (mMeasuredWidth < 0) {
            measure();
        }
        return mMeasuredWidth;
    }

    @Override
    public int measureHeight() {
        if (mMeasuredHeight < 0) {
            measure();
        }
        return mMeasuredHeight;
    }

    private void measure() {
        final GraphAdapter adapter = getAdapter();
        int width = mPaddingLeft + mPaddingRight;
        int height = mPaddingTop + mPaddingBottom;
        int barWidth = mBarWidth;
        int barHeight = getResources().getDimensionPixelSize(R.dimen.preferred_graph_step_height);

        double startY;
        double endY;
        double avgY;
        // With no adapter or no rows, only the padding is left and the maximum and average are 0.
        if (adapter == null || adapter.getCount() == 0) {
            startY = endY = avgY = 0;
        } else if (adapter.getCount() == 1) {
            // A single value takes one bar width and one bar height.
            startY = endY = avgY = adapter.getYValue(0);
            // Bar width
            width += barWidth;
            height += barHeight;
        } else {
            // Both bounds start at the first value, so each later value can move at most one of
            // them and the else-if loses nothing.
            startY = endY = adapter.getYValue(0);
            avgY = adapter.getYValue(0);

            final int count = adapter.getCount();
            for (int pos = 1; pos < count; ++pos) {
                final double yValue = adapter.getYValue(pos);
                // Sums every value, the first one included, for the division after the loop.
                avgY += yValue;
                if (yValue < startY) {
                    // New startY
                    startY = yValue;
                } else if (yValue > endY) {
                    // New endY
                    endY = yValue;
                }
            }

            // The height expression reduces to barHeight * count when dataHeight is non-zero, e.g.
            // 5 bars of 40px give 200px. With all values equal dataHeight is 0, so barHeight *
            // count is used directly.
            final double dataHeight = endY - startY;

            // Bar width
            width += barWidth * count;

            // Bar height
            height += (dataHeight == 0 ? barHeight * count : (int) (dataHeight * (((double)barHeight) / (dataHeight / ((double)count)))));

            // Avg
            avgY /= ((double) count);
        }
        mAvgY = avgY;
        mEndY = endY;
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    @Override
    public int getWidth() {
        return (mWidth > -1 ? mWidth : measureWidth());
    }

    @Override
    public int getHeight() {
        return (mHeight > -1 ? mHeight : measureHeight());
    }

    @Override
    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public void draw(Canvas canvas, int left, int right) {
        final GraphAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }

        final Paint paint = mPaint;
        final int count = adapter.getCount();
        final int startX = mPaddingLeft;
        final int startY = mPaddingTop;
        final int maxHeight = getHeight() - startY - mPaddingBottom;
        final int barWidth = mBarWidth;
        final double endYValue = mEndY;
        final double avgYValue = mAvgY;
        // Pixels per unit. For example, a 200px plot with a maximum of 50 gives 4px per unit, so a
        // value of 25 draws 100px. A maximum of 0 falls back to maxHeight so the division is
        // avoided.
        final float scale = (endYValue == 0 ? (float) maxHeight : (float) (maxHeight / endYValue));
        final int labelTextColor = mLabelTextColor;
        final float labelYOffset = mLabelYOffset;
        final float barWidthOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
        final float barHeightOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        float x;
        float y;
        float h;

        // Average
        if (Color.alpha(mAverageColor) > 0) {
            y = startY + (maxHeight - (float)(avgYValue * scale));
            h = (float)(avgYValue * scale);
            paint.setColor(mAverageColor);
            canvas.drawRect(left, y, right, y + h, paint);
        }
        for (int pos = 0; pos < count; ++pos) {
            // Here y holds the bar's pixel height, floored at 1dp so a zero value stays visible,
            // and h holds its top coordinate.
            y = Math.max((float)(adapter.getYValue(pos) * scale), barHeightOffset);
            h = startY + (maxHeight - y);
            x = startX + (pos * barWidth);
            // left and right bound the horizontal range to paint. Since x grows with pos, the
            // first bar beyond right ends the loop.
            if (x > right) {
                // Caller is not interested in more bars to the right
                return;
            } else if (x + barWidth < left) {
                // Caller is not interested in bars on the left
                continue;
            }
            paint.setColor(adapter.getColor(pos));
            // A 4dp inset on each side leaves gaps between neighbouring bars.
            canvas.drawRect(x+barWidthOffset, h, x + barWidth - barWidthOffset, h + y, paint);

            // Label
            CharSequence label = adapter.getLabel(pos);
            if (label != null) {
                int len = label.length();
                paint.setColor(labelTextColor);
                paint.setTextAlign(Paint.Align.CENTER);
                // Each label is centred under its bar at getHeight() plus the offset, below the
                // bar area.
                canvas.drawText(label, 0, len, x + barWidth / 2, getHeight() + labelYOffset, paint);
            }
        }
    }
}
