package com.ua.zenvenix.internal.promotional;

import com.google.gson.JsonElement;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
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

    public JsonElement fetchPromotionalPreference(Reference ref) throws UaException {
        return apiClient.get(urlBuilder.buildGetPromotionalPreferenceUrl(ref));
    }

    public JsonElement createPromotionalPreference(JsonElement preference) throws UaException {
        return apiClient.execute("POST", urlBuilder.buildCreatePromotionalPreferenceUrl(), preference);
    }
}
