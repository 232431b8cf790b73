package com.velvadex.android.activity.core;

/**
 * Thrown when a screen needs a signed-in user; HostActivity catches it and opens the login.
 */
public class NotAuthenticatedException extends RuntimeException {
}
