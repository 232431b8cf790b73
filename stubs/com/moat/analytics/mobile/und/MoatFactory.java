// Stand-in for the ad-viewability SDK's tracker factory.
package com.moat.analytics.mobile.und;

import android.view.ViewGroup;

public class MoatFactory {
    public static MoatFactory create() {
        return new MoatFactory();
    }

    public WebAdTracker createWebAdTracker(ViewGroup adContainer) {
        return new WebAdTracker(adContainer);
    }
}
