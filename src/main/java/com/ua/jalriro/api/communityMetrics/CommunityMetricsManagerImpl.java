package com.ua.jalriro.api.communityMetrics;

import com.ua.jalriro.api.AuthenticatedRetrofitClient;
import com.ua.jalriro.api.UrlBuilderProvider;
import com.ua.jalriro.api.communityMetrics.model.MetricListTO;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementation of the Community Metrics manager
 *
 */

public class CommunityMetricsManagerImpl implements CommunityMetricsManager {

    private AuthenticatedRetrofitClient retrofitClient;
    private UrlBuilderProvider urlBuilderProvider;

    /**
     * Constructor
     * @param authenticatedRetrofitClient - The retrofit client. Will be used to create an interface.
     * @param urlBuilderProvider - Used by the manager to generate urls
     */
    public CommunityMetricsManagerImpl(AuthenticatedRetrofitClient authenticatedRetrofitClient,
                                       UrlBuilderProvider urlBuilderProvider) {

        this.retrofitClient = authenticatedRetrofitClient;
        this.urlBuilderProvider = urlBuilderProvider;
    }

    /**
     * Check CommunityMetricsManager interface for full function description.
     */
    @Override
    public Response<MetricListTO> getCommunityMetrics() throws IOException {

        CommunityMetricsService apiInterface;
        apiInterface = retrofitClient.getClient(urlBuilderProvider.getBaseUrl()).create(CommunityMetricsService.class);

        Call<MetricListTO> call = apiInterface.getCommunityMetrics();
        // execute() is synchronous and blocks the calling thread, so this must not run on the
        // Android main thread. Non-2xx statuses come back as a Response; network failures throw
        // IOException.
        return call.execute();

    }
}
