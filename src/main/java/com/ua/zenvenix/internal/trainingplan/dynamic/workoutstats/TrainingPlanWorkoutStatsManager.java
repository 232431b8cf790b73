package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

/**
 * Reads the workout statistics a dynamic plan is fitted to.
 */
public class TrainingPlanWorkoutStatsManager {
}
