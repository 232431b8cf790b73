// Stand-in for MPAndroidChart's Utils: text measuring.
package com.github.mikephil.charting.utils;

import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {
    public static int calcTextHeight(Paint paint, String demoText) {
        Rect rect = new Rect();
        paint.getTextBounds(demoText, 0, demoText.length(), rect);
        return rect.height();
    }
}
