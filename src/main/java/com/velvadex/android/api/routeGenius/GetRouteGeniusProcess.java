/*
 * Turns a RouteGeniusInfo into query parameters and sends them in one blocking GET, returning the
 * raw Retrofit response. setParams must run before execute, because generateRequestBody reads the
 * stored info without a null check.
 */
package com.velvadex.android.api.routeGenius;

import android.location.Location;

import com.velvadex.android.api.AuthenticatedRetrofitClient;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.LegacyApiHelper;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Asks the Route Genius API for a loop route through the waypoints of a RouteGeniusInfo. Blocking:
 * runs on the calling thread.
 */
public class GetRouteGeniusProcess {

    @Inject
    AuthenticatedRetrofitClient retrofitClient;

    @Inject
    CustomUrlBuilder customUrlBuilder;

    @Inject
    LegacyApiHelper legacyApiHelper;

    private RouteGeniusInfo routeGeniusInfo;

    public void setParams(RouteGeniusInfo routeGeniusInfo) {
        this.routeGeniusInfo = routeGeniusInfo;
    }

    public Response<RouteGeniusRequestResponseBody> execute() throws IOException {
        RouteGeniusService service = retrofitClient
                .getClient(customUrlBuilder.getBaseUrl())
                .create(RouteGeniusService.class);
        return service.getRouteGenius(generateRequestBody()).execute();
    }

    /**
     * Origin, waypoints, mode and avoid are added only when set; output, distance and app_info are
     * always sent.
     */
    private Map<String, String> generateRequestBody() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("output", "json");
        Location start = routeGeniusInfo.getStartingLocation();
        if (start != null) {
            parameters.put("origin", formatLocation(start));
        }
        if (routeGeniusInfo.getWayPoints() != null && !routeGeniusInfo.getWayPoints().isEmpty()) {
            StringBuilder wayPoints = new StringBuilder();
            for (Location location : routeGeniusInfo.getWayPoints()) {
                // A bar goes in only before the second and later points, so two waypoints give
                // "47.600000,-122.300000|47.610000,-122.310000" with no leading or trailing bar.
                if (wayPoints.length() > 0) {
                    wayPoints.append('|');
                }
                wayPoints.append(formatLocation(location));
            }
            parameters.put("waypoints", wayPoints.toString());
        }
        // The distance is rounded half-up to a whole number, so 5000.4 becomes "5000" and 2500.5
        // becomes "2501"; Locale.US keeps the digits plain whatever the device locale.
        parameters.put("distance", String.format(Locale.US, "%.0f", routeGeniusInfo.getDistance()));
        if (routeGeniusInfo.getTravelType() != null) {
            parameters.put("mode", routeGeniusInfo.getTravelType().name().toLowerCase(Locale.US));
        }
        if (routeGeniusInfo.isAvoidHighways()) {
            parameters.put("avoid", "highways");
        }
        parameters.put("app_info", legacyApiHelper.getAppInfoValue());
        return parameters;
    }

    private static String formatLocation(Location location) {
        // Six decimals with a dot separator on any device locale, e.g. latitude 40.7 and longitude
        // -74 give "40.700000,-74.000000".
        return String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude());
    }
}
