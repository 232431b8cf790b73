/*
 * Wraps the identity SDK to log users in by email and password or through a social provider,
 * refresh and hand out client and user tokens, decide whether a user is authenticated, and log
 * out. addAuthentication is the main consumer: it sets a Bearer header from the client or user
 * token, and a missing user token forces onLogout. After construction, initUserManager must run
 * before any logout path, and initAnalytics supplies the tracker; until then each auth event is
 * reported as an error instead. Token-handling methods are synchronized on this singleton so
 * refresh, login and logout do not interleave.
 */
package com.velvadex.android.auth;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionConverter;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.LogoutEvent;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.authentication.OAuth2Credentials;
import com.ua.zenvenix.authentication.OAuth2CredentialsImpl;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.premium.user.UserManagerImpl;
import com.ua.zenvenix.user.UserManager;
import com.fennora.core.util.Strings;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.model.UacfAccountLink;
import com.fennora.identity.sdk.model.UacfTokenInfo;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfSocialNetworkProvider;
import io.uacf.core.app.UacfUserAccountDomain;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Request;

@Singleton
public class AuthenticationManager implements com.ua.zenvenix.authentication.AuthenticationManager {

    private static final String TAG = "AuthenticationManager";
    /**
     * Application context, used for the connectivity check and for reading the social app id
     * resource.
     */
    private Context appContext;
    private UacfIdentitySdk uacfIdentitySdk;

    /**
     * Analytics event names passed to the track helpers. Each name gives the operation, and the
     * helper chosen records success or failure.
     */
    private static final String EVENT_LOGIN_WITH_U_P = "Login With U&P";
    private static final String EVENT_LOGIN_WITH_FACEBOOK = "Login With Facebook";
    private static final String EVENT_CONNECT_WITH_FACEBOOK = "Connect With Facebook";
    private static final String EVENT_LOGOUT = "Logout";
    private static final String EVENT_REFRESH_USER_TOKEN = "Refresh User Token";
    private static final String EVENT_REFRESH_CLIENT_TOKEN = "Refresh Client Token";
    private static final String EVENT_TEST_CONNECTION = "Test Connection";
    private static final String EVENT_CLIENT_TOKEN_UNAVAILABLE = "Client Token Unavailable";
    private static final String EVENT_USER_TOKEN_UNAVAILABLE = "User Token Unavailable";
    private static final String EVENT_REFRESH_FORCE_LOGOUT = "Refresh Force Logout";

    /**
     * Set by initAnalytics, not by the constructor. While it is null, every track call becomes an
     * error report.
     */
    private AnalyticsManager analyticsManager;
    private EventBus eventBus;

    /**
     * Set only by initUserManager. onLogout dereferences it, so any logout before that call throws
     * NullPointerException.
     */
    private UserManager userManager;

    /**
     * Only the context, the SDK and the event bus are injected; the user manager and analytics are
     * attached later by their init methods.
     */
    @Inject
    public AuthenticationManager(@ForApplication Context context, final UacfIdentitySdk uacfIdentitySdk, final EventBus eventBus) {
        this.appContext = context;
        this.uacfIdentitySdk = uacfIdentitySdk;
        this.eventBus = eventBus;
    }

    /**
     * The cast means only a UserManagerImpl can be passed. Any other implementation throws
     * ClassCastException here, after the field has already been set.
     */
    public void initUserManager(UserManager userManager) {
        this.userManager = userManager;
        // this is required to initialize the manager.
        ((UserManagerImpl) userManager).init();
    }

