package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;

/**
 * A user's connections to other services.
 */
public interface RemoteConnectionManager {

    /**
     * The signed-in user's connections.
     */
    Request fetchRemoteConnectionList(FetchCallback<EntityList<RemoteConnection>> callback);
}
