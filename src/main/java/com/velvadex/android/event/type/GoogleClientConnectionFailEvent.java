package com.velvadex.android.event.type;

import com.google.android.gms.common.ConnectionResult;

/**
 * Posted when a Google API client could not connect; the result may offer a resolution, started for the request code.
 */
public class GoogleClientConnectionFailEvent {
    private final ConnectionResult connectionResult;
    private final int requestCode;

    public GoogleClientConnectionFailEvent(ConnectionResult connectionResult, int requestCode) {
        this.connectionResult = connectionResult;
        this.requestCode = requestCode;
    }

    public ConnectionResult getConnectionResult() {
        return connectionResult;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
