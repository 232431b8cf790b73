// Stand-in for the Sharethrough native-ad SDK's placement object. The ad server can't be had; the
// placement serves nothing beyond what the app's own ad views show.
package com.sharethrough.sdk;

import android.content.Context;

public class Sharethrough {
    public Sharethrough(Context context, String placementKey, boolean customTemplate) {
    }
}
