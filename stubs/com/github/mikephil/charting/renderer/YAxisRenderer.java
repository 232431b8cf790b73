// Stand-in for MPAndroidChart's YAxisRenderer: the view port, axis, transformer and paints that a
// renderer subclass draws a YAxis with (the app's one subclass draws labels and lines itself).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint;
    protected final Paint mGridPaint;
    protected Paint mZeroLinePaint;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        this.mViewPortHandler = viewPortHandler;
        this.mTrans = trans;
        this.mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mGridPaint = new Paint();
        this.mGridPaint.setColor(Color.GRAY);
        this.mGridPaint.setStrokeWidth(1f);
        this.mGridPaint.setStyle(Paint.Style.STROKE);
        this.mZeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mZeroLinePaint.setColor(Color.GRAY);
        this.mZeroLinePaint.setStrokeWidth(1f);
        this.mZeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * renderAxisLabels, drawYLabels and renderGridLines draw nothing here, unlike the library's
     * renderer, so anything on screen comes from what a subclass draws itself.
     */
    public void renderAxisLabels(Canvas c) {
    }

    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
    }

    public void renderGridLines(Canvas c) {
    }
}
