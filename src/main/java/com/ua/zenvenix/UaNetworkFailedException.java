package com.ua.zenvenix;

/**
 * The server could not be reached, or the connection broke before an answer came.
 */
public class UaNetworkFailedException extends UaException {

    public UaNetworkFailedException(Throwable cause) {
        super(Code.NETWORK, cause);
    }
}
