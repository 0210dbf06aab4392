/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code. It holds the data
 * it is given and draws it plainly.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * The library's enum also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private float mLabelRotationAngle;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    /**
     * Degrees the labels are turned (clockwise).
     */
    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }
}
