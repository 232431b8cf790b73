package com.ua.qualevel.control.jumptest;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

public interface AtlasJumpTestCallback {
    void onDeviceConnected();
    void onDeviceDisconnected();
    void onJumpReceived();
    /**
     * @param reason the number of jumps recorded, or -1 when the test ended without a result
     */
    void onJumpTestStopped(int reason);
    void onResultsCalculated(JumpTest jumpTest);
}
