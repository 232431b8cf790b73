package com.ua.zenvenix.internal.trainingplan.dynamic;

import com.google.gson.JsonElement;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Creates, reads, patches and deletes the dynamic (race) plans of the user. Plans travel as JSON.
 */
public class TrainingPlanDynamicManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public TrainingPlanDynamicManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    public JsonElement fetchTrainingPlan(Reference ref) throws UaException {
        return apiClient.get(urlBuilder.buildFetchTrainingPlanUrl(ref));
    }
}
