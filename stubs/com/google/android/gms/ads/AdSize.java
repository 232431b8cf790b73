// Stand-in for Google Mobile Ads' AdSize: an ad's size in dp; SMART_BANNER takes the full width and a
// height that suits the screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidthInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (width == FULL_WIDTH) {
            return metrics.widthPixels;
        }
        return Math.round(width * metrics.density);
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (height == AUTO_HEIGHT) {
            // Smart banners are 32, 50 or 90 dp high, by screen height.
            float screenDp = metrics.heightPixels / metrics.density;
            int dp = screenDp <= 400 ? 32 : (screenDp <= 720 ? 50 : 90);
            return Math.round(dp * metrics.density);
        }
        return Math.round(height * metrics.density);
    }
}
