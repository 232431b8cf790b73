package com.ua.jalriro.api;

import okhttp3.Request;

/**
 * Supplies the credentials that AuthenticatedRetrofitClient puts on each request.
 */
public interface AuthenticationProvider {

    void addAuthentication(Request.Builder requestBuilder) throws Exception;

    void refreshToken(long requestNanos) throws Exception;
}
