/*
 * Declares route operations: a builder for new routes, a blocking fetch by reference, and fetch
 * and create variants that take a callback and return a Request.
 */
package com.ua.zenvenix.route;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

public interface RouteManager {

    RouteBuilder getRouteBuilder();

    Route fetchRoute(RouteRef ref) throws UaException;

    Request fetchRoute(RouteRef ref, FetchCallback<Route> callback);

    Request createRoute(Route route, CreateCallback<Route> callback);
}
