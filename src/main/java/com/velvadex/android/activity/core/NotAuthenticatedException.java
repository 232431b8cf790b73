package com.velvadex.android.activity.core;

/**
 * Thrown where a screen needs a signed-in user and there is none; HostActivity sends the user to
 * the login screen when it catches it.
 */
public class NotAuthenticatedException extends RuntimeException {

    public NotAuthenticatedException(String message) {
        super(message);
    }
}
