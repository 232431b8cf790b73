package com.ua.dalnelia.ble;

/**
 * The device's service lacks the requested characteristic.
 */
public class FeatureNotSupportedException extends Exception {

    public FeatureNotSupportedException(String message) {
        super(message);
    }
}
