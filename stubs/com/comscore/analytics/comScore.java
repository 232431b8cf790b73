// Stand-in for the comScore audience-measurement SDK's set-up calls. The measurement service can't be
// had; the calls are taken and nothing reads the settings.
package com.comscore.analytics;

import android.content.Context;

public final class comScore {

    public static synchronized void setAppContext(Context context) {
    }

    public static synchronized void setCustomerC2(String c2) {
    }

    public static synchronized void setPublisherSecret(String secret) {
    }

}
