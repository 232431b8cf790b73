// Stand-in for the Google Maps SDK's MapsInitializer: the stand-in map needs no set-up beyond
// remembering that it was initialised.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean initialized;

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        initialized = true;
        return 0;
    }
}
