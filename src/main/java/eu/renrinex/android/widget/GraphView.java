/*
 * Draws a horizontally scrollable graph next to a fixed strip of Y-value labels with guidelines
 * and two axis lines. Measurement adds the attached Graph's own size to the axis strips and view
 * padding, and onLayout then hands the Graph its available height. Touches go through a
 * GestureDetector: horizontal drags reach doTouchScroll and edge-glow pulls, and flings drive the
 * OverScroller, which computeScroll advances each frame. scrollTo clamps the position against the
 * graph size. The horizontal position is saved in SavedState and applied again on the next layout.
 */
package eu.renrinex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AnimationUtils;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

import eu.renrinex.android.demo.R;

import java.text.NumberFormat;

@Deprecated
public class GraphView extends View {
    /**
     * Shared by labels, guidelines and axes; each drawing step sets its own color and stroke
     * first, so the order of those calls in onDraw matters.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled in onDraw and used to work out the baseline offset for the Y labels.
     */
    private final Paint.FontMetrics mFontMetrics = new Paint.FontMetrics();
    /**
     * Formats Y label values with the default locale's number format.
     */
    private final NumberFormat mNumberFormat = NumberFormat.getInstance();
    private final GestureDetector mGestureDetector;
    private final OverScroller mScroller;
    /**
     * The two glows are created and cleared together in setOverScrollMode, so code that checks
     * only mEdgeGlowLeft for null then uses mEdgeGlowRight as well.
     */
    private EdgeEffect mEdgeGlowLeft;
    private EdgeEffect mEdgeGlowRight;
    private Graph mGraph;
    private int mAxisStrokeWidth;
    private int mAxisStrokeColor = Color.BLACK;
    private int mGuideStrokeWidth;
    /**
     * ARGB color used for guideline strokes.
     */
    private int mGuideStrokeColor = 0x33424242;
    private int mLabelTextColor = Color.BLACK;
    private float mLabelTextSize;
    /**
     * Gap between the right end of a Y label and the vertical axis.
     */
    private float mLabelPaddingRight;
    /**
     * Graph paddings are kept here and copied into the attached Graph's own padding fields by
     * setGraph and by every padding setter.
     */
    private int mGraphPaddingLeft;
    private int mGraphPaddingTop;
    private int mGraphPaddingRight;
    private int mGraphPaddingBottom;
    /**
     * Horizontal strip reserved left of the plot for Y labels; subtracted from the view width to
     * get the plot width.
     */
    private int mXAxisWidth;
    /**
     * Vertical strip reserved below the plot; added to the preferred height and subtracted in
     * getGraphViewHeight.
     */
    private int mYAxisHeight;

    /**
     * Restored state is held until the next onLayout, because the scroll position can only be
     * clamped once the view and graph have sizes.
     */
    private SavedState mSavedState;
    /**
     * Set from the first horizontal onScroll until ACTION_UP or ACTION_CANCEL; while set, the
     * parent has been asked not to intercept touches.
     */
    private boolean mIsBeingDragged;
    /**
     * Animation time of the last smoothScrollBy call; decides between an animated scroll and an
     * immediate jump.
     */
    private long mLastScroll;
    /**
     * Overfling allowance is used for scroller-driven movement in computeScroll; overscroll
     * allowance for finger drags in doTouchScroll.
     */
    private int mOverflingDistance;
    private int mOverscrollDistance;
    /**
     * Minimum pixel spacing between guidelines; onDraw divides the plot height by it to get the
     * guideline count.
     */
    private float mMinGuideHeight;
    private boolean mSmoothScrollingEnabled;

