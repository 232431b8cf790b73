// Stand-in for MPAndroidChart's Transformer: maps chart values (x, y) to pixels in the view port's
// content rectangle, y growing upwards.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float xMin;
    private float yMin;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges shown: deltaX wide from xChartMin, deltaY high from yChartMin. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xMin = xChartMin;
        this.yMin = yChartMin;
        this.scaleX = deltaX == 0 ? 1f : mViewPortHandler.mContentRect.width() / deltaX;
        this.scaleY = deltaY == 0 ? 1f : mViewPortHandler.mContentRect.height() / deltaY;
    }

    /** Converts interleaved x, y values in place to pixels. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.mContentRect.left + (pts[i] - xMin) * scaleX;
            pts[i + 1] = mViewPortHandler.mContentRect.bottom - (pts[i + 1] - yMin) * scaleY;
        }
    }
}
