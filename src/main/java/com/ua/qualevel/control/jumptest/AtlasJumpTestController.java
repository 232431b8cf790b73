package com.ua.qualevel.control.jumptest;

import java.util.List;

/**
 * Runs a jump test on the connected shoe and reports its progress to the registered callbacks.
 */
public interface AtlasJumpTestController {
    void register(AtlasJumpTestCallback callback);
    void unregister(AtlasJumpTestCallback callback);
    void startRecording();
    void stopJumpTest();
    void setSelfAssessment(int fatigueRating);
    void clearSelfAssessmentData();
    /**
     * Air times of the jumps of the last test, in milliseconds.
     */
    List<Integer> getLastAirTimes();
}
