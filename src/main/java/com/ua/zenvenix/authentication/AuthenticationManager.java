package com.ua.zenvenix.authentication;

import com.ua.zenvenix.UaException;

import okhttp3.Request;

/**
 * Signs the SDK's requests and renews the tokens when the server refuses them.
 */
public interface AuthenticationManager {

    Request.Builder addAuthentication(Request.Builder requestBuilder, AuthenticationType type) throws UaException;

    void refreshToken(long requestNanos) throws UaException;

    boolean isAuthenticated();

    void onLogout();
}
