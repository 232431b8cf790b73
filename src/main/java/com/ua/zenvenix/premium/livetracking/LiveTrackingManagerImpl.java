/*
 * Fetches the live trackings shared with a user as one list. The GET runs inside the client's
 * fetch call, which passes the result to the callback.
 */
package com.ua.zenvenix.premium.livetracking;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;

/**
 * Live trackings through GET /v7.2/live_tracking/?friend={id}: those its athlete shares with the user.
 */
public class LiveTrackingManagerImpl implements LiveTrackingManager {

    public static final String PATH = "/v7.2/live_tracking/";

    private final UaApiClient client;

    public LiveTrackingManagerImpl(UaApiClient client) {
        this.client = client;
    }

    @Override
    public Request fetchLiveTrackingList(final EntityRef userRef, FetchCallback<EntityList<LiveTracking>> callback) {
        return client.fetch(new UaApiClient.Call<EntityList<LiveTracking>>() {
            @Override
            public EntityList<LiveTracking> run() throws UaException {
                // The user's id is the format argument for the friend parameter, so an id of 42
                // asks for /v7.2/live_tracking/?friend=42. Each element is parsed as
                // LiveTrackingImpl.
                return client.<LiveTracking>getList(client.url(PATH + "?friend=%s", userRef.getId()), LiveTrackingImpl.class);
            }
        }, callback);
    }
}
