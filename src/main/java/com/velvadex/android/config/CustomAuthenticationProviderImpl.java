/*
 * Adapts the authentication manager to the AuthenticationProvider interface. It adds user
 * authentication to each request builder and forwards token refreshes, turning the checked
 * UaException into an unchecked IllegalStateException that keeps the cause.
 */
package com.velvadex.android.config;

import com.velvadex.android.auth.AuthenticationManager;
import com.ua.jalriro.api.AuthenticationProvider;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationType;

import okhttp3.Request;

/**
 * Signs the Retrofit API calls with the signed-in user's token and refreshes it on request.
 */
public class CustomAuthenticationProviderImpl implements AuthenticationProvider {
    private final AuthenticationManager authenticationManager;

    public CustomAuthenticationProviderImpl(AuthenticationManager authenticationManager) {
        this.authenticationManager = authenticationManager;
    }

    @Override
    public void addAuthentication(Request.Builder requestBuilder) {
        try {
            // Always asks for USER authentication, whatever request is being built.
            authenticationManager.addAuthentication(requestBuilder, AuthenticationType.USER);
        } catch (UaException e) {
            throw new IllegalStateException("Could not add authentication.", e);
        }
    }

    @Override
    public void refreshToken(long requestNanos) {
        try {
            // The request time in nanoseconds goes through unchanged.
            authenticationManager.refreshToken(requestNanos);
        } catch (UaException e) {
            throw new IllegalStateException("Could not refresh the token.", e);
        }
    }
}
