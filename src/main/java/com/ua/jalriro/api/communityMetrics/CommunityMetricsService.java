/*
 * Retrofit GET of the community metrics, resolved against the base URL and parsed into
 * MetricListTO.
 */
package com.ua.jalriro.api.communityMetrics;

import com.ua.jalriro.api.communityMetrics.model.MetricListTO;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CommunityMetricsService {

    @GET("v7.2/community_metric/")
    Call<MetricListTO> getCommunityMetrics();
}
