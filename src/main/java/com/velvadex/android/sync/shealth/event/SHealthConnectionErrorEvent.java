package com.velvadex.android.sync.shealth.event;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;

/**
 * Samsung Health could not be reached; the error says why and how to fix it.
 */
public class SHealthConnectionErrorEvent {

    private final HealthConnectionErrorResult error;

    public SHealthConnectionErrorEvent(HealthConnectionErrorResult error) {
        this.error = error;
    }

    public HealthConnectionErrorResult getError() {
        return error;
    }
}
