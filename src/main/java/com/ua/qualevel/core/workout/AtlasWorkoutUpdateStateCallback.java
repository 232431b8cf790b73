/*
 * Reports a workout state write with the state value and any exception.
 */
package com.ua.qualevel.core.workout;

public interface AtlasWorkoutUpdateStateCallback {
    void onWriteWorkoutState(int state, Exception exception);
}
