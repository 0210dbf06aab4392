/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code. It holds the data
 * it is given and draws it plainly.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each data set of a line chart into the content area: fill, line, circles and value labels.
 */
public class LineChartRenderer {
    protected final LineDataProvider mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    /**
     * Shared by fill, line and circles of every data set.
     */
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet dataSet : data.getDataSets()) {
            if (dataSet.getEntryCount() > 0) {
                drawDataSet(c, dataSet);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        RectF content = mViewPortHandler.getContentRect();
        int count = dataSet.getEntryCount();
        Path line = buildPath(dataSet);

        if (dataSet.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            // The fill always runs down to the content bottom, while MPAndroidChart's default fill
            // formatter stops at zero when the data crosses it.
            fill.lineTo(toX(dataSet.getEntryForIndex(count - 1)), content.bottom);
            fill.lineTo(toX(dataSet.getEntryForIndex(0)), content.bottom);
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(dataSet.getFillColor());
            mRenderPaint.setAlpha(dataSet.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
        }

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        c.drawPath(line, mRenderPaint);

        mRenderPaint.setStyle(Paint.Style.FILL);
        mValuePaint.setTextSize(dataSet.getValueTextSize());
        mValuePaint.setColor(dataSet.getValueTextColor());
        float radius = dataSet.getCircleRadius();
        for (int i = 0; i < count; i++) {
            Entry entry = dataSet.getEntryForIndex(i);
            float x = toX(entry);
            float y = toY(entry);
            if (dataSet.isDrawCirclesEnabled()) {
                mRenderPaint.setColor(dataSet.getCircleColor());
                c.drawCircle(x, y, radius, mRenderPaint);
                if (dataSet.isDrawCircleHoleEnabled()) {
                    mRenderPaint.setColor(Color.WHITE);
                    // The hole is a white circle of half the radius here; MPAndroidChart has its
                    // own settings for hole radius and colour.
                    c.drawCircle(x, y, radius / 2, mRenderPaint);
                }
            }
            if (dataSet.isDrawValuesEnabled()) {
                c.drawText(dataSet.getValueFormatter().getFormattedValue(entry.getY()), x, y - radius - mValuePaint.descent(), mValuePaint);
            }
        }
    }

    private Path buildPath(ILineDataSet dataSet) {
        Path path = new Path();
        int count = dataSet.getEntryCount();
        path.moveTo(toX(dataSet.getEntryForIndex(0)), toY(dataSet.getEntryForIndex(0)));
        for (int i = 1; i < count; i++) {
            Entry previous = dataSet.getEntryForIndex(i - 1);
            Entry current = dataSet.getEntryForIndex(i);
            if (dataSet.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(toX(current), toY(previous));
                path.lineTo(toX(current), toY(current));
            } else if (dataSet.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Control points follow the direction from the point before to the point after,
                // so the curve passes through every point without kinks.
                Entry beforePrevious = dataSet.getEntryForIndex(Math.max(i - 2, 0));
                Entry next = dataSet.getEntryForIndex(Math.min(i + 1, count - 1));
                float intensity = dataSet.getCubicIntensity();
                path.cubicTo(
                        toX(previous) + (toX(current) - toX(beforePrevious)) * intensity,
                        toY(previous) + (toY(current) - toY(beforePrevious)) * intensity,
                        toX(current) - (toX(next) - toX(previous)) * intensity,
                        toY(current) - (toY(next) - toY(previous)) * intensity,
                        toX(current), toY(current));
            } else {
                path.lineTo(toX(current), toY(current));
            }
        }
        return path;
    }

    private float toX(Entry entry) {
        RectF content = mViewPortHandler.getContentRect();
        return content.left + (entry.getX() - mChart.getXChartMin()) / (mChart.getXChartMax() - mChart.getXChartMin()) * content.width();
    }

    private float toY(Entry entry) {
        RectF content = mViewPortHandler.getContentRect();
        return content.bottom - (entry.getY() - mChart.getYChartMin()) / (mChart.getYChartMax() - mChart.getYChartMin()) * content.height();
    }
}
