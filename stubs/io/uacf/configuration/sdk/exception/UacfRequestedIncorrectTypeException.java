// Stand-in for the configuration SDK's error for a key read as another type than the one it holds.
package io.uacf.configuration.sdk.exception;

public class UacfRequestedIncorrectTypeException extends Exception {

    public UacfRequestedIncorrectTypeException(String message) {
        super(message);
    }
}
