/*
 * Fetches the insight configuration for an interaction id by building a Retrofit service against
 * the current base URL and executing the call synchronously on the caller's thread.
 */
package com.ua.jalriro.api.workout;

import com.ua.jalriro.api.AuthenticatedRetrofitClient;
import com.ua.jalriro.api.UrlBuilderProvider;
import com.ua.jalriro.api.workout.model.InsightConfig;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class InsightConfigManagerImpl implements InsightConfigManager {

    private AuthenticatedRetrofitClient retrofitClient;
    private UrlBuilderProvider urlBuilderProvider;

    public InsightConfigManagerImpl(AuthenticatedRetrofitClient authenticatedRetrofitClient, UrlBuilderProvider urlBuilderProvider) {
        this.retrofitClient = authenticatedRetrofitClient;
        this.urlBuilderProvider = urlBuilderProvider;
    }

    @Override
    public Response<InsightConfig> fetchInsightConfig (final String interactionId) throws IOException {

        InsightConfigService configService = retrofitClient.getClient(urlBuilderProvider.getBaseUrl()).create(InsightConfigService.class);

        Call<InsightConfig> call = configService.getInsightConfig(interactionId);

        // Blocks until the reply arrives; an HTTP error still returns a Response, while a
        // transport failure throws IOException.
        return call.execute();
    }
}