    /**
     * Setup analytics tracking manager for auth events
     */
    public void initAnalytics(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    /**
     * Get oauth2 credentials.
     *
     * @return the oauth2 credentials, or null if there is no cached user token
     */
    public OAuth2Credentials getOAuth2Credentials() {
        MmfLogger.debug("AuthenticationManager getting user access token from IDM and creating oauth2 credentials.");

        // Reads only the cached token, with no refresh. An empty or null token yields null rather
        // than credentials.
        String token = uacfIdentitySdk.getCachedUserToken();

        if (Strings.isEmpty(token)) {
            return null;
        } else {
            OAuth2CredentialsImpl credentials = new OAuth2CredentialsImpl();
            credentials.setAccessToken(token);
            return credentials;
        }
    }

    /**
     * Refresh the client token and the user token.
     *
     * @param requestNanos
     * @throws UaException
     */
    @Override
    public synchronized void refreshToken(long requestNanos) throws UaException {

        // The client token is refreshed first. If that fails, the converted exception is thrown
        // and the user token refresh is not attempted.
        try {
            uacfIdentitySdk.refreshClientToken();
            trackAuthSuccessEvent(EVENT_REFRESH_CLIENT_TOKEN);
        } catch (UacfApiException refreshClientTokenEx) {
            trackAuthFailureEvent(EVENT_REFRESH_CLIENT_TOKEN, refreshClientTokenEx);
            throw UaExceptionConverter.convert(refreshClientTokenEx);
        }

        try {
            uacfIdentitySdk.refreshUserToken();
            trackAuthSuccessEvent(EVENT_REFRESH_USER_TOKEN);
        } catch (UacfApiException refreshTokenException) {
            trackAuthFailureEvent(EVENT_REFRESH_USER_TOKEN, refreshTokenException);

            // After a failed user refresh the account is inspected. A missing account, refresh
            // token or access token means the session cannot recover, so onLogout clears it;
            // otherwise only an error is reported. Both branches rethrow the converted exception.
            UacfVerticalAccountInfo user = uacfIdentitySdk.getCurrentUserAccount();

            if (user == null || Strings.isEmpty(user.getRefreshToken()) || Strings.isEmpty(user.getAccessToken())) {
                // an account without refresh or access token is in a limbo state, so force a logout
                onLogout();
                MmfLogger.reportError("AuthenticationManager caught in limbo state refresh token, forcing logout.", refreshTokenException);
                trackAuthFailureEvent(EVENT_REFRESH_FORCE_LOGOUT, refreshTokenException);
            } else {
                MmfLogger.reportError("AuthenticationManager unable to refresh IDM token.", refreshTokenException);
            }
            throw UaExceptionConverter.convert(refreshTokenException);

        }
    }

    @Override
    public boolean isAuthenticated() {
        boolean isAuthenticated = false;

        UacfVerticalAccountInfo user = uacfIdentitySdk.getCurrentUserAccount();

        // Both the identity user id and the id from an MMF-domain account link must be non-empty.
        // A signed-in account without that link counts as not authenticated.
        if (user != null) {
            String uacfUserId = user.getUacfUserId();
            String mmfUserId = getDomainUserIdFromAccountLink(user);

            if (!Strings.isEmpty(uacfUserId) && !Strings.isEmpty(mmfUserId)) {
                isAuthenticated = true;
            }
        }

        return isAuthenticated;
    }

    /**
     * Returns the current client token.
     *
     * @return the current client token.
     * @throws UaException
     */
    protected synchronized String getClientAuthToken() throws UaException {
        String token;
        try {
            // SDK failures are converted to UaException. An empty token is a separate case that
            // throws with code NOT_AUTHENTICATED.
            token = uacfIdentitySdk.getCurrentClientToken();
        } catch (UacfApiException refreshTokenException) {
            throw UaExceptionConverter.convert(refreshTokenException);
        }

        // An empty client token does not log the user out, unlike an empty user token.
        if (Strings.isEmpty(token)) {
            // a client token should always be available
            MmfLogger.info("AuthenticationManager signAsClient - we should always have a client token.");
            IllegalStateException clientTokenUnavailableException = new IllegalStateException("client token is empty/null");
            trackAuthFailureEvent(EVENT_CLIENT_TOKEN_UNAVAILABLE, clientTokenUnavailableException);
            throw new UaException(UaException.Code.NOT_AUTHENTICATED, clientTokenUnavailableException);
        }

        return token;
    }

    /**
     * Returns the oauth token for the current user.
     *
     * @return The oauth token for the current user.
     * @throws UaException
     */
    protected synchronized String getUserAuthToken() throws UaException {
        String token = uacfIdentitySdk.getCachedUserToken();

        // An empty cached token triggers a full logout, including the LogoutEvent post, before the
        // exception is thrown. So a USER request through addAuthentication can sign the user out.
        if (Strings.isEmpty(token)) {
            // force logout to clear out any bad auth state
            onLogout();

            MmfLogger.info("AuthenticationManager signAsUser - forcing logout because there's no user token cached from sso sdk.");
            IllegalStateException userTokenUnavailableException = new IllegalStateException("user token is empty/null");
            trackAuthFailureEvent(EVENT_USER_TOKEN_UNAVAILABLE, userTokenUnavailableException);
            throw new UaException(userTokenUnavailableException);
        }

        return token;
    }

    /**
     * Login.
     *
     * @param emailUsername the email username
     * @param password      the password
     * @throws UaException the ua exception
     */
    public synchronized void login(CharSequence emailUsername, CharSequence password) throws UaException {
        try {
            MmfLogger.debug("AuthenticationManager attempting to u&p login with IDM");
            // Null arguments throw NullPointerException at toString before the SDK is called. SDK
            // failures are logged, tracked and converted.
            uacfIdentitySdk.login(emailUsername.toString(), password.toString());
            trackAuthSuccessEvent(EVENT_LOGIN_WITH_U_P);
            MmfLogger.debug("AuthenticationManager successfully logged in with IDM");
        } catch (UacfApiException e) {
            MmfLogger.error("AuthenticationManager unable to u&p login with IDM!", e);
            trackAuthFailureEvent(EVENT_LOGIN_WITH_U_P, e);
            throw UaExceptionConverter.convert(e);
        }
    }

    /**
     * Login via facebook.
     *
     * @param provider    the fb app id
     * @param userId      the fb user id
     * @param accessToken facebook token
     * @throws UaException the ua exception
     */
    public synchronized void loginWithFacebook(String provider, String userId, String accessToken) throws UaException {
        try {
            MmfLogger.debug("AuthenticationManager attempting to facebook login with IDM");
            // provider is passed as the app id, alongside the social user id and the access token.
            uacfIdentitySdk.login(UacfSocialNetworkProvider.FACEBOOK, provider, userId, accessToken);
            trackAuthSuccessEvent(EVENT_LOGIN_WITH_FACEBOOK);
            MmfLogger.debug("AuthenticationManager successfully logged in with facebook via IDM");
        } catch (UacfApiException e) {
            MmfLogger.error("AuthenticationManager unable to facebook login with IDM!", e);
            trackAuthFailureEvent(EVENT_LOGIN_WITH_FACEBOOK, e);
            throw UaExceptionConverter.convert(e);
        }
    }

    /**
     * Links the currently logged in user to the profile denoted by the accessToken.
     *
     * @param accessToken facebook token
     * @return oauth2 credentials
     * @throws UaException
     */
    public OAuth2Credentials connectWithFacebook(String accessToken) throws UaException {
        // Only UacfApiException is caught here, and it is wrapped in a new UaException rather than
        // converted. Exceptions of other types, such as any from the connectivity check, pass
        // through without tracking.
        try {
            // Ensure we have connectivity
            Precondition.isConnected(appContext);

            // connect with FB and save it
            String facebookAppId = appContext.getString(R.string.facebookAppId);
            connectWithSocialMedia(UacfSocialNetworkProvider.FACEBOOK, facebookAppId, accessToken);
            trackAuthSuccessEvent(EVENT_CONNECT_WITH_FACEBOOK);
        } catch (UacfApiException e) {
            MmfLogger.error("AuthenticationManager unable to connect with facebook via IDM!", e);
            trackAuthFailureEvent(EVENT_CONNECT_WITH_FACEBOOK, e);
            throw new UaException(e);
        }

        // After linking, returns credentials built from the cached user token, which are null if
        // no token is cached.
        return getOAuth2Credentials();
    }

    /**
     * Takes care of any actions that need to be taken when logging out.  This includes
     * clearing the auth token and cached user data
     */
    @Override
    public synchronized void onLogout() {
        MmfLogger.debug("AuthenticationManager logging out user.");
        // An SDK logout failure is only logged, so clearing the local user data, posting the event
        // and tracking still happen. Logout is tracked as a success in either case.
        try {
            uacfIdentitySdk.logout();
        } catch (UacfApiException e) {
            MmfLogger.error("AuthenticationManager unable to logout of IDM!", e);
        }

        userManager.onLogout();

        if (eventBus != null) {
            eventBus.postAsync(new LogoutEvent());
        }

        trackAuthSuccessEvent(EVENT_LOGOUT);
    }

    /**
     * Re-links the social account with a new token, without a connectivity check or analytics. SDK
     * failures reach the caller unconverted.
     */
    public void updateFacebookAccessToken(String accessToken) throws UacfApiException {
        String facebookAppId = appContext.getString(R.string.facebookAppId);
        connectWithSocialMedia(UacfSocialNetworkProvider.FACEBOOK, facebookAppId, accessToken);
    }

    /**
     * Shared by both connect paths. It only logs around the SDK call and lets UacfApiException
     * propagate.
     */
    private void connectWithSocialMedia(UacfSocialNetworkProvider socialNetworkProvider, String socialAppId, String accessToken) throws UacfApiException {
        MmfLogger.debug("AuthenticationManager attempting to connect with " + socialNetworkProvider);

        uacfIdentitySdk.addSocialLink(socialNetworkProvider, socialAppId, accessToken);

        MmfLogger.debug("AuthenticationManager" + "successfully connected with " + socialNetworkProvider + " via IDM");
    }

    public UacfTokenInfo createAuthForRemote() throws UacfApiException {
        if (isAuthenticated()) {
            // Fetches a fresh user token from the cached one without storing it, so the app's own
            // cached token stays unchanged. Returns null when the user is not authenticated.
            return uacfIdentitySdk.fetchNewUserTokenWithoutStoring(uacfIdentitySdk.getCachedUserToken());
        } else {
            return null;
        }
    }

    /*
     * Adds the appropriate authentication to the
     * request builder
     *
     * @param requestBuilder the the request builder to add the
     * authorization header to
     * @param type the type of authorization header to be added
     * @return the request builder with the authorization header
     * @throws UaException
     */
    @Override
    public Request.Builder addAuthentication(Request.Builder requestBuilder, AuthenticationType type) throws UaException {
        // A null type is treated as NONE. NONE removes any Authorization header, so a reused
        // builder does not carry an earlier token. USER and CLIENT replace the header with "Bearer
        // " plus the token, and token errors propagate as UaException.
        if (type == null) {
            type = AuthenticationType.NONE;
        }
        switch (type) {
            case USER:
                requestBuilder.header("Authorization", "Bearer " + getUserAuthToken());
                break;

            case CLIENT:
                requestBuilder.header("Authorization", "Bearer " + getClientAuthToken());
                break;

            case NONE:
            default:
                requestBuilder.removeHeader("Authorization");
                break;
        }

        return requestBuilder;
    }

    private String getDomainUserIdFromAccountLink(UacfVerticalAccountInfo user) {
        // Returns the domain user id of the first MMF link, or null when no link matches.
        for (UacfAccountLink accountLink : user.getAccountLinks()) {
            if (accountLink.getDomain() == UacfUserAccountDomain.MMF) {
                return accountLink.getDomainUserId();
            }
        }

        return null;
    }

    /**
     * Without an analytics manager, the failure reason is reported through the logger instead.
     */
    private void trackAuthFailureEvent(String eventName, Exception reasonException) {
        if (analyticsManager == null) {
            MmfLogger.reportError("AuthenticationManager unable to send auth failure event to answers!", reasonException);
        } else {
            analyticsManager.trackAuthenticationFailure(eventName, reasonException);
        }
    }

    private void trackAuthSuccessEvent(String eventName) {
        if (analyticsManager == null) {
            // A new NullPointerException is created only to give the report a stack trace; nothing
            // is thrown.
            MmfLogger.reportError("AuthenticationManager unable to send auth success event to answers!", new NullPointerException());
        } else {
            analyticsManager.trackAuthenticationSuccess(eventName);
        }
    }
}
