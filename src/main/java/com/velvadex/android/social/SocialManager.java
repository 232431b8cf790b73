/*
 * Dispatches each social operation by SocialNetwork. Facebook login, publish permission, token
 * removal and on-screen sharing are handed to FacebookManager. Server-side sharing runs through a
 * ShareWorkoutRetriever taken from its Provider, and invites open an SMS or e-mail app. The
 * screen-based calls need the SocialActivityRegistration returned earlier by
 * registerActivityForSocial. An unsupported network is reported through the handler's failure
 * method, except in login, which throws instead.
 */
package com.velvadex.android.social;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.ShareWorkoutRetriever;
import com.velvadex.android.social.facebook.FacebookManager;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.workout.Workout;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The app's entry to the social networks: log in, publish permission, sharing and invites. Facebook
 * goes through FacebookManager; invites to contacts go out by SMS or e-mail.
 */
@Singleton
public class SocialManager {

    public interface SocialLoginHandler {
        void onSuccess(SocialLoginInfo socialLoginInfo);

        void onFailed(String reason);

        void onCancelled();
    }

    public interface SocialEnsurePublishHandler {
        void onSuccess();

        void onFailed(String reason);

        void onRetry();
    }

    /**
     * A publish handler that also hears when the token work starts and ends.
     */
    public interface VerboseSocialEnsurePublishHandler extends SocialEnsurePublishHandler {
        void onStart();

        void onFinish();
    }

    public interface SocialShareWorkoutHandler {
        void onSuccess();

        void onFailed(String reason);

        void onRetry(String workoutComment);
    }

    public interface SocialShareMessageHandler {
        void onSuccess();

        void onFailure(String reason);
    }

    /**
     * Has only a success method; removeTokens calls it straight away for networks without tokens.
     */
    public interface SocialRemoveTokensHandler {
        void onSuccess();
    }

    public interface SocialInviteResponseHandler {
        void onSuccess();

        void onFailure(String error);
    }

    /**
     * Result of the server-side workout share.
     */
    public interface ShareWorkoutCallback {
        void onDataReceived(Boolean result);

        void onDataError(int responseCode);
    }

    /**
     * What a social network told about the user at login.
     */
    public static class SocialLoginInfo implements java.io.Serializable {
        /**
         * Every field is a String or the SocialNetwork enum, so the whole object can be
         * serialized.
         */
        private SocialNetwork socialNetwork;
        private String uid;
        private String accessToken;
        private String email;
        private String name;
        private String firstName;
        private String lastName;
        private String gender;
        private String birthday;

        public SocialNetwork getSocialNetwork() {
            return socialNetwork;
        }

        public void setSocialNetwork(SocialNetwork socialNetwork) {
            this.socialNetwork = socialNetwork;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }

    /**
     * The per-activity helpers the networks need to show their login screens.
     */
    public static class SocialActivityRegistration {
        /**
         * Filled by registerActivityForSocial. login, ensurePublishToken and the screen share hand
         * it to FacebookManager.
         */
        FacebookManager.FacebookActivityRegistration facebookRegistration;
    }

    @Inject
    @ForApplication
    Context context;

    @Inject
    AppConfig appConfig;

    @Inject
    FacebookManager facebookManager;

    @Inject
    Provider<ShareWorkoutRetriever> shareWorkoutRetrieverProvider;

    @Inject
    public SocialManager() {
    }

    /**
     * Wraps the Facebook helper for this activity. The caller keeps the result and passes it to
     * the screen-based calls.
     */
    public SocialActivityRegistration registerActivityForSocial(HostActivity activity) {
        SocialActivityRegistration registration = new SocialActivityRegistration();
        registration.facebookRegistration = facebookManager.registerActivityForSocial(activity);
        return registration;
    }

    /**
     * Only Facebook is supported. Any other network throws UnsupportedOperationException and the
     * handler is never called, unlike in the other operations.
     */
    public void login(SocialNetwork socialNetwork, SocialActivityRegistration registration, SocialLoginHandler handler) throws UaException {
        switch (socialNetwork) {
            case FACEBOOK:
                facebookManager.login(registration.facebookRegistration, handler);
                break;
            default:
                throw new UnsupportedOperationException("Login is not supported for " + socialNetwork);
        }
    }