    /**
     * Used for XML inflation; applies the graphViewStyle theme attribute as the default style.
     */
    public GraphView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.graphViewStyle);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        // With long press off, a finger held still and then dragged keeps producing onScroll
        // calls.
        mGestureDetector.setIsLongpressEnabled(false);
        mScroller = new OverScroller(context);
        init(context);
    }

    private void init(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mOverscrollDistance = configuration.getScaledOverscrollDistance();
        mOverflingDistance = configuration.getScaledOverflingDistance();
        // Defaults are given in dp or sp and converted for the current display, e.g. 48dp at
        // density 2.0 gives 96px. mGraph is still null here, so the padding setters only store the
        // values.
        setXAxisWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics()));
        setYAxisHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()));
        setHorizontalGraphPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()));
        setVerticalGraphPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()));
        mAxisStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        mGuideStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        mMinGuideHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());
        mLabelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mLabelPaddingRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        // Makes sure onDraw is called even when the view has no background.
        setWillNotDraw(false);
    }

    public Graph getGraph() {
        return mGraph;
    }

    /**
     * Detaches the previous graph first so it can later be attached elsewhere, rejects a graph
     * already owned by another parent, then copies label style and padding into the new graph and
     * requests a new measure.
     */
    public void setGraph(Graph graph) {
        Graph oldGraph = mGraph;
        mGraph = graph;
        if (oldGraph != null) {
            oldGraph.setParent(null);
        }
        if (graph != null) {
            if (graph.hasParent()) {
                throw new IllegalArgumentException("Graph already has a parent");
            }
            graph.setParent(this);
            // Label size and color are copied only at attach time; padding changes made later are
            // forwarded by the padding setters.
            graph.setLabelTextSize(mLabelTextSize);
            graph.mLabelTextColor = mLabelTextColor;
            graph.mPaddingLeft = mGraphPaddingLeft;
            graph.mPaddingTop = mGraphPaddingTop;
            graph.mPaddingRight = mGraphPaddingRight;
            graph.mPaddingBottom = mGraphPaddingBottom;
        }
        requestLayout();
    }

    public int getXAxisWidth() {
        return mXAxisWidth;
    }

    public void setXAxisWidth(int xAxisWidth) {
        mXAxisWidth = xAxisWidth;
        requestLayout();
    }

    public int getYAxisHeight() {
        return mYAxisHeight;
    }

    public void setYAxisHeight(int yAxisHeight) {
        mYAxisHeight = yAxisHeight;
        requestLayout();
    }

    /**
     * Sets all four sides. Layout is requested only with a graph attached, because without one the
     * padding does not enter the measured size.
     */
    public void setGraphPadding(int padding) {
        mGraphPaddingLeft = mGraphPaddingTop = mGraphPaddingRight = mGraphPaddingBottom = padding;
        if (mGraph != null) {
            mGraph.mPaddingLeft = padding;
            mGraph.mPaddingTop = padding;
            mGraph.mPaddingRight = padding;
            mGraph.mPaddingBottom = padding;
            requestLayout();
        }
    }

    /**
     * Left and right only; same forwarding and layout rule as setGraphPadding.
     */
    public void setHorizontalGraphPadding(int padding) {
        mGraphPaddingLeft = mGraphPaddingRight = padding;
        if (mGraph != null) {
            mGraph.mPaddingLeft = padding;
            mGraph.mPaddingRight = padding;
            requestLayout();
        }
    }

    /**
     * Top and bottom only; same forwarding and layout rule as setGraphPadding.
     */
    public void setVerticalGraphPadding(int padding) {
        mGraphPaddingTop = mGraphPaddingBottom = padding;
        if (mGraph != null) {
            mGraph.mPaddingTop = padding;
            mGraph.mPaddingBottom = padding;
            requestLayout();
        }
    }

    public int getGraphPaddingLeft() {
        return mGraphPaddingLeft;
    }

    public void setGraphPaddingLeft(int paddingLeft) {
        mGraphPaddingLeft = paddingLeft;
        if (mGraph != null) {
            mGraph.mPaddingLeft = paddingLeft;
            requestLayout();
        }
    }

    public int getGraphPaddingTop() {
        return mGraphPaddingTop;
    }

    public void setGraphPaddingTop(int paddingTop) {
        mGraphPaddingTop = paddingTop;
        if (mGraph != null) {
            mGraph.mPaddingTop = paddingTop;
            requestLayout();
        }
    }

    public int getGraphPaddingRight() {
        return mGraphPaddingRight;
    }

    public void setGraphPaddingRight(int paddingRight) {
        mGraphPaddingRight = paddingRight;
        if (mGraph != null) {
            mGraph.mPaddingRight = paddingRight;
            requestLayout();
        }
    }

    public int getGraphPaddingBottom() {
        return mGraphPaddingBottom;
    }

    public void setGraphPaddingBottom(int paddingBottom) {
        mGraphPaddingBottom = paddingBottom;
        if (mGraph != null) {
            mGraph.mPaddingBottom = paddingBottom;
            requestLayout();
        }
    }

    /**
     * Half the view width, e.g. 720px wide gives 360.
     */
    public int getMaxScrollAmount() {
        return (int) (0.5f * getWidth());
    }

    public void setSmoothScrollingEnabled(boolean smoothScrollingEnabled) {
        mSmoothScrollingEnabled = smoothScrollingEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Paint paint = mPaint;
        // View.draw has already translated the canvas by -scrollX, so adding getScrollX keeps the
        // axis and labels fixed on screen while the graph scrolls underneath.
        final int offsetX = getPaddingLeft() + getScrollX() + mXAxisWidth;
        final int offsetY = getPaddingTop();
        // Plot area size after view padding and the two axis strips are removed.
        final int width = getGraphViewWidth();
        final int height = getGraphViewHeight();

        // Draw the guidelines
        if (mGraph != null) {
            paint.setTextSize(mLabelTextSize);
            paint.getFontMetrics(mFontMetrics);
            paint.setStrokeWidth(mGuideStrokeWidth);
            final float headIndent = mLabelPaddingRight;
            // Added to each guideline's y to get the baseline at which its label text is drawn.
            final float baseLineOffset = FontUtil.computeCenterToBaselineOffset(mFontMetrics);

            final double startY = mGraph.getStartYValue();
            final double range = mGraph.getEndYValue() - startY;
            // Guidelines are drawn only when the end value is above the start; otherwise only the
            // start label below is drawn.
            if (range > 0) {
                final int graphHeight = height - mGraph.mPaddingTop - mGraph.mPaddingBottom;
                // Integer count of guidelines, e.g. a 400px plot with a 64px minimum gives 6. A
                // plot shorter than one spacing gives 0, and the loop, with its divisions by
                // guidelines, is skipped.
                final int guidelines = (int) (graphHeight / mMinGuideHeight);
                for (int i = 1; i <= guidelines; ++i) {
                    // Integer arithmetic before the float conversion: 400 * 1 / 6 gives 66, so
                    // lines sit at 66, 133, 200 and so on up from the bottom.
                    final float drawY = graphHeight * i / guidelines;
                    // Value for the i-th line; start 0 and end 120 with 6 lines gives 20, 40, ...,
                    // 120 at the top.
                    final double label = startY + range * i / guidelines;
                    drawYLabel(canvas, paint, mNumberFormat.format(label), offsetX, width, offsetY + mGraph.mPaddingTop + graphHeight - drawY, headIndent, baseLineOffset);
                }
            }

            // The start value sits on the bottom padding edge and is drawn separately because the
            // loop starts at i = 1.
            drawYLabel(canvas, paint, mNumberFormat.format(mGraph.getStartYValue()), offsetX, width, offsetY + height - mGraph.mPaddingBottom, headIndent, baseLineOffset);

            // The graph draws with x = 0 at the plot's left edge and is clipped to the visible
            // window from scrollX to scrollX + width; the clip height also covers the strip below
            // the plot.
            final int count = canvas.save();
            canvas.translate(getPaddingLeft() + mXAxisWidth, offsetY);
            canvas.clipRect(getScrollX(), 0, getScrollX() + width, height + mYAxisHeight);
            mGraph.draw(canvas, getScrollX(), getScrollX() + width);
            canvas.restoreToCount(count);
        }

        // Draw the axes
        paint.setColor(mAxisStrokeColor);
        paint.setStrokeWidth(mAxisStrokeWidth);
        canvas.drawLine(offsetX, offsetY, offsetX, offsetY + height, paint);
        canvas.drawLine(offsetX, offsetY + height, offsetX + width, offsetY + height, paint);
        drawEdgeGlow(canvas, getScrollX(), height);
    }

    /**
     * Draws the label right-aligned so it ends headIndent left of the axis, then a guideline
     * across the plot width at the same y; colors are reset each call because the paint is shared.
     */
    private void drawYLabel(Canvas canvas, Paint paint, CharSequence label, int offsetX, int width, float y, float headIndent, float baselineOffset) {
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(mLabelTextColor);
        canvas.drawText(label, 0, label.length(), offsetX - headIndent, y + baselineOffset, paint);
        paint.setColor(mGuideStrokeColor);
        canvas.drawLine(offsetX, y, offsetX + width, y, paint);
    }

    /**
     * Each glow is rotated so its edge runs along the left or right side; when EdgeEffect.draw
     * returns true the effect is still animating and another frame is requested.
     */
    private void drawEdgeGlow(Canvas canvas, int offsetX, int height) {
        if (mEdgeGlowLeft != null) {
            if (!mEdgeGlowLeft.isFinished()) {
                final int restoreCount = canvas.save();
                canvas.rotate(270);
                canvas.translate(-height + getPaddingTop(), Math.min(0, offsetX));
                mEdgeGlowLeft.setSize(height, getWidth());
                if (mEdgeGlowLeft.draw(canvas)) {
                    postInvalidateOnAnimation();
                }
                canvas.restoreToCount(restoreCount);
            }
            if (!mEdgeGlowRight.isFinished()) {
                final int restoreCount = canvas.save();
                final int width = getWidth();

                canvas.rotate(90);
                // Offset uses the larger of the scroll range and the current scroll, so the right
                // glow follows the content edge while overscrolled.
                canvas.translate(-getPaddingTop(), -(width + Math.max(getScrollRange(), offsetX)));
                mEdgeGlowRight.setSize(height, width);
                if (mEdgeGlowRight.draw(canvas)) {
                    postInvalidateOnAnimation();
                }
                canvas.restoreToCount(restoreCount);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Scroll and fling callbacks run inside this call, so mIsBeingDragged may already be set
        // by the time the action is checked below.
        boolean result = mGestureDetector.onTouchEvent(event);

        final int action = event.getActionMasked();
        // At the end of a gesture the drag state is cleared, the parent may intercept again, and
        // both glows are released so they fade out.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mIsBeingDragged) {
                mIsBeingDragged = false;
                final ViewParent ancestor = getParent();
                if (ancestor != null) {
                    ancestor.requestDisallowInterceptTouchEvent(false);
                }
            }
            if (mEdgeGlowLeft != null) {
                mEdgeGlowLeft.onRelease();
                mEdgeGlowRight.onRelease();
            }
        }

        return result;
    }

    /**
     * The graph contributes 0 when none is attached, leaving only the axis strip and padding.
     */
    public int getPreferredHeight() {
        final int graphHeight = (mGraph == null) ? 0: mGraph.measureHeight();
        return graphHeight + mYAxisHeight + getPaddingTop() + getPaddingBottom();
    }

    public int getPreferredWidth() {
        final int graphWidth = (mGraph == null) ? 0: mGraph.measureWidth();
        return mXAxisWidth + graphWidth + getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Preferred size is raised to the suggested minimum, then resolved against the spec; e.g.
        // preferred 900 under AT_MOST 720 gives 720 with the too-small state bit.
        final int width = Math.max(getPreferredWidth(), getSuggestedMinimumWidth());
        final int height = Math.max(getPreferredHeight(), getSuggestedMinimumHeight());

        setMeasuredDimension(
                resolveSizeAndState(width, widthMeasureSpec, 0),
                resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (mGraph != null) {
            // Height left for the graph after view padding and the bottom axis strip; the graph's
            // width is not set here.
            final int graphHeight = b - t - mYAxisHeight - getPaddingTop() - getPaddingBottom();
            mGraph.setHeight(graphHeight);
        }

        // Applied after the graph height is set so scrollTo clamps against current sizes, then
        // cleared so it runs only once.
        if (mSavedState != null) {
            scrollTo(mSavedState.scrollPosition, getScrollY());
            mSavedState = null;
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // While the scroller runs, the position is set through setScrollX and setScrollY and
        // listeners notified; hitting a limit starts a spring back into 0 to the scroll range.
        if (!mScroller.isFinished()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            setScrollX(scrollX);
            setScrollY(scrollY);
            onScrollChanged(scrollX, scrollY, oldX, oldY);
            if (clampedX) {
                mScroller.springBack(getScrollX(), getScrollY(), 0, getScrollRange(), 0, 0);
            }
        } else {
            super.scrollTo(scrollX, scrollY);
        }
        awakenScrollBars();
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // Scroll actions page by one plot width, e.g. at scroll 100 with width 600 and range 500
        // forward goes to 500 and backward to 0; false is returned when disabled or already at
        // that edge.
        if (super.performAccessibilityAction(action, arguments)) {
            return true;
        }

        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                if (!isEnabled()) {
                    return false;
                }

                final int targetScrollX = Math.min(getScrollX() + getGraphViewWidth(), getScrollRange());
                if (targetScrollX != getScrollX()) {
                    smoothScrollTo(targetScrollX, 0);
                    return true;
                }

                return false;
            }

            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                if (!isEnabled()) {
                    return false;
                }

                final int targetScrollX = Math.max(0, getScrollX() - getGraphViewWidth());
                if (targetScrollX != getScrollX()) {
                    smoothScrollTo(targetScrollX, 0);
                    return true;
                }

                return false;
            }
        }

        return false;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(GraphView.class.getName());
        final int scrollRange = getScrollRange();
        // Scrollable only when the graph is wider than the plot area.
        if (scrollRange > 0) {
            info.setScrollable(true);
            addScrollAction(info, scrollRange);
        }
    }

    /**
     * Backward is offered only when scrolled past the start, forward only before the end of the
     * range.
     */
    private void addScrollAction(AccessibilityNodeInfo info, int scrollRange) {
        if (isEnabled() && getScrollX() > 0)
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);

        if (isEnabled() && getScrollX() < scrollRange)
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(GraphView.class.getName());
        event.setScrollable(getScrollRange() > 0);
        event.setScrollX(getScrollX());
        event.setScrollY(getScrollY());
        event.setMaxScrollX(getScrollRange());
        event.setMaxScrollY(getScrollY());
    }

    private int getGraphWidth() {
        return mGraph == null ? 0 : mGraph.getWidth();
    }

    /**
     * Graph width minus plot width, never below 0, e.g. 1500 - 600 gives 900; a narrower graph
     * gives 0.
     */
    private int getScrollRange() {
        if (mGraph != null) {
            final int width = getGraphViewWidth();
            return Math.max(0, mGraph.getWidth() - width);
        } else {
            return 0;
        }
    }

    private int getGraphViewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - mXAxisWidth;
    }

    private int getGraphViewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom() - mYAxisHeight;
    }

    public final void smoothScrollBy(int dx, int dy) {
        // Without a graph nothing happens and the timestamp is not updated.
        if (mGraph == null) {
            return;
        }

        if (AnimationUtils.currentAnimationTimeMillis() - mLastScroll > 250) {
            // This width matches getGraphViewWidth, so the animated target range equals
            // getScrollRange.
            final int width = getGraphViewWidth();
            final int right = Math.max(0, mGraph.getWidth() - width);
            final int scrollX = getScrollX();
            // Target is clamped to 0..right, e.g. scrollX 800 with dx 300 and right 900 gives dx
            // 100. Only the horizontal part is animated.
            dx = Math.max(0, Math.min(scrollX + dx, right)) - scrollX;
            mScroller.startScroll(scrollX, getScrollY(), dx, 0);
            postInvalidateOnAnimation();
        } else {
            // Calls under 250ms apart stop any running animation and jump at once through
            // scrollBy, which passes through the clamping scrollTo.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            scrollBy(dx, dy);
        }
        // Updated on both branches, so a steady stream of fast calls keeps jumping rather than
        // animating.
        mLastScroll = AnimationUtils.currentAnimationTimeMillis();
    }

    public final void smoothScrollTo(int x, int y) {
        smoothScrollBy(x - getScrollX(), y - getScrollY());
    }

    /**
     * Graph width, grown by however far the scroll lies past either end so the scrollbar shrinks
     * while overscrolled; e.g. width 1500, right 900: scrollX -50 or 950 both give 1550.
     */
    @Override
    protected int computeHorizontalScrollRange() {
    	if (mGraph == null) {
    		return 0;
    	}

        final int count = mGraph.getWidth();
        final int width = getGraphViewWidth();
        final int right = Math.max(0, count - width);
        final int scrollX = getScrollX();
        return  scrollX < 0 ? count - scrollX : (scrollX > right ? count + scrollX - right : count);
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        // A negative overscroll position is reported as 0 to the scrollbar.
        return Math.max(0, super.computeHorizontalScrollOffset());
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getGraphViewWidth();
    }

    @Override
    public void computeScroll() {
        // Moves the view to the scroller's current point, using the overfling allowance as the
        // limit past either end.
        if (mScroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            final int x = mScroller.getCurrX();
            final int y = mScroller.getCurrY();
            if (oldX != x || oldY != y) {
                final int range = getScrollRange();
                final int overscrollMode = getOverScrollMode();
                boolean canOverscroll = overscrollMode == OVER_SCROLL_ALWAYS ||
                        (overscrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && range > 0);
                overScrollBy(x - oldX, y - oldY, oldX, oldY, range, 0,
                        mOverflingDistance, 0, false);
                onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);

                // canOverscroll is false in OVER_SCROLL_NEVER mode, the only mode in which
                // setOverScrollMode leaves the glows null.
                if (canOverscroll) {
                    // Velocity is absorbed only on the frame where the position first crosses an
                    // end.
                    if (x < 0 && oldX >= 0) {
                        mEdgeGlowLeft.onAbsorb((int) mScroller.getCurrVelocity());
                    } else if (x > range && oldX <= range) {
                        mEdgeGlowRight.onAbsorb((int) mScroller.getCurrVelocity());
                    }
                }
            }
            // When awakenScrollBars has not already invalidated, another frame is requested so the
            // animation keeps running.
            if (!awakenScrollBars()) {
            	postInvalidateOnAnimation();
            }
        }
    }

    public void fling(int velocityX) {
        final int scrollX = getScrollX();
        final int range = getScrollRange();
        // A fling outward from an end is ignored, e.g. scrollX 0 with velocity -2000 does nothing.
        if (scrollX <= 0 && velocityX < 0 || scrollX >= range && velocityX > 0) {
            return;
        }

        int width = getGraphViewWidth();
        // Fling stays within 0..range, with a horizontal overshoot of up to half the plot width.
        mScroller.fling(scrollX, getScrollY(), velocityX, 0, 0, range,
                0, 0, width / 2, 0);

        postInvalidateOnAnimation();
    }

    /**
     * velocityX receives the pixel distance from onScroll, not a speed; positive distances move
     * the content left.
     */
    private void doTouchScroll(int velocityX) {
        final int oldX = getScrollX();
        final int range = getScrollRange();

        final int overscrollMode = getOverScrollMode();
        boolean canOverscroll = overscrollMode == OVER_SCROLL_ALWAYS ||
                (overscrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && range > 0);
        // The touch flag and the overscroll allowance let a drag go a short way past either end.
        overScrollBy(velocityX, 0, oldX, 0, range, 0,
                mOverscrollDistance, 0, true);

        if (canOverscroll) {
            final int newScrollX = oldX + velocityX;
            // Pulling at one end releases the other glow so only one shows; the pull amount is the
            // distance as a fraction of the view height.
            if (newScrollX < 0) {
                mEdgeGlowLeft.onPull((float) velocityX / getHeight());
                if (!mEdgeGlowRight.isFinished()) {
                    mEdgeGlowRight.onRelease();
                }
            } else if (newScrollX > range) {
                mEdgeGlowRight.onPull((float) velocityX / getHeight());
                if (!mEdgeGlowLeft.isFinished()) {
                    mEdgeGlowLeft.onRelease();
                }
            }
            if (!mEdgeGlowLeft.isFinished() || !mEdgeGlowRight.isFinished()) {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
		if (mGraph != null) {
			x = clamp(
					x,
					getWidth() - getPaddingRight() - getPaddingLeft()
							- mXAxisWidth, mGraph.getWidth());
			y = clamp(
					y,
					getHeight() - getPaddingBottom() - getPaddingTop()
							- mYAxisHeight, mGraph.getHeight());
			// super.scrollTo is called only when the position changes.
			if (x != getScrollX() || y != getScrollY()) {
				super.scrollTo(x, y);
			}
		}
    }

    @Override
    public void setOverScrollMode(int mode) {
        // Both glows are created on the first mode other than NEVER and dropped together on NEVER.
        if (mode != OVER_SCROLL_NEVER) {
            if (mEdgeGlowLeft == null) {
                final Context context = getContext();
                mEdgeGlowLeft = new EdgeEffect(context);
                mEdgeGlowRight = new EdgeEffect(context);
            }
        } else {
            mEdgeGlowLeft = null;
            mEdgeGlowRight = null;
        }
        super.setOverScrollMode(mode);
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        if (mGraph == null) {
            return 0.0f;
        }
        final int length = getHorizontalFadingEdgeLength();
        final int scrollX = getScrollX();
        // Fades in linearly over the fading edge length, e.g. length 40 and scrollX 10 give 0.25.
        if (scrollX < length) {
            return scrollX / (float) length;
        }
        return 1.0f;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        if (mGraph == null) {
            return 0.0f;
        }
        final int length = getHorizontalFadingEdgeLength();
        final int bottom = getWidth() - getPaddingRight();
        // Amount of graph content still to the right of the visible area; e.g. a span of 20 with
        // length 40 gives 0.5.
        final int span = getPaddingLeft() + mGraph.getWidth() - getScrollX() - bottom;
        if (span < length) {
            return span / (float) length;
        }
        return 1.0f;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state was produced by onSaveInstanceState; the scroll is applied on the next
        // layout.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mSavedState = savedState;
        requestLayout();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(superState);

        // Only the horizontal position is saved.
        savedState.scrollPosition = getScrollX();

        return savedState;
    }

    /**
     * Returns 0 when the content fits or n is negative, range - span when the window would pass
     * the end, else n; with span 600 and range 1500, n 1000 gives 900, n -20 gives 0, n 300 gives
     * 300.
     */
    private int clamp(int n, int span, int range) {
        return (span >= range || n < 0) ? 0 : (span + n > range) ? range - span: n;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Mostly vertical moves are declined so an enclosing vertical scroller can handle
            // them; the first horizontal move claims the gesture.
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                return false;
            }

            if (!mIsBeingDragged) {
                mIsBeingDragged = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            doTouchScroll((int) distanceX);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event is needed for the detector to report the later scroll and
            // fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Sign is flipped because a leftward finger fling has negative velocity but must
            // increase scrollX.
            fling((int) -velocityX);
            return true;
        }
    }

    /**
     * Parcels the superclass state first and then the scroll position; the reading constructor
     * must use the same order.
     */
    static class SavedState extends BaseSavedState {

        public int scrollPosition;

        /**
         * Constructor called from {@link GraphView#onSaveInstanceState()}
         */
        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        public SavedState(Parcel in) {
            super(in);
            scrollPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(scrollPosition);
        }

        /**
         * Rebuilds SavedState from a parcel through the Parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public String toString() {
            return "GraphView.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                            + " scrollPosition=" + scrollPosition + "}";
        }
    }
}
