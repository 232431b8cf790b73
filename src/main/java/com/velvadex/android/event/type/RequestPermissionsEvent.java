/*
 * Immutable event carrying a permission request's code and its grant results, so a subscriber can
 * match the results to the request it made by that code.
 */
package com.velvadex.android.event.type;

import java.util.List;

/**
 * Posted with the result of a runtime permission request.
 */
public class RequestPermissionsEvent {
    private final int requestCode;
    private final List<Integer> grantResults;

    public RequestPermissionsEvent(int requestCode, List<String> permissions, List<Integer> grantResults) {
        this.requestCode = requestCode;
        this.grantResults = grantResults;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<Integer> getGrantResults() {
        return grantResults;
    }
}
