package com.ua.dalnelia.exception;

/**
 * Carries the status that a device operation failed with, such as a GATT status.
 */
public class DeviceCallbackException extends Exception {

    private final int status;

    public DeviceCallbackException(String message, int status) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
