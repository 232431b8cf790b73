package com.velvadex.android.sensor.gps.client;

/**
 * A source of location fixes; while connected it feeds them to the LocationProvider.
 */
public interface LocationClient {
    void connect();
    void disconnect();
}
