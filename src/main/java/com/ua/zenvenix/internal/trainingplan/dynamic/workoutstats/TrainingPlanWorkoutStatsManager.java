package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Reads the workout statistics a dynamic plan is fitted to.
 */
public class TrainingPlanWorkoutStatsManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public TrainingPlanWorkoutStatsManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }
}
