package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import com.google.gson.JsonElement;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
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

    public JsonElement fetchTrainingPlanWorkoutStats(Reference ref) throws UaException {
        return apiClient.get(urlBuilder.buildGetTrainingPlanWorkoutStats(ref));
    }
}
