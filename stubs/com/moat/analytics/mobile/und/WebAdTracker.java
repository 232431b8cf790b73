// Stand-in for the ad-viewability SDK's ad tracker: while tracking, it adds up the time the ad view
// is at least half on screen, checked before each draw.
package com.moat.analytics.mobile.und;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * The visible time is only kept here and logged by stopTracking when logging is on; the SDK's
 * tracker reports viewability to its own servers instead.
 */
public class WebAdTracker {
    private static final String TAG = "WebAdTracker";

    private final ViewGroup adView;
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            update();
            return true;
        }
    };
    private boolean tracking;
    private long visibleSince = -1;
    private long visibleMillis;

    WebAdTracker(ViewGroup adView) {
        this.adView = adView;
    }

    public void startTracking() {
        if (!tracking) {
            tracking = true;
            adView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            update();
        }
    }

    public void stopTracking() {
        if (tracking) {
            update();
            if (visibleSince >= 0) {
                visibleMillis += SystemClock.elapsedRealtime() - visibleSince;
                visibleSince = -1;
            }
            tracking = false;
            adView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            if (MoatAnalytics.getInstance().isLoggingEnabled()) {
                Log.d(TAG, "ad in view for " + visibleMillis + " ms");
            }
        }
    }

    private void update() {
        Rect rect = new Rect();
        long area = (long) adView.getWidth() * adView.getHeight();
        boolean visible = adView.isShown() && area > 0 && adView.getGlobalVisibleRect(rect)
                && (long) rect.width() * rect.height() * 2 >= area;
        long now = SystemClock.elapsedRealtime();
        if (visible && visibleSince < 0) {
            visibleSince = now;
        } else if (!visible && visibleSince >= 0) {
            visibleMillis += now - visibleSince;
            visibleSince = -1;
        }
    }
}
