// Stand-in for the Sharethrough native-ad SDK's placement object. The ad server can't be had; the
// placement is kept and serves nothing beyond what the app's own ad views show.
package com.sharethrough.sdk;

import android.content.Context;

public class Sharethrough {
    private final String placementKey;
    private final boolean customTemplate;

    public Sharethrough(Context context, String placementKey, boolean customTemplate) {
        this.placementKey = placementKey;
        this.customTemplate = customTemplate;
    }

}
