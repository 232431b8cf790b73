package com.ua.zenvenix.workout;

import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;

public interface WorkoutManager {

    Workout fetchWorkout(WorkoutRef ref, boolean includeTimeSeries) throws UaException;

    Request fetchWorkout(WorkoutRef ref, boolean includeTimeSeries, FetchCallback<Workout> callback);

    EntityList<Workout> fetchWorkoutList(EntityListRef<Workout> ref) throws UaException;

    EntityList<Workout> fetchWorkoutList(EntityListRef<Workout> ref, CachePolicy cachePolicy) throws UaException;

    /**
     * Saves the workout: a new one is created, one that has an id replaces the saved one.
     */
    Workout createWorkout(Workout workout) throws UaException;

    /**
     * Sends the fields the workout holds, leaving the others as they are on the server.
     */
    Workout updateWorkout(Workout workout) throws UaException;

    Request deleteWorkout(WorkoutRef ref, DeleteCallback<WorkoutRef> callback);

    /**
     * A builder for changes to a saved workout, holding its id and, when asked, its time series.
     */
    WorkoutBuilder getWorkoutBuilderUpdate(Workout workout, boolean includeTimeSeries);
}
