/*
 * Fetches the signed-in user's remote connections inside the client's fetch call, which delivers
 * the list or the failure to the callback.
 */
package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.UserManager;

/**
 * The signed-in user's connections through /v7.2/remoteconnection/?user={id}.
 */
public class RemoteConnectionManagerImpl implements RemoteConnectionManager {

    private final UaApiClient client;
    private final UserManager userManager;

    public RemoteConnectionManagerImpl(UaApiClient client, UserManager userManager) {
        this.client = client;
        this.userManager = userManager;
    }

    @Override
    public Request fetchRemoteConnectionList(FetchCallback<EntityList<RemoteConnection>> callback) {
        return client.fetch(new UaApiClient.Call<EntityList<RemoteConnection>>() {
            @Override
            public EntityList<RemoteConnection> run() throws UaException {
                // The current user is read when the call runs, not when it is queued. Its id fills
                // the user parameter of the builder's template, and each element is parsed as
                // RemoteConnectionImpl.
                return client.<RemoteConnection>getList(client.getUrlBuilder().buildGetRemoteConnectionListUrl(userManager.getCurrentUserRef()),
                        RemoteConnectionImpl.class);
            }
        }, callback);
    }
}
