package com.ua.jalriro.api.workout;

import com.ua.jalriro.api.workout.model.InsightConfig;

import java.io.IOException;

import retrofit2.Response;

/**
 * Fetches the text of one gait-coaching insight interaction. Blocks until the reply arrives.
 */
public interface InsightConfigManager {

    Response<InsightConfig> fetchInsightConfig(String interactionId) throws IOException;
}
