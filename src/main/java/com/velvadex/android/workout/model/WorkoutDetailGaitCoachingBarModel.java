package com.velvadex.android.workout.model;

/**
 * The gait-coaching bar carries no data: the controller adds it only for workouts that qualify.
 */
public class WorkoutDetailGaitCoachingBarModel {
}
