package com.ua.zenvenix.internal.brandchallenge;

import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Reads the brand challenges that the API lists.
 */
public class BrandChallengeManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public BrandChallengeManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }
}
