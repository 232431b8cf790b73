/*
 * State reads, starts and stops answer through AtlasWorkoutStateCallback. Workout and summary
 * reads from a given date feed parsed fields to the visitor and report to
 * AtlasReadWorkoutCallback.
 */
package com.ua.qualevel.core.workout;

import java.util.Date;

/**
 * Workout control and workout reads of a connected shoe.
 */
public interface AtlasWorkoutInterface {
    void readWorkoutState(AtlasWorkoutStateCallback callback);
    void readAutoStartState(AtlasReadDebugWorkoutStateCallback callback);
    void startWorkout(AtlasWorkoutUnit unit, AtlasWorkoutStateCallback callback);
    void stopWorkout(AtlasWorkoutStateCallback callback);
    void readWorkouts(Date fromDate, AtlasWorkoutVisitor workoutVisitor, AtlasReadWorkoutCallback callback);
    void readWorkoutSummaries(Date fromDate, AtlasWorkoutVisitor workoutVisitor, AtlasReadWorkoutCallback callback);
}
