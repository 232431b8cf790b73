// Stand-in for MPAndroidChart's YAxis: the label entries, and how labels, grid lines and the zero
// line look.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.text.DecimalFormat;

public class YAxis {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public float[] mEntries = new float[0];
    public int mDecimals;

    private final AxisDependency axisDependency;
    private boolean drawZeroLine;
    private boolean drawTopYLabelEntry = true;
    private int zeroLineColor = Color.GRAY;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /**
     * isEnabled, isDrawLabelsEnabled and isDrawGridLinesEnabled are fixed at true here, while the
     * library's axis lets each be switched off.
     */
    public boolean isEnabled() {
        return true;
    }

    public boolean isDrawLabelsEnabled() {
        return true;
    }

    public boolean isDrawGridLinesEnabled() {
        return true;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return drawTopYLabelEntry;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        this.drawTopYLabelEntry = enabled;
    }

    public int getGridColor() {
        return Color.GRAY;
    }

    public float getGridLineWidth() {
        return 1f;
    }

    public DashPathEffect getGridDashPathEffect() {
        return null;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineColor(int color) {
        this.zeroLineColor = color;
    }

    public float getZeroLineWidth() {
        return 1f;
    }

    public Typeface getTypeface() {
        return null;
    }

    /**
     * Fixed at 24 pixels, whereas the library's default is 10 dp converted to pixels.
     */
    public float getTextSize() {
        return 24f;
    }

    public int getTextColor() {
        return Color.BLACK;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        StringBuilder pattern = new StringBuilder("###,###,##0");
        if (mDecimals > 0) {
            pattern.append('.');
            for (int i = 0; i < mDecimals; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(mEntries[index]);
    }
}
