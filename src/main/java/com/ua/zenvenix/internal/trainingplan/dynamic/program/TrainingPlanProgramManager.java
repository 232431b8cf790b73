package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.google.gson.JsonElement;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Reads the programs a dynamic plan can be built from.
 */
public class TrainingPlanProgramManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public TrainingPlanProgramManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    public JsonElement fetchTrainingPlanProgram(Reference ref) throws UaException {
        return apiClient.get(urlBuilder.buildGetTrainingPlanProgramUrl(ref));
    }

    public JsonElement fetchTrainingPlanProgramList(EntityListRef ref) throws UaException {
        return apiClient.get(urlBuilder.buildGetTrainingPlanProgramListUrl(ref));
    }
}
