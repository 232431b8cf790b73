/*
 * Answers with one boolean whether a network connection is currently available.
 */
package com.ua.jalriro.api;

public interface NetworkConnectionStatusProvider {

    boolean isConnected();
}
