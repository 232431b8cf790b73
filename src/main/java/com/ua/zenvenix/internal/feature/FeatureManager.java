package com.ua.zenvenix.internal.feature;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.util.Map;

/**
 * Reads the feature switches of the current user from the API.
 */
public class FeatureManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public FeatureManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    /**
     * Blocks until the list arrives: a JSON array of {name, available}, or an object holding one
     * (in "_embedded" or at its top level).
     */
    public FeatureSet getFeatures() throws UaException {
        JsonElement json = apiClient.get(urlBuilder.buildGetFeaturesListUrl(null));
        FeatureSet featureSet = new FeatureSet();
        JsonArray items = null;
        if (json.isJsonArray()) {
            items = json.getAsJsonArray();
        } else if (json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();
            JsonObject holder = obj.has("_embedded") ? obj.getAsJsonObject("_embedded") : obj;
            for (Map.Entry<String, JsonElement> entry : holder.entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    items = entry.getValue().getAsJsonArray();
                    break;
                }
            }
        }
        if (items != null) {
            for (JsonElement item : items) {
                featureSet.add(apiClient.getGson().fromJson(item, FeatureSet.Feature.class));
            }
        }
        return featureSet;
    }
}
