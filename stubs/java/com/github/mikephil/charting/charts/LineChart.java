/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code. It holds the data
 * it is given and draws it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws line data sets over an x axis, a left and a right value axis and a legend.
 * This stand-in has no zoom, drag or highlight gestures.
 */
public class LineChart extends View implements LineDataProvider {
    protected LineChartRenderer mRenderer;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;

    private XAxis mXAxis;
    private YAxis mAxisLeft;
    private YAxis mAxisRight;
    private Legend mLegend;
    private Description mDescription;
    private LineData mData;
    private float mMinOffset = ViewPortHandler.convertDpToPixel(15f);
    private float mXMin, mXMax, mYMin, mYMax;
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Creates the components and the renderer; subclasses may replace the renderer after super.
     */
    protected void init() {
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        mXAxis = new XAxis();
        mAxisLeft = new YAxis();
        mAxisRight = new YAxis();
        mLegend = new Legend();
        // No description is ever drawn in this stub, while MPAndroidChart draws an enabled
        // description's text in a corner of the chart.
        mDescription = new Description();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Null draws no description.
     */
    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    /**
     * Room left around the content area, in dp.
     */
    public void setMinOffset(float minOffsetDp) {
        mMinOffset = ViewPortHandler.convertDpToPixel(minOffsetDp);
    }

    /**
     * Without gestures there is nothing to switch: touches always pass on to the parent.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * Ignored here; in MPAndroidChart this turns pinch scaling along x on or off.
     */
    public void setScaleXEnabled(boolean enabled) {
    }

    /**
     * Ignored here as well; MPAndroidChart uses it for scaling along y.
     */
    public void setScaleYEnabled(boolean enabled) {
    }

    @Override
    public float getXChartMin() {
        return mXMin;
    }

    @Override
    public float getXChartMax() {
        return mXMax;
    }

    @Override
    public float getYChartMin() {
        return mYMin;
    }

    @Override
    public float getYChartMax() {
        return mYMax;
    }

    /**
     * The x range covers the data plus the x axis' spaces; the y range starts at the left axis'
     * minimum (or the lowest value) and leaves a tenth above the highest value for its label.
     */
    private boolean calculateRanges() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        boolean hasEntries = false;
        for (ILineDataSet dataSet : mData.getDataSets()) {
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                hasEntries = true;
                xMin = Math.min(xMin, dataSet.getEntryForIndex(i).getX());
                xMax = Math.max(xMax, dataSet.getEntryForIndex(i).getX());
                yMin = Math.min(yMin, dataSet.getEntryForIndex(i).getY());
                yMax = Math.max(yMax, dataSet.getEntryForIndex(i).getY());
            }
        }
        if (!hasEntries) {
            return false;
        }
        mXMin = xMin - mXAxis.getSpaceMin();
        mXMax = xMax + mXAxis.getSpaceMax();
        // MPAndroidChart widens a zero range by 1 on each side; this stub pads by the larger of 1
        // and a hundredth of the lower bound's size.
        if (mXMax <= mXMin) {
            // A single x: keep it in the middle (a pad of 1 would vanish in a float epoch time).
            float pad = Math.max(1f, Math.abs(mXMin) / 100f);
            mXMin -= pad;
            mXMax += pad;
        }
        // Unlike MPAndroidChart, which by default also leaves a tenth of the range below the
        // lowest value, nothing is added below here, and the right axis takes the left axis' range
        // and ticks instead of its own.
        mYMin = mAxisLeft.getAxisMinimum() != null ? mAxisLeft.getAxisMinimum() : yMin;
        mYMax = yMax > mYMin ? yMax + (yMax - mYMin) / 10 : mYMin + 1;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data nothing is drawn, where MPAndroidChart shows its no-data text.
        if (mData == null || !calculateRanges()) {
            return;
        }
        List<Float> yTicks = ticks(mAxisLeft, mYMin, mYMax);
        float left = mMinOffset, top = mMinOffset, right = getWidth() - mMinOffset, bottom = getHeight() - mMinOffset;
        if (mLegend.isEnabled()) {
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += mLegend.getTextSize() * 1.5f;
            } else {
                bottom -= mLegend.getTextSize() * 1.5f;
            }
        }
        if (mAxisLeft.isEnabled()) {
            left += widest(mAxisLeft, yTicks);
        }
        if (mAxisRight.isEnabled()) {
            right -= widest(mAxisRight, yTicks);
        }
        if (mXAxis.isEnabled()) {
            // Turned labels need room for their length along the turn.
            mLabelPaint.setTextSize(mXAxis.getTextSize());
            // The room comes from a fixed sample text, not from the formatted labels, which
            // MPAndroidChart measures.
            float height = mXAxis.getTextSize() * 1.5f + (float) Math.sin(Math.toRadians(Math.abs(mXAxis.getLabelRotationAngle()))) * mLabelPaint.measureText("00-00-0000");
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= height;
            } else {
                top += height;
            }
        }
        mViewPortHandler.setContentRect(left, top, right, bottom);
        RectF content = mViewPortHandler.getContentRect();

        drawYAxis(canvas, mAxisLeft, yTicks, content.left, Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, yTicks, content.right, Paint.Align.LEFT);
        drawXAxis(canvas, content);
        drawLegend(canvas, content);
        mRenderer.drawData(canvas);
    }

    /**
     * Five steps (or fewer, at least the axis' granularity apart) from min to max, ascending, the
     * order formatters are asked in.
     */
    private List<Float> ticks(AxisBase axis, float min, float max) {
        // MPAndroidChart picks round label steps from the axis' label count; here labels always
        // start at min itself, e.g. 0 to 10 with granularity 3 gives a step of 3 and labels 0, 3,
        // 6, 9.
        float step = (max - min) / 4;
        if (axis.getGranularity() > 0) {
            step = (float) Math.ceil(step / axis.getGranularity()) * axis.getGranularity();
        }
        List<Float> ticks = new ArrayList<>();
        for (int i = 0; i <= 4 && min + i * step <= max; i++) {
            ticks.add(min + i * step);
        }
        return ticks;
    }

    private float widest(AxisBase axis, List<Float> ticks) {
        mLabelPaint.setTextSize(axis.getTextSize());
        float width = 0;
        for (float tick : ticks) {
            width = Math.max(width, mLabelPaint.measureText(axis.getValueFormatter().getFormattedValue(tick)));
        }
        return width + mLabelPaint.getTextSize() / 2;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, List<Float> ticks, float x, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        mLabelPaint.setTextSize(axis.getTextSize());
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTextAlign(align);
        float gap = align == Paint.Align.RIGHT ? -axis.getTextSize() / 4 : axis.getTextSize() / 4;
        mLinePaint.setColor(Color.LTGRAY);
        for (float tick : ticks) {
            float y = content.bottom - (tick - mYMin) / (mYMax - mYMin) * content.height();
            canvas.drawText(axis.getValueFormatter().getFormattedValue(tick), x + gap, y + axis.getTextSize() / 3, mLabelPaint);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, mLinePaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(Color.GRAY);
            canvas.drawLine(x, content.top, x, content.bottom, mLinePaint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float y = bottom ? content.bottom + mXAxis.getTextSize() * 1.2f : content.top - mXAxis.getTextSize() / 2;
        mLabelPaint.setTextSize(mXAxis.getTextSize());
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTextAlign(mXAxis.getLabelRotationAngle() == 0 ? Paint.Align.CENTER : Paint.Align.LEFT);
        mLinePaint.setColor(Color.LTGRAY);
        for (float tick : ticks(mXAxis, mXMin, mXMax)) {
            float x = content.left + (tick - mXMin) / (mXMax - mXMin) * content.width();
            canvas.save();
            canvas.rotate(mXAxis.getLabelRotationAngle(), x, y);
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(tick), x, y, mLabelPaint);
            canvas.restore();
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, mLinePaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(Color.GRAY);
            float lineY = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, lineY, content.right, lineY, mLinePaint);
        }
    }

    private void drawLegend(Canvas canvas, RectF content) {
        if (!mLegend.isEnabled()) {
            return;
        }
        float size = mLegend.getTextSize();
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? mMinOffset + size : getHeight() - mMinOffset;
        float x = content.left;
        mLabelPaint.setTextSize(size);
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet dataSet : mData.getDataSets()) {
            mLinePaint.setColor(dataSet.getColor());
            canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, mLinePaint);
            x += size * 1.2f;
            mLabelPaint.setColor(mLegend.getTextColor());
            String label = dataSet.getLabel() != null ? dataSet.getLabel() : "";
            canvas.drawText(label, x, y, mLabelPaint);
            x += mLabelPaint.measureText(label) + size;
        }
    }
}
