package com.velvadex.android.graphs.line;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/** The Y axis that draws only its first entries, pinned to a margin, with their grid lines and the zero line. */
@RunWith(RobolectricTestRunner.class)
public class CustomYAxisRendererTest {

    @Test
    public void drawsTheFirstLabelsAtTheMarginWithTheirGridLinesAndTheZeroLine() {
        ViewPortHandler port = new ViewPortHandler();
        port.setChartDimens(400, 200);
        port.restrainViewPort(40, 10, 40, 10);
        Transformer trans = new Transformer(port);
        // 2 px a unit: 0 at y 190, 40 at y 110
        trans.prepareMatrixValuePx(0, 1, 90, 0);
        YAxis axis = new YAxis(YAxis.AxisDependency.RIGHT);
        CustomYAxisRenderer renderer = new CustomYAxisRenderer(port, axis, trans, 3, 8f);
        axis.mEntries = new float[]{0, 20, 40, 60, 80};
        axis.setDrawZeroLine(true);
        axis.setZeroLineColor(Color.RED);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        renderer.renderGridLines(canvas);
        renderer.renderAxisLabels(canvas);

        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(3, drawn.getTextHistoryCount());
        assertEquals("40", drawn.getDrawnTextEvent(2).text);
        assertEquals(392f, drawn.getDrawnTextEvent(2).x, 0f);
        // three grid lines from the margin to half a margin short of the edge, then the zero line a pixel above 0
        assertEquals(4, drawn.getPathPaintHistoryCount());
        assertEquals(new RectF(8, 110, 396, 110), bounds(drawn, 2));
        assertEquals(new RectF(40, 189, 360, 189), bounds(drawn, 3));
        assertEquals(Color.RED, drawn.getDrawnPathPaint(3).getColor());

        // without the top entry the last of the three labels goes; fewer entries than three draw nothing
        axis.setDrawTopYLabelEntry(false);
        drawn.resetCanvasHistory();
        renderer.renderAxisLabels(canvas);
        assertEquals(2, drawn.getTextHistoryCount());
        axis.mEntries = new float[]{0};
        drawn.resetCanvasHistory();
        renderer.renderAxisLabels(canvas);
        assertEquals(0, drawn.getTextHistoryCount() + drawn.getPathPaintHistoryCount());
    }

    private static RectF bounds(ShadowCanvas drawn, int path) {
        RectF bounds = new RectF();
        drawn.getDrawnPath(path).computeBounds(bounds, true);
        return bounds;
    }
}
