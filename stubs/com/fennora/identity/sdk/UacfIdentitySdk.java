// Stand-in for the identity (sign-in) SDK: signs in against UacfIdentityAccountStore and keeps the session
// (user id and tokens) and client token in the app's SharedPreferences, shared by every instance.
package com.fennora.identity.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennora.identity.sdk.model.UacfAccountLink;
import com.fennora.identity.sdk.model.UacfTokenInfo;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfSocialNetworkProvider;
import io.uacf.core.app.UacfUserAccountDomain;
import io.uacf.core.interfaces.UacfClientEventsCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UacfIdentitySdk {

    private static final String PREFS = "UacfIdentitySession";
    private static final String KEY_USER_ID = "uacf_user_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_CLIENT_TOKEN = "client_token";

    private final SharedPreferences prefs;
    private final UacfClientEventsCallback clientEventsCallback;
    private final UacfIdentityAccountStore store = UacfIdentityAccountStore.get();

    UacfIdentitySdk(Context context, UacfClientEventsCallback clientEventsCallback) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.clientEventsCallback = clientEventsCallback;
    }

    public void login(String emailOrUsername, String password) throws UacfApiException {
        startSession(store.login(emailOrUsername, password));
        reportEvent("identity_login");
    }

    public void login(UacfSocialNetworkProvider provider, String socialAppId, String socialUserId, String accessToken) throws UacfApiException {
        startSession(store.loginWithSocial(provider, socialUserId, accessToken));
        reportEvent("identity_social_login");
    }

    public void addSocialLink(UacfSocialNetworkProvider provider, String socialAppId, String accessToken) throws UacfApiException {
        store.addSocialLink(getCurrentUserId(), provider, accessToken);
        // Also link the token's social user, so a later login with a new token of that user finds the account.
        com.facebook.AccessToken facebook = provider == UacfSocialNetworkProvider.FACEBOOK ? com.facebook.AccessToken.getCurrentAccessToken() : null;
        if (facebook != null && facebook.getToken().equals(accessToken)) {
            store.addSocialLink(getCurrentUserId(), provider, facebook.getUserId());
        }
    }

    public void logout() throws UacfApiException {
        store.revoke(prefs.getString(KEY_ACCESS_TOKEN, null), prefs.getString(KEY_REFRESH_TOKEN, null));
        prefs.edit().remove(KEY_USER_ID).remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN).commit();
        reportEvent("identity_logout");
    }

    public void forgotPassword(String email, String redirectUrl) throws UacfApiException {
        store.requestPasswordReset(email);
    }

    public String getCurrentUserId() {
        return prefs.getString(KEY_USER_ID, null);
    }

    public String getCachedUserToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, null);
    }

    /** The session's access token, renewed with the refresh token once the service refuses it. */
    public synchronized String getCurrentUserToken() throws UacfApiException {
        String token = getCachedUserToken();
        if (token == null) {
            throw new UacfApiException(401, "No user is signed in.");
        }
        if (!store.isValidAccessToken(token)) {
            refreshUserToken();
            token = getCachedUserToken();
        }
        return token;
    }

    public synchronized void refreshUserToken() throws UacfApiException {
        String refreshToken = prefs.getString(KEY_REFRESH_TOKEN, null);
        if (refreshToken == null) {
            throw new UacfApiException(401, "No user is signed in.");
        }
        startSession(store.refresh(refreshToken));
    }

    public synchronized String getCurrentClientToken() throws UacfApiException {
        String token = prefs.getString(KEY_CLIENT_TOKEN, null);
        if (token == null) {
            refreshClientToken();
            token = prefs.getString(KEY_CLIENT_TOKEN, null);
        }
        return token;
    }

    public synchronized void refreshClientToken() throws UacfApiException {
        prefs.edit().putString(KEY_CLIENT_TOKEN, UUID.randomUUID().toString()).commit();
    }

    public UacfTokenInfo fetchNewUserTokenWithoutStoring(String accessToken) throws UacfApiException {
        store.issueAdditionalTokens(accessToken);
        return new UacfTokenInfo();
    }

    /** The signed-in account with its current links, or null. */
    public UacfVerticalAccountInfo getCurrentUserAccount() {
        String userId = getCurrentUserId();
        UacfIdentityAccountStore.Account account = userId != null ? store.snapshot(userId) : null;
        if (account == null) {
            return null;
        }
        List<UacfAccountLink> links = new ArrayList<>();
        for (Map.Entry<UacfUserAccountDomain, String> entry : account.domainLinks.entrySet()) {
            links.add(new UacfAccountLink(entry.getKey(), entry.getValue()));
        }
        return new UacfVerticalAccountInfo(userId, account.email, getCachedUserToken(),
                prefs.getString(KEY_REFRESH_TOKEN, null), account.locale, links);
    }

    private void startSession(String[] issued) {
        prefs.edit()
                .putString(KEY_USER_ID, issued[0])
                .putString(KEY_ACCESS_TOKEN, issued[1])
                .putString(KEY_REFRESH_TOKEN, issued[2])
                .commit();
    }

    private void reportEvent(String name) {
        if (clientEventsCallback != null) {
            clientEventsCallback.reportEvent(name, null);
        }
    }
}
