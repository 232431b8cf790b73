package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.Reference;

/**
 * The badge a user gave one of their workouts.
 */
public interface WorkoutRating {
}
