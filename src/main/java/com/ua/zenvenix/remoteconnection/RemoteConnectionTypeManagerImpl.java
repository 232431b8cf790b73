/*
 * Fetches the list of services a user can connect, as one GET inside the client's fetch call,
 * which reports to the callback.
 */
package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;

/**
 * The connectable services through /v7.2/remoteconnectiontype/.
 */
public class RemoteConnectionTypeManagerImpl implements RemoteConnectionTypeManager {

    private final UaApiClient client;

    public RemoteConnectionTypeManagerImpl(UaApiClient client) {
        this.client = client;
    }

    @Override
    public Request fetchRemoteConnectionTypeList(FetchCallback<EntityList<RemoteConnectionType>> callback) {
        return client.fetch(new UaApiClient.Call<EntityList<RemoteConnectionType>>() {
            @Override
            public EntityList<RemoteConnectionType> run() throws UaException {
                // The fixed path takes no arguments, so the builder uses it as it is under the
                // base URL, joined by exactly one slash. Elements are parsed as
                // RemoteConnectionTypeImpl.
                return client.<RemoteConnectionType>getList(client.getUrlBuilder().buildGetRemoteConnectionTypeListUrl(),
                        RemoteConnectionTypeImpl.class);
            }
        }, callback);
    }
}
