/*
 * Saves a workout rating by posting it to the rating URL through UaApiClient.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Saves the ratings the user gives their workouts.
 */
public class WorkoutRatingManger {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public WorkoutRatingManger(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    /**
     * Blocks until the rating is stored.
     */
    public WorkoutRating createRating(WorkoutRating rating) throws UaException {
        // The response is typed as WorkoutRatingImpl, so the returned rating is built from the
        // reply, not taken from the argument passed in.
        return apiClient.post(urlBuilder.buildSaveWorkoutRatingUrl(), rating, WorkoutRatingImpl.class);
    }
}
