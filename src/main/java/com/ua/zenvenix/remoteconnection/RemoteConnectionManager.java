package com.ua.zenvenix.remoteconnection;

/**
 * A user's connections to other services. The app calls none of its operations.
 */
public interface RemoteConnectionManager {
}
