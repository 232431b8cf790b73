/*
 * Implements route access over one UaApiClient. The blocking fetch turns the reference into a URL
 * and parses the response as RouteImpl. The callback fetch wraps that same blocking call in a Call
 * handed to client.fetch. Create posts the route through client.create.
 */
package com.ua.zenvenix.route;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;

/**
 * Routes through /v7.2/route/.
 */
public class RouteManagerImpl implements RouteManager {

    private final UaApiClient client;

    public RouteManagerImpl(UaApiClient client) {
        this.client = client;
    }

    @Override
    public RouteBuilder getRouteBuilder() {
        return new RouteBuilder();
    }

    @Override
    public Route fetchRoute(RouteRef ref) throws UaException {
        return client.get(client.url(ref), RouteImpl.class);
    }

    @Override
    public Request fetchRoute(final RouteRef ref, FetchCallback<Route> callback) {
        return client.fetch(new UaApiClient.Call<Route>() {
            @Override
            public Route run() throws UaException {
                // Delegates to the blocking overload, so both fetch paths share URL building and
                // parsing.
                return fetchRoute(ref);
            }
        }, callback);
    }

    @Override
    public Request createRoute(final Route route, CreateCallback<Route> callback) {
        return client.create(new UaApiClient.Call<Route>() {
            @Override
            public Route run() throws UaException {
                // Posts to the collection path RouteRef.PATH, not to a per-route URL, and parses
                // the reply as RouteImpl.
                return client.post(client.url(RouteRef.PATH), route, RouteImpl.class);
            }
        }, callback);
    }
}
