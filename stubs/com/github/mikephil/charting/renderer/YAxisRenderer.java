// Stand-in for MPAndroidChart's YAxisRenderer: works out the axis entries for a value range and
// draws the labels, grid lines and zero line of a YAxis.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final YAxis mYAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint;
    protected final Paint mGridPaint;
    protected Paint mZeroLinePaint;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        this.mViewPortHandler = viewPortHandler;
        this.mYAxis = yAxis;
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
     * Sets the axis range and its entries: about labelCount values at a round interval (1, 2, 5 or
     * 10 times a power of ten) covering min to max.
     */
    public void computeAxis(float min, float max) {
        mYAxis.setAxisMinimum(min);
        mYAxis.setAxisMaximum(max);
        int labelCount = mYAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mYAxis.mEntries = new float[]{min};
            mYAxis.mEntryCount = 1;
            mYAxis.mDecimals = 0;
            return;
        }
        double rawInterval = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawInterval)));
        double residual = rawInterval / magnitude;
        double interval;
        if (residual > 5) {
            interval = 10 * magnitude;
        } else if (residual > 2) {
            interval = 5 * magnitude;
        } else if (residual > 1) {
            interval = 2 * magnitude;
        } else {
            interval = magnitude;
        }
        double first = Math.ceil(min / interval) * interval;
        double last = Math.floor(max / interval) * interval;
        int count = 0;
        for (double f = first; f <= last + interval / 2; f += interval) {
            count++;
        }
        mYAxis.mEntries = new float[count];
        double value = first;
        for (int i = 0; i < count; i++, value += interval) {
            mYAxis.mEntries[i] = (float) (value == 0.0 ? 0.0 : value);
        }
        mYAxis.mEntryCount = count;
        mYAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        float[] positions = new float[mYAxis.mEntries.length * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i + 1] = mYAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);

        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());

        float xPos;
        if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            xPos = mViewPortHandler.offsetLeft() - 5f;
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            xPos = mViewPortHandler.contentRight() + 5f;
        }
        drawYLabels(c, xPos, positions, Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f);
    }

    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        int count = mYAxis.mEntries.length;
        for (int i = 0; i < count; i++) {
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= count - 1) {
                return;
            }
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        if (mYAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
            float[] position = new float[2];
            Path path = new Path();
            for (float entry : mYAxis.mEntries) {
                position[0] = 0;
                position[1] = entry;
                mTrans.pointValuesToPixel(position);
                path.moveTo(mViewPortHandler.contentLeft(), position[1]);
                path.lineTo(mViewPortHandler.contentRight(), position[1]);
                c.drawPath(path, mGridPaint);
                path.reset();
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            float[] zero = {0f, 0f};
            mTrans.pointValuesToPixel(zero);
            mZeroLinePaint.setColor(mYAxis.getZeroLineColor());
            mZeroLinePaint.setStrokeWidth(mYAxis.getZeroLineWidth());
            Path path = new Path();
            path.moveTo(mViewPortHandler.contentLeft(), zero[1]);
            path.lineTo(mViewPortHandler.contentRight(), zero[1]);
            c.drawPath(path, mZeroLinePaint);
        }
    }
}
