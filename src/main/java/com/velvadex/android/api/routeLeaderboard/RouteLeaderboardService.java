/*
 * Declares the GET endpoint for a route's leaderboard; every query parameter is taken from the
 * caller's map.
 */
package com.velvadex.android.api.routeLeaderboard;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The route leaderboard API.
 */
public interface RouteLeaderboardService {

    @GET("api/0.1/route_leaderboard/")
    Call<RouteLeaderboardRequestResponseBody> getRouteLeaderboard(@QueryMap Map<String, String> parameters);
}
