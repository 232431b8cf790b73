/*
 * Fetches a workout's weather association: UaApiClient runs a Call that gets the association URL
 * for the ref and parses a WeatherAssociation, with the caller's callback passed alongside.
 */
package com.ua.zenvenix.internal.weather.association;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Reads the weather association of a workout from the API.
 */
public class WeatherAssociationManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public WeatherAssociationManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    public Request fetchWeatherAssociation(final WeatherAssociationRef ref, FetchCallback<WeatherAssociation> callback) {
        return apiClient.fetch(new UaApiClient.Call<WeatherAssociation>() {
            @Override
            public WeatherAssociation run() throws UaException {
                // The status in the result tells whether the weather is still pending; once it is
                // found, the report is reached through getWeatherRef.
                return apiClient.get(urlBuilder.buildGetWeatherAssociation(ref), WeatherAssociation.class);
            }
        }, callback);
    }
}
