/*
 * Answers the workout state read and the start and stop requests.
 */
package com.ua.qualevel.core.workout;

public interface AtlasWorkoutStateCallback {
    void onWorkoutStateRead(AtlasWorkoutState state);
    void onWorkoutStarted();
    void onWorkoutStopped();
}
