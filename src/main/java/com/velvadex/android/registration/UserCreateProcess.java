package com.velvadex.android.registration;

import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.auth.login.UserLoginProcess;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.UserCreateEvent;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.sync.engine.MmfEnqueueSyncEvent;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * This class runs registration as separate server calls. Only a failure to create the user, or a
 * failed login after an email-in-use error, stops it early.
 */
public class UserCreateProcess {

    @Inject EventBus eventBus;
    @Inject AuthenticationManager authManager;
    @Inject Provider<UserLoginProcess> userLoginProcessProvider;
    @Inject UserManager userManager;

    private static final String TAG = "UserCreateProcess";

    /**
     * Registration is broken into several requests to the server: create the user with the
     * required fields, log in, connect the social network if any, then update the optional fields.
     */
    public UserLoginResult process(User standardUser,
                                   String email, String password,
                                   SocialManager.SocialLoginInfo socialLoginInfo) {
        UaException emailInUseException = null;
        //
        // 1. Create the user with only required fields.
        //
        try {
            MmfLogger.info("UserCreateProcess creating user with required fields.");
            userManager.createUser(email, password, createUserWithRequiredFields(standardUser));

            // success
        }
        catch (UaException ex) {

            MmfLogger.warn("UserCreateProcess failed to create user.", ex);
            // An email-in-use error is recognised only by the "integrity" text in the exception.
            // Any other create failure returns at once, with no login attempt and no events.
            if (ex.toString().contains("\"integrity\"")) {
                emailInUseException = ex;
                // continue towards email in use
            }
            else {
                return new UserLoginResult(false, ex);
            }
        }


        //
        // 2. Login / Connect the newly created user with the email/password credential
        UserLoginResult loginResult;
        if (emailInUseException != null) {
            // If email in use, attempt to login with email / password
            MmfLogger.info("UserCreateProcess email in use error. attempting login with email and password.");
            // If the email is already registered, the process tries to log in to that existing
            // account with the supplied password. If that fails, it falls back to the social
            // login.
            loginResult = userLoginProcessProvider.get().process(email, password);

            // Fall back to logging in with social network info.
            if (loginResult.getUaException() != null && socialLoginInfo != null) {
                MmfLogger.info("UserCreateProcess email in use error. attempting login with social network.");
                loginResult = userLoginProcessProvider.get().process(socialLoginInfo);
            }

            // If login still failed, then we have no user, and cannot continue..
            if (loginResult.getUaException() != null) {
                MmfLogger.warn("UserCreateProcess email in use error. failed to login. abort.");
                // The returned result carries the original create exception, not the login
                // exception, and is flagged as email in use.
                loginResult = new UserLoginResult(false, emailInUseException);
                loginResult.setEmailInUse(true);
                return loginResult;
            }
        }
        else {
            // Log in as a newly created user.
            MmfLogger.info("UserCreateProcess logging into created user.");
            loginResult = userLoginProcessProvider.get().process(email, password);
        }


        //
        // 3a. Social user handling... (only when there is a social network)
        //
        if (loginResult.getUaException() != null && socialLoginInfo != null) {
            // Login failed, try logging in with social network access token.
            MmfLogger.info("UserCreateProcess Login failed with username and password. attempting login with social network.");
            // This is reached only for a newly created user, because the email-in-use path has
            // already returned if its login failed.
            loginResult = userLoginProcessProvider.get().process(socialLoginInfo);
        }
        // 3b. Connect created user with social network access token
        else if (socialLoginInfo != null) {
            // Reached after a successful login, including a login into an existing account found
            // through email in use. That account then gets connected to the social token.
            try {
                MmfLogger.info("UserCreateProcess connecting created user with facebook token.");
                // A failed connect is only logged, and registration goes on.
                authManager.connectWithFacebook(socialLoginInfo.getAccessToken());
            }
            catch (UaException ex) {
                // just log if facebook did not get connected
                MmfLogger.error("UserCreateProcess failed to connect created account with facebook token.", ex);
            }
        }


        //
        // 4. Update the user with optional fields (Location, TimeZone, DisplayMeasurementSystem, PreferredLanguage).
        //
        if (loginResult.isSuccess()) {
            try {

                MmfLogger.info("UserCreateProcess updating user with optional fields.");
                // Returns null when there is no current user, and then the update is skipped.
                User currentUser = updateUserWithOptionalFields(standardUser);
                if (currentUser != null) {
                    userManager.updateUser(currentUser);

                }
            }

            catch (UaException ex) {
                // A failed update of optional fields does not fail registration. The login result
                // is returned unchanged.
                MmfLogger.error(" unable to update created user with optional fields.", ex);
            }
        }

        // Post login event after updating a user.
        eventBus.postAsync(new UserCreateEvent());

        // These events are posted on every path that gets past step 2, whether or not the login
        // succeeded.
        eventBus.postAsync(new MmfEnqueueSyncEvent());
        return loginResult;
    }


    /**
     * Only the required fields are copied for the create call. The optional fields wait until a
     * user is logged in.
     */
    private User createUserWithRequiredFields(User standardUser) {
        User userData = userManager.newUser();
        userData.setUacfId(standardUser.getUacfId());
        userData.setEmail(standardUser.getEmail());
        userData.setFirstName(standardUser.getFirstName());
        userData.setLastName(standardUser.getLastName());
        userData.setGender(standardUser.getGender());

        // required: birth day
        userData.setBirthdate(standardUser.getBirthdate());

        return userData;
    }

    /**
     * Returns null if no user is logged in. Otherwise it returns the current user with the four
     * optional fields set from standardUser.
     */
    private User updateUserWithOptionalFields(User standardUser) {

        User userData = userManager.getCurrentUser();
        if (userData != null) {
            userData.setLocation(standardUser.getLocation());
            userData.setTimeZone(standardUser.getTimeZone());
            userData.setDisplayMeasurementSystem(standardUser.getDisplayMeasurementSystem());
            userData.setPreferredLanguage(standardUser.getPreferredLanguage());
        }

        return userData;
    }

}
