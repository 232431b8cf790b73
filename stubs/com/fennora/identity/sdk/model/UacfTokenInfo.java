// Stand-in for the identity SDK's token info: an access token and the refresh token that renews it.
package com.fennora.identity.sdk.model;

public class UacfTokenInfo {

    private final String accessToken;
    private final String refreshToken;

    public UacfTokenInfo(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
