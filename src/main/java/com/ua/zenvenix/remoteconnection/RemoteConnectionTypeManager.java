package com.ua.zenvenix.remoteconnection;

/**
 * The services a user can connect to. The app calls none of its operations.
 */
public interface RemoteConnectionTypeManager {
}
