package com.ua.zenvenix.premium.livetracking;

import com.ua.zenvenix.user.UserRef;
import com.ua.zenvenix.workout.WorkoutPositionEntry;

import java.util.List;

/**
 * A friend's workout being shared live: who, and where they have been so far.
 */
public interface LiveTracking {

    UserRef getUserRef();

    List<WorkoutPositionEntry> getTimeSeries();
}
