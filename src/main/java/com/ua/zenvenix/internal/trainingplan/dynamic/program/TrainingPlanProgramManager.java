package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.ua.zenvenix.UaApiClient;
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

}
