package com.ua.zenvenix.remoteconnection;

/**
 * A user's connection to a service.
 */
public interface RemoteConnection {

    /**
     * The key of the connected service.
     */
    String getType();
}
