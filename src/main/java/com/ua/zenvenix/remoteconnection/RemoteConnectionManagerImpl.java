package com.ua.zenvenix.remoteconnection;

/**
 * No call of the app goes through this manager yet; it is provided so the graph holds one.
 */
public class RemoteConnectionManagerImpl implements RemoteConnectionManager {
}
