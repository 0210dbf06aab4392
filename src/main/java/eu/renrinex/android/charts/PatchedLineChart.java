/*
 * Installs a LineChart renderer that, after drawing each data set through the stock line renderer,
 * resets the shared render paint to full opacity. The chart's init hook swaps this renderer in, so
 * every later draw uses it.
 */
package eu.renrinex.android.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PatchedLineChart extends LineChart {
    public PatchedLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init(), so the animator and viewport handler passed in already exist
        // and the default renderer is replaced rather than kept.
        mRenderer = new PatchedRenderer(this, mAnimator, mViewPortHandler);
    }

    public static class PatchedRenderer extends LineChartRenderer {
        PatchedRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        @Override
        protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
            super.drawDataSet(c, dataSet);

            // Restore full opacity, so the next data set is not drawn with the alpha left behind.
            mRenderPaint.setAlpha(255);
        }
    }
}
