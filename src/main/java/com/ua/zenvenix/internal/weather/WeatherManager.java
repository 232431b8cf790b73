/*
 * Fetches weather reports either directly or through a callback. The callback form wraps the
 * direct method in a Call, so both share the same URL building and parsing.
 */
package com.ua.zenvenix.internal.weather;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Reads weather reports from the API.
 */
public class WeatherManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public WeatherManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    public Weather fetchWeather(Reference ref) throws UaException {
        // Failures reach the caller as UaException.
        return apiClient.get(urlBuilder.buildGetWeather(ref), Weather.class);
    }

    public Request fetchWeather(final Reference ref, FetchCallback<Weather> callback) {
        return apiClient.fetch(new UaApiClient.Call<Weather>() {
            @Override
            public Weather run() throws UaException {
                // Calls the direct overload above, so the two forms cannot drift apart.
                return fetchWeather(ref);
            }
        }, callback);
    }
}
