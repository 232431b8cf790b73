package com.ua.zenvenix.internal.promotional;

import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Reads and saves the user's promotional (marketing) preferences.
 */
public class PromotionalManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public PromotionalManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

}
