package com.ua.jalriro.api.communityMetrics;

import com.ua.jalriro.api.communityMetrics.model.MetricListTO;

import java.io.IOException;

import retrofit2.Response;

/**
 * Fetches the community-wide metrics. Blocks until the reply arrives and throws IOException on
 * transport failure.
 */
public interface CommunityMetricsManager {

    Response<MetricListTO> getCommunityMetrics() throws IOException;
}
