package com.ua.qualevel.core.workout;

/**
 * Receives a workout file as it is parsed. Times in the time series are seconds from the start.
 */
public interface AtlasWorkoutVisitor {
    void onBeginWorkoutParse();
    void onReadStartTime(long startTime);
    void onReadTotalDuration(int duration);
    void onReadTotalDistance(long distance);
    void onReadTotalStrideCount(int strides);
    void onReadCalibrationFactor(int factor);
    void onReadAutoStarted(boolean isAutoStarted);
    void onReadAutoStopped(boolean isAutoStopped);
    void onReadDistanceTimeSeries(int time, long distance);
    void onReadCadenceTimeSeries(int time, int cadence);
    void onReadSpeedTimeSeries(int time, int speed);
    void onReadGroundContactTimeSeries(int time, int groundContact);
    void onReadStrideLengthTimeSeries(int time, int strideLength);
    void onReadStridesTimeSeries(int time, int strides);
    void onEndWorkoutParse();
}
