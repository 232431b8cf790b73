package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;

/**
 * The services a user can connect to.
 */
public interface RemoteConnectionTypeManager {

    Request fetchRemoteConnectionTypeList(FetchCallback<EntityList<RemoteConnectionType>> callback);
}
