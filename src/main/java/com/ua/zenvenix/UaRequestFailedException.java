/*
 * Adds the numeric response code to UaException's failure kind and message.
 */
package com.ua.zenvenix;

/**
 * The server answered with an error status.
 */
public class UaRequestFailedException extends UaException {

    /**
     * This is 0 when the exception is built from a code alone.
     */
    private final int responseCode;

    public UaRequestFailedException(Code code) {
        super(code);
        this.responseCode = 0;
    }

    public UaRequestFailedException(Code code, int responseCode, String message) {
        super(code, message);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
