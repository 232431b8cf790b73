/*
 * Blocking JSON pass-through for plans. createTrainingPlan posts the given plan to the recurring
 * create URL. fetchTrainingPlan reads a plan by reference through the general plan fetch URL.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

import com.google.gson.JsonElement;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Creates, reads, patches and deletes the recurring (weekly) plans of the user. Plans travel as JSON.
 */
public class TrainingPlanRecurringManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public TrainingPlanRecurringManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    public JsonElement createTrainingPlan(JsonElement plan) throws UaException {
        // The body and the response are raw JSON; callers build and parse them.
        return apiClient.execute("POST", urlBuilder.buildCreateTrainingPlanRecurringUrl(), plan);
    }

    public JsonElement fetchTrainingPlan(Reference ref) throws UaException {
        return apiClient.get(urlBuilder.buildFetchTrainingPlanUrl(ref));
    }
}
