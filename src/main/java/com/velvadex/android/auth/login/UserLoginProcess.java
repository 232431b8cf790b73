package com.velvadex.android.auth.login;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.auth.UacfVerticalAccountInfoConverter;
import com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.sync.engine.ForegroundSyncEngineCallback;
import com.velvadex.android.sync.engine.MmfEnqueueSyncEvent;
import com.velvadex.android.sync.engine.MmfSyncGroup;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.model.UacfAccountLink;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfUserAccountDomain;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Runs a login and then the post-auth steps. A UaException from login is returned as a failed
 * UserLoginResult instead of being thrown; other exceptions still propagate.
 */
public class UserLoginProcess {

	private static final String TAG = "UserLoginProcess";

	@Inject AuthenticationManager authManager;
	@Inject AppConfig appConfig;
	@Inject AnalyticsManager analyticsManager;
	@Inject EventBus eventBus;
	@Inject Provider<ForegroundSyncEngineCallback> syncEngineCallbackProvider;
	@Inject Provider<UpdateUserCacheProcess> updateUserCacheProcessProvider;
	@Inject Provider<UpdateUserAnalyticsProcess> updateUserAnalyticsProcessProvider;
	@Inject Provider<CheckRecoveryProcess> checkRecoveryProcessProvider;
	@Inject Provider<ClearUserSettingsProcess> clearUserSettingsProcessProvider;
	@Inject Provider<CheckPremiumStatusProcess> checkPremiumStatusProcessProvider;
	@Inject @ForApplication Context context;
	@Inject UacfIdentitySdk uacfIdentitySdk;

	/**
	 * Use this method to login the user using an email and a password.
	 */
	public UserLoginResult process(String emailOrUsername, String password) {
		try {
			// Sits inside the try, so a UaException from this check or from login becomes a failed
			// result. Nothing after it runs.
			Precondition.isConnected(context);
			MmfLogger.info("UserLoginProcess logging in user with email and password.");
			authManager.login(emailOrUsername, password);
		} catch (UaException e) {
			MmfLogger.error("UserLoginProcess failed to login with email and password.", e);
			return new UserLoginResult(false, e);
		}
		// Reached only when login returned without a UaException.
		return postAuthProcess();
	}

	/**
	 * Use this method to login the user using social network tokens.
	 *
	 * @param info   The SocialNetwork and its tokens
	 */
	public UserLoginResult process(SocialManager.SocialLoginInfo info) {
		// A null network throws before the connectivity check and is not turned into a failed
		// result.
		if (info.getSocialNetwork() == null) {
			throw new IllegalArgumentException("SocialNetwork must not be NULL!");
		}
		
		try {
			Precondition.isConnected(context);
			
			MmfLogger.info("UserLoginProcess logging in user with social network tokens. " + info.getSocialNetwork());
			// Only FACEBOOK is handled. Other networks throw UnsupportedOperationException, which
			// is not a UaException, so it escapes this method instead of returning a result.
			switch (info.getSocialNetwork()) {
			case FACEBOOK:
				authManager.loginWithFacebook(appConfig.getFacebookAppId(), info.getUid(), info.getAccessToken());
				break;
			default:
				throw new UnsupportedOperationException("Unsupported SocialNetwork. " + info.getSocialNetwork());
			}
		} catch (UaException e) {
			MmfLogger.error("UserLoginProcess failed to login with social network tokens. " + info.getSocialNetwork(), e);
			return new UserLoginResult(false, e);
		}
		return postAuthProcess();
	}

	/**
	 * After the auth happens let's make sure everything else is happening that
	 * we need to make app work for the user.
	 */
	private UserLoginResult postAuthProcess() {

		// Check to see that the idm account has a panama id.
		if (!hasPanamaUser()) {
			// Returns success with a reconcile user and skips the cache update, settings,
			// analytics and sync below. Callers tell this case apart from a full login by
			// getReconcileUser() being non-null.
			MmfLogger.info("UserLoginProcess auth is missing panama user. panama user must be created.");
			User reconcileUser = UacfVerticalAccountInfoConverter.toUasdkUser(getIdmUser());
			return new UserLoginResult(true, reconcileUser);
		}

		User user = null;
		try {
			// Cache / update your own user.
			user = updateUserCacheProcessProvider.get().process();
			// Assumes process() returned a non-null user; a null here would throw outside the
			// catch.
			MmfLogger.info("UserLoginProcess user self cache updated. "
					+ " id=" + user.getId()
					+ " userName=" + user.getUsername()
					+ " email=" + user.getEmail());
		} catch (UaException e) {
			// If this fails we fail the login process as we need to be able to cache self user.
			MmfLogger.error("UserLoginProcess failed to update user self cache.", e);
			// Logs out so the identity session is not left signed in without a cached self user. A
			// logout failure is only logged, and the failed result is still returned.
			abortLogin();
			return new UserLoginResult(false, e);
		}

		// Best effort: any Exception is logged and login still reports success. A throw in one
		// step skips every later step, including the startup sync, so order matters.
		try {
			// update analytics tracking infomation for the new user that has
			// logged in
			analyticsManager.updateTrackingInfo();

			// clear user specific settings
			clearUserSettingsProcessProvider.get().process();

			// check Premium Status.
			checkPremiumStatusProcessProvider.get().process();

			// Update properties of analytic user
			updateUserAnalyticsProcessProvider.get().process(user);

			// check recovery
			checkRecoveryProcessProvider.get().process();

			// let's sync all the resources (startup)
			eventBus.postAsync(new MmfEnqueueSyncEvent(syncEngineCallbackProvider.get(), MmfSyncGroup.Startup));
		} catch (Exception e) {
			MmfLogger.error("UserLoginProcess failed to update post login systems", e);
		}
		return new UserLoginResult(true);
	}

	private boolean hasPanamaUser() {
		UacfVerticalAccountInfo verticalAccountInfo = uacfIdentitySdk.getCurrentUserAccount();
		// Any one link in the MMF domain is enough. An account with no links returns false.
		for (UacfAccountLink link : verticalAccountInfo.getAccountLinks()) {
			if (link.getDomain() == UacfUserAccountDomain.MMF) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Never throws UacfApiException; the caller's failure result does not depend on logout
	 * succeeding.
	 */
	private void abortLogin() {
		try {
			uacfIdentitySdk.logout();
		} catch (UacfApiException e) {
			MmfLogger.error("UserLoginProcess unable to abort login.", e);
		}
	}

	private UacfVerticalAccountInfo getIdmUser() {
		return uacfIdentitySdk.getCurrentUserAccount();
	}
}