    public boolean hasPublishToken(SocialNetwork socialNetwork) {
        // Returns false for every network but Facebook, whatever tokens exist.
        return socialNetwork == SocialNetwork.FACEBOOK && facebookManager.hasPublishToken();
    }

    /**
     * An unsupported network calls onFailed with a message naming that network. The handler is
     * dereferenced, so it must not be null.
     */
    public void ensurePublishToken(SocialNetwork socialNetwork, SocialActivityRegistration registration, SocialEnsurePublishHandler handler) {
        switch (socialNetwork) {
            case FACEBOOK:
                facebookManager.ensurePublishToken(registration.facebookRegistration, handler);
                break;
            default:
                handler.onFailed("SocialManager ensurePublishToken - unsupported network " + socialNetwork);
                break;
        }
    }

    public void removeTokens(SocialNetwork socialNetwork, SocialRemoveTokensHandler handler) {
        // Other networks have no tokens here, so success is reported at once, and a null handler
        // is allowed in that case. For Facebook the handler is passed on as given.
        if (socialNetwork == SocialNetwork.FACEBOOK) {
            facebookManager.removeTokens(handler);
        } else if (handler != null) {
            handler.onSuccess();
        }
    }

    /**
     * Shares a workout on the network from a screen, asking for publish permission if needed.
     */
    public void shareWorkout(SocialNetwork socialNetwork, SocialActivityRegistration registration, Workout workout,
                             String message, SocialShareWorkoutHandler handler) {
        // Like ensurePublishToken, an unsupported network fails through the handler instead of
        // throwing.
        switch (socialNetwork) {
            case FACEBOOK:
                facebookManager.shareWorkout(registration.facebookRegistration, workout, message, handler);
                break;
            default:
                handler.onFailed("SocialManager shareWorkout - unsupported network " + socialNetwork);
                break;
        }
    }

    /**
     * Asks the server to share a saved workout, without any screen (after a workout upload).
     */
    public void shareWorkout(Workout workout, boolean postToFacebook, String message, ShareWorkoutCallback callback) {
        // Takes a retriever from the Provider on each call, then sets it up and executes it once.
        ShareWorkoutRetriever retriever = shareWorkoutRetrieverProvider.get();
        // The host comes from AppConfig, and the result arrives through callback.
        retriever.setParams(appConfig.getHostCanon(), workout, postToFacebook, message);
        retriever.setCallback(callback);
        retriever.execute();
    }

    /**
     * Invites friends to the app: from the contacts by e-mail (email true) or by SMS.
     */
    public void sendInvite(HostActivity activity, SocialNetwork socialNetwork, boolean email, SocialInviteResponseHandler handler) {
        // Only CONTACTS is handled; any other network fails through the handler.
        if (socialNetwork != SocialNetwork.CONTACTS) {
            handler.onFailure("SocialManager sendInvite - unsupported network " + socialNetwork);
            return;
        }
        // The subject uses the app name; the body uses the app name and the site URL.
        String subject = context.getString(R.string.friendInviteEmailSubject, appConfig.getAppName());
        String message = context.getString(R.string.friendInviteEmailMessage, appConfig.getAppName(), appConfig.getSiteUrl());
        Intent intent;
        if (email) {
            // SENDTO with a bare mailto: URI limits the choice to e-mail apps and leaves the
            // recipient to the user. smsto: does the same for messaging apps, which read the text
            // from "sms_body".
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, message);
        } else {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", message);
        }
        try {
            activity.startActivity(intent);
            // Success means only that an app was opened, not that a message was sent.
            handler.onSuccess();
        } catch (ActivityNotFoundException e) {
            // startActivity throws ActivityNotFoundException when no installed app handles the URI
            // scheme.
            MmfLogger.warn("SocialManager sendInvite - no app to send the invite.", e);
            handler.onFailure("No app to send the invite.");
        }
    }
}
