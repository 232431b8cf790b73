// Stand-in for the identity SDK's account info of the signed-in user: ids, tokens, domain links and locale.
package com.fennora.identity.sdk.model;

import io.uacf.core.app.UacfUserAccountDomain;

import java.util.List;

public class UacfVerticalAccountInfo {

    private final String uacfUserId;
    private final String email;
    private final String accessToken;
    private final String refreshToken;
    private final String userLocale;
    private final List<UacfAccountLink> accountLinks;

    public UacfVerticalAccountInfo(String uacfUserId, String email, String accessToken, String refreshToken,
                                   String userLocale, List<UacfAccountLink> accountLinks) {
        this.uacfUserId = uacfUserId;
        this.email = email;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.userLocale = userLocale;
        this.accountLinks = accountLinks;
    }

    public String getUacfUserId() {
        return uacfUserId;
    }

    public String getEmail() {
        return email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserLocale() {
        return userLocale;
    }

    public List<UacfAccountLink> getAccountLinks() {
        return accountLinks;
    }

    /** MMF once the account is linked to an MMF user, else null. */
    public UacfUserAccountDomain getDomain() {
        for (UacfAccountLink link : accountLinks) {
            if (link.getDomain() == UacfUserAccountDomain.MMF) {
                return UacfUserAccountDomain.MMF;
            }
        }
        return null;
    }
}
