// Stand-in for the UACF core SDK's API exception: a failed UACF service call with its HTTP-like status code.
package io.uacf.core.api;

public class UacfApiException extends Exception {

    private final int statusCode;

    public UacfApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
