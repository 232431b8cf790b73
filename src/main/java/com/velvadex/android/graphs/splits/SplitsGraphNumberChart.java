/*
 * Draws a list of rows, or a single header row, into one custom view. setRows and setHeader store
 * the data and request layout and redraw; onMeasure makes the view one row tall per row; onDraw
 * lays out a label column, a bar area and a value column. Header mode applies whenever either
 * header text is non-null, and setRows clears both header texts to leave it.
 */
package com.velvadex.android.graphs.splits;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of splits: per row the label, a bar scaled to the largest value and the formatted
 * value. As a header it shows one row of column titles.
 */
public class SplitsGraphNumberChart extends View {

    /**
     * Shared by the header and every row, so text alignment and fake bold are set again before
     * each use.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height (32dp) and inner padding (8dp), converted to pixels once for this display.
     */
    private final float rowHeight;
    private final float padding;

    /**
     * Either header text being non-null puts the view in header mode, and that mode wins over any
     * stored rows.
     */
    private String headerLeft;
    private String headerRight;
    private List<String> leftLabels = new ArrayList<>();
    private List<String> rightLabels = new ArrayList<>();
    /**
     * An empty array gives zero rows, so the measured height is just the top and bottom padding.
     */
    private float[] values = new float[0];

    public SplitsGraphNumberChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitsGraphNumberChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.DKGRAY);
        barPaint.setColor(0xffdd1111);
    }

    public void setHeader(String left, String right) {
        this.headerLeft = left;
        this.headerRight = right;
        requestLayout();
        invalidate();
    }

    /**
     * Shows one row per value. The three lists are read in step.
     */
    public void setRows(List<String> leftLabels, float[] values, List<String> rightLabels) {
        // Clearing both header texts turns header mode off, so the rows are what gets measured and
        // drawn.
        this.headerLeft = null;
        this.headerRight = null;
        this.leftLabels = new ArrayList<>(leftLabels);
        // The lists and the array are copied, so later changes made by the caller do not alter
        // what is drawn.
        this.values = values.clone();
        this.rightLabels = new ArrayList<>(rightLabels);
        requestLayout();
        invalidate();
    }

    public boolean isHeader() {
        return headerLeft != null || headerRight != null;
    }

    public int getRowCount() {
        // In header mode the count is always 1, however many values are stored.
        return isHeader() ? 1 : values.length;
    }

    public String getRightLabel(int row) {
        // In header mode the row argument is ignored and the right header text is returned.
        return isHeader() ? headerRight : rightLabels.get(row);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is row count times row height, plus padding; for example, 3 rows at 64px give
        // 192px plus padding, which resolveSize then fits to the parent's limits.
        int height = (int) Math.ceil(getRowCount() * rowHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + padding;
        float right = getWidth() - getPaddingRight() - padding;
        // ascent is negative, so this centres the text vertically in a row; for example, a 64px
        // row with ascent -26 and descent 7 gives (64 - 7 + 26) / 2 = 41.5.
        float baselineShift = (rowHeight - textPaint.descent() - textPaint.ascent()) / 2f;
        float top = getPaddingTop();

        if (isHeader()) {
            // Bold is switched back off afterwards because the same paint draws the ordinary rows.
            textPaint.setFakeBoldText(true);
            drawRow(canvas, headerLeft, headerRight, top + baselineShift, left, right);
            textPaint.setFakeBoldText(false);
            return;
        }

        // max starts at 0, so when no value is positive, no bars are drawn.
        float max = 0f;
        for (float value : values) {
            max = Math.max(max, value);
        }
        float labelWidth = 0f;
        float valueWidth = 0f;
        // Both label lists must hold at least values.length entries, or get throws.
        for (int i = 0; i < values.length; i++) {
            labelWidth = Math.max(labelWidth, textPaint.measureText(leftLabels.get(i)));
            valueWidth = Math.max(valueWidth, textPaint.measureText(rightLabels.get(i)));
        }
        // The bar starts after the widest left label and ends before the widest right label; if
        // that leaves no room, the width is clamped to 0.
        float barLeft = left + labelWidth + padding;
        float barMaxWidth = Math.max(0f, right - valueWidth - padding - barLeft);
        for (int i = 0; i < values.length; i++) {
            float rowTop = top + i * rowHeight;
            // A bar's width is proportional to its value; for example, max 10, value 5 and a 200px
            // area give a 100px bar covering the middle half of the row's height.
            if (max > 0 && values[i] > 0) {
                float barWidth = barMaxWidth * values[i] / max;
                canvas.drawRect(barLeft, rowTop + rowHeight * 0.25f, barLeft + barWidth, rowTop + rowHeight * 0.75f, barPaint);
            }
            drawRow(canvas, leftLabels.get(i), rightLabels.get(i), rowTop + baselineShift, left, right);
        }
    }

    private void drawRow(Canvas canvas, String leftText, String rightText, float baseline, float left, float right) {
        if (leftText != null) {
            // Alignment is set on each call because the shared paint is used for both sides.
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(leftText, left, baseline, textPaint);
        }
        if (rightText != null) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(rightText, right, baseline, textPaint);
        }
    }
}
