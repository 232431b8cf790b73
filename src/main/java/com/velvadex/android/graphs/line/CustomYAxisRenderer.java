/*
 * Draws a chart Y axis whose labels are pinned a fixed margin from the left or right canvas edge,
 * using only the first axisCount axis entries. renderAxisLabels maps those entry values to pixel
 * rows, draws the labels through drawYLabels, then draws the grid lines and zero line itself.
 * renderGridLines is left empty, so grid lines appear only from that later step.
 * pointValueToPosition converts single values through one reused two-slot array.
 */
package com.velvadex.android.graphs.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomYAxisRenderer extends YAxisRenderer {

    protected YAxis yAxis;

    /**
     * Aliases the parent's zero-line paint, so drawZeroLine styles the same Paint object the
     * parent created.
     */
    protected Paint mZeroLinePaint;

    /**
     * Number of leading axis entries that get a label and a grid line; zero turns label and grid
     * drawing off.
     */
    private int axisCount;

    /**
     * Pixel inset from the canvas edge where labels are anchored and grid lines start.
     */
    protected float xMargin;

    public CustomYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, int axisCount, float xMargin) {
        super(viewPortHandler, yAxis, trans);

        this.yAxis = yAxis;
        this.mZeroLinePaint = super.mZeroLinePaint;
        this.axisCount = axisCount;
        this.xMargin = xMargin;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        // Also stops when the axis holds fewer entries than axisCount, because the loops below
        // index mEntries up to axisCount - 1; for example axisCount 5 with 4 entries draws
        // nothing, grid lines included.
        if (!yAxis.isEnabled() || !yAxis.isDrawLabelsEnabled() || axisCount == 0 || yAxis.mEntries.length < axisCount)
            return;

        // Interleaved x,y pairs where only the odd y slots get entry values and x stays 0;
        // axisCount 3 gives [0, e0, 0, e1, 0, e2].
        float[] positions = new float[axisCount * 2];

        for (int i = 0; i < positions.length; i += 2) {
            positions[i + 1] = yAxis.mEntries[i / 2];
        }

        // Converts the pairs in place from chart values to pixel coordinates; only the y results
        // are read afterwards.
        mTrans.pointValuesToPixel(positions);

        mAxisLabelPaint.setTypeface(yAxis.getTypeface());
        mAxisLabelPaint.setTextSize(yAxis.getTextSize());
        mAxisLabelPaint.setColor(yAxis.getTextColor());

        // Half the height of a capital letter, passed negated so each label baseline is lifted
        // above the row of its value.
        float yOffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2;

        YAxis.AxisDependency dependency = yAxis.getAxisDependency();

        float xPos = xMargin;

        // Left-dependent axes draw left-aligned text starting at xMargin; otherwise text is
        // right-aligned to end xMargin from the right edge, e.g. width 1080 and margin 16 gives x
        // 1064.
        if (dependency == YAxis.AxisDependency.LEFT) {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);

        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            xPos = c.getWidth() - xMargin;
        }

        drawYLabels(c, xPos, positions, -yOffset);

        // Grid lines are drawn here, after the labels, so the early return above also suppresses
        // them.
        drawGridLines(c);
    }

    @Override
    public void renderGridLines(Canvas c) {}

    protected void drawGridLines(Canvas c) {
        if (!yAxis.isEnabled())
            return;

        if (yAxis.isDrawGridLinesEnabled()) {

            mGridPaint.setColor(yAxis.getGridColor());
            mGridPaint.setStrokeWidth(yAxis.getGridLineWidth());
            mGridPaint.setPathEffect(yAxis.getGridDashPathEffect());

            Path gridLinePath = new Path();

            // Each line runs from xMargin to width minus half the margin, e.g. 16 to 1072 on a
            // 1080 canvas; the path is reset after every draw so earlier segments are not redrawn.
            for (int i = 0; i < axisCount; i++ ) {
                float position = pointValueToPosition(yAxis.mEntries[i]);
                gridLinePath.moveTo(xMargin, position);
                gridLinePath.lineTo(c.getWidth() - xMargin / 2, position);

                c.drawPath(gridLinePath, mGridPaint);
                gridLinePath.reset();
            }

        }
        if (yAxis.isDrawZeroLineEnabled()) {
            // The zero line spans the content area from offsetLeft to contentRight, one pixel
            // above the mapped zero row.
            float position = pointValueToPosition(0);
            drawZeroLine(c, mViewPortHandler.offsetLeft(), mViewPortHandler.contentRight(), position - 1, position - 1);
        }
    }

    /**
     * Scratch buffer shared by every pointValueToPosition call; each result must be read before
     * the next call overwrites it.
     */
    private float[] positionArray = new float[2];


    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        // Labels are fetched by index, matching the first axisCount entries; with the top label
        // disabled the loop stops at the last index, so axisCount - 1 labels are drawn.
        for (int i = 0; i < axisCount; i++) {
            String text = yAxis.getFormattedLabel(i);
            if (!yAxis.isDrawTopYLabelEntryEnabled() && i >= axisCount - 1)
                break;

            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    protected void drawZeroLine(Canvas c, float startX, float stopX, float startY, float stopY) {
        mZeroLinePaint.setColor(yAxis.getZeroLineColor());
        mZeroLinePaint.setStrokeWidth(yAxis.getZeroLineWidth());

        Path zeroLinePath = new Path();

        zeroLinePath.moveTo(startX, startY);
        zeroLinePath.lineTo(stopX, stopY);
        c.drawPath(zeroLinePath, mZeroLinePaint);
    }

    protected float pointValueToPosition(float value)
    {
        // Only the y slot is set, since only the converted y is returned and slot 0 keeps whatever
        // it last held.
        positionArray[1] = value;
        mTrans.pointValuesToPixel(positionArray);
        return positionArray[1];
    }

}
