/*
 * Holds an OAuth 2 access token, read through getAccessToken.
 */
package com.ua.zenvenix.authentication;

public interface OAuth2Credentials {

    String getAccessToken();
}
