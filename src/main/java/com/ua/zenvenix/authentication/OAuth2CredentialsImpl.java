/*
 * A mutable holder of the access token. It is null until setAccessToken is called.
 */
package com.ua.zenvenix.authentication;

public class OAuth2CredentialsImpl implements OAuth2Credentials {

    private String accessToken;

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
