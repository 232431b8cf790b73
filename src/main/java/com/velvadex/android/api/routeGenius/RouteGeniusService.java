/*
 * Declares the GET endpoint for route generation; its query parameters come wholly from the
 * caller's map.
 */
package com.velvadex.android.api.routeGenius;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The Route Genius API.
 */
public interface RouteGeniusService {

    @GET("api/0.1/route_genius/")
    Call<RouteGeniusRequestResponseBody> getRouteGenius(@QueryMap Map<String, String> parameters);
}
