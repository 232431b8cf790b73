/*
 * Retrofit GET of one insight config; the interaction id is URL-encoded into the path segment.
 */
package com.ua.jalriro.api.workout;

import com.ua.jalriro.api.workout.model.InsightConfig;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface InsightConfigService {

    @GET("v7.2/insight_config/{interaction_id}/")
    Call<InsightConfig> getInsightConfig(@Path("interaction_id") String interactionId);
}
