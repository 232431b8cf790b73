/*
 * Fetches a route's leaderboard with one synchronous Retrofit call. setRouteId must be called
 * before execute, because otherwise routeId stays 0 and is sent as "0".
 */
package com.velvadex.android.api.routeLeaderboard;

import com.velvadex.android.api.AuthenticatedRetrofitClient;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.LegacyApiHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class GetRouteLeaderboardProcess {

    @Inject
    AuthenticatedRetrofitClient retrofitClient;

    @Inject
    CustomUrlBuilder customUrlBuilder;

    @Inject
    LegacyApiHelper legacyApiHelper;

    private long routeId;

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    /**
     * A new service is created from the current base URL on every call. The request runs on the
     * calling thread, so on Android it must run off the main thread.
     */
    public Response<RouteLeaderboardRequestResponseBody> execute() throws IOException {
        RouteLeaderboardService apiInterface = retrofitClient
                .getClient(customUrlBuilder.getBaseUrl())
                .create(RouteLeaderboardService.class);

        Call<RouteLeaderboardRequestResponseBody> call = apiInterface.getRouteLeaderboard(generateRequestBody(routeId));

        return call.execute(); //retrofit specific (call.execute) blocking call
    }

    private Map<String, String> generateRequestBody(long routeId) {
        Map<String, String> parameters = new HashMap<>();

        // The limit is fixed at 25, and app_info is read from the legacy API helper on each call.
        parameters.put("output", "json");
        parameters.put("id", Long.toString(routeId));
        parameters.put("limit", Integer.toString(25));
        parameters.put("app_info", legacyApiHelper.getAppInfoValue());

        return parameters;
    }
}
