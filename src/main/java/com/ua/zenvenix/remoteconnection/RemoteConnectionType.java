package com.ua.zenvenix.remoteconnection;

/**
 * A service a user can connect the app to.
 */
public interface RemoteConnectionType {

    /**
     * The key of the service (e.g. "garmin").
     */
    String getType();

    String getName();

    String getLogoLink();

    /**
     * The service's page where the user connects an account to the app.
     */
    String getConnectLink();
}
