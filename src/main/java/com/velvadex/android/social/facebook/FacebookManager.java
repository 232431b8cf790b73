/*
 * Wraps the Facebook SDK for the app's social features: login with read permissions plus a profile
 * fetch, making sure a publish-capable token exists, posting to the feed, sharing workouts through
 * ShareWorkoutRetriever, turning a friends response into user entities, and logging out. Callers
 * first call registerActivityForSocial and pass the returned FacebookActivityRegistration to login
 * and ensurePublishToken. Results flow back through the inner callback classes to the
 * SocialManager handler interfaces supplied by callers. The publish path chains: token refresh,
 * then a permission check, then a publish login if needed, then a token upload through
 * authenticationManager, and for workout shares the retriever runs last. Besides its injected
 * collaborators, the manager keeps sendTokenToServerTask, which allows one token upload at a time.
 */
package com.velvadex.android.social.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.ShareWorkoutRetriever;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialManager.SocialEnsurePublishHandler;
import com.velvadex.android.social.SocialManager.SocialLoginHandler;
import com.velvadex.android.social.SocialManager.SocialLoginInfo;
import com.velvadex.android.social.SocialManager.SocialRemoveTokensHandler;
import com.velvadex.android.social.SocialManager.VerboseSocialEnsurePublishHandler;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.storage.UserInfo;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;
import com.ua.zenvenix.internal.ImageUrlImpl;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;
import com.ua.zenvenix.user.UserListImpl;
import com.ua.zenvenix.workout.Workout;

import io.uacf.core.api.UacfApiException;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager {

    // Login permissions needed to grant access to:
    //  public_profile user_friends  user_birthday email
    private static final List<String> LOGIN_PERMISSIONS = Arrays.asList("public_profile", "user_friends", "user_birthday", "email");

    // Fields requested from the Facebook "me" request after login.
    private static final String USER_FIELDS = "id, first_name, last_name, name, birthday, email, gender";

    // Facebook Publish permissions request the right to post on a user's behalf.
    public static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

    // Graph path for posting to the user's feed.
    private static final String FACEBOOK_FEED_GRAPH_PATH = "me/feed";

    /**
     * Supplies the host that requestShareWorkout passes to the retriever.
     */
    @Inject
    AppConfig appConfig;


    /**
     * Callback registration, login, logout, token access and feed posts go through this wrapper;
     * only requestLoginInfo builds a GraphRequest directly.
     */
    @Inject
    FacebookSdkWrapper facebookSdkWrapper;

    /**
     * Called inside MySendTokenToServerTask.onExecute to upload the token.
     */
    @Inject
    AuthenticationManager authenticationManager;

    /**
     * requestShareWorkout takes a new instance from this provider for each share, then configures
     * and executes it.
     */
    @Inject
    Provider<ShareWorkoutRetriever> shareWorkoutRetrieverProvider;

    /**
     * Receives the result of the publish login started by checkPublishPermission. Success means
     * the returned token holds every entry of PUBLISH_PERMISSIONS; the handler is then handed on
     * to the token upload. Cancel, error or a token without publish permission end in onFailed and
     * cleanUp.
     */
    private class MyPublishTokenStatusCallback implements FacebookCallback<LoginResult> {

        private SocialEnsurePublishHandler responseHandler;

        public MyPublishTokenStatusCallback(SocialEnsurePublishHandler handler) {
            this.responseHandler = handler;
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            // Covers a login that finished but returned no token, or a token that was not granted
            // publish_actions.
            if (loginResult.getAccessToken() == null
                    || !loginResult.getAccessToken().getPermissions().containsAll(PUBLISH_PERMISSIONS)) {
                responseHandler.onFailed("FacebookManager MyPublishTokenStatusCallback null or no permissions");
                MmfLogger.warn("FacebookManager MyPublishTokenStatusCallback null or no permissions");

                cleanUp();
                return;
            }
            // The handler is not answered here; MySendTokenToServerTask calls onSuccess or
            // onFailed once the upload finishes.
            sendSocialTokensToServer(responseHandler);
        }

        @Override
        public void onCancel() {
            responseHandler.onFailed("FacebookManager MyPublishTokenStatusCallback cancelled");
            MmfLogger.warn("FacebookManager MyPublishTokenStatusCallback cancelled.");

            cleanUp();
        }

        @Override
        public void onError(FacebookException error) {
            MmfLogger.error("FacebookManager MyPublishTokenStatusCallback failed. token=" + getAccessToken(), error);
            responseHandler.onFailed("FacebookManager MyPublishTokenStatusCallback failed - " + error.getMessage());

            cleanUp();
        }

        /**
         * Drops the handler after a final outcome so this callback no longer holds a reference to
         * it.
         */
        private void cleanUp() {
            responseHandler = null;
        }
    }

    /**
     * Receives the result of login(). Success does not answer the handler directly: it starts
     * requestLoginInfo, and MyLoginInfoGraphUserCallback delivers the profile. A cancel goes to
     * onCancelled, kept apart from onFailed.
     */
    public class MyLoginStatusCallback implements FacebookCallback<LoginResult> {

        private SocialLoginHandler responseHandler;

        public MyLoginStatusCallback(SocialLoginHandler handler) {
            this.responseHandler = handler;
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            MmfLogger.debug("FacebookManager MyLoginStatusCallback. Login success. token= " + getAccessToken());
            // Reads permissions from the wrapper's current token rather than from loginResult;
            // only a non-null collection leads on to the profile request.
            if (getPermissions() != null) {
                requestLoginInfo(responseHandler);
            } else {
                responseHandler.onFailed("FacebookManager MyLoginStatusCallback failed");
                MmfLogger.warn("FacebookManager MyLoginStatusCallback failed");
            }
        }

        @Override
        public void onCancel() {
            MmfLogger.warn("FacebookManager MyLoginStatusCallback cancelled.");
            responseHandler.onCancelled();
        }

        @Override
        public void onError(FacebookException error) {
            MmfLogger.error("FacebookManager MyLoginStatusCallback failed. token="
                    + getAccessToken(), error);
            responseHandler.onFailed("FacebookManager MyLoginStatusCallback failed.");
        }
    }

    /**
     * Maps the feed POST response from shareMessage onto the share handler. The handler may be
     * null, and then the response is ignored. Only response.getError() decides between failure and
     * success.
     */
    public class MyGraphRequestCallback implements GraphRequest.Callback {

        SocialManager.SocialShareMessageHandler handler;

        public MyGraphRequestCallback(SocialManager.SocialShareMessageHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onCompleted(GraphResponse response) {
            if (handler == null) {
                return;
            }
            if (response.getError() != null) {
                MmfLogger.warn("FacebookManager MyGraphRequestCallback - onCompleted failed" + " - error = "
                        + response.getError().getErrorMessage());
                handler.onFailure("FacebookManager MyGraphRequestCallback - onCompleted failed");
            } else {
                MmfLogger.debug("FacebookManager MyGraphRequestCallback - onCompleted success");
                handler.onSuccess();
            }
        }
    }

    /**
     * Non-null while a token upload is pending: set in sendSocialTokensToServer and cleared in
     * onPostExecute, so it acts as the one-at-a-time guard.
     */
    private MySendTokenToServerTask sendTokenToServerTask;


    /**
     * Looks up the helper fragment by tag so repeated calls on the same activity reuse one
     * instance. When none exists, commit() queues the add, and the returned registration already
     * holds the new instance.
     */
    public FacebookActivityRegistration registerActivityForSocial(HostActivity activity) {
        FacebookActivityRegistration fragRegistraion = new FacebookActivityRegistration();
        // if fragment does not exist add it to supportFragmentManager
        // else store existing fragment in struct
        fragRegistraion.fragment = (FacebookManagerFragmentHelper) activity.getSupportFragmentManager()
                .findFragmentByTag("FacebookManagerFragment");
        if (fragRegistraion.fragment == null) {
            fragRegistraion.fragment = new FacebookManagerFragmentHelper();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragRegistraion.fragment, "FacebookManagerFragment").commit();
        }
        return fragRegistraion;
    }


    /**
     * Throws UaException if the connectivity check fails, and then nothing below it runs. The
     * outcome arrives later on MyLoginStatusCallback, which is registered before the login call so
     * the SDK has a receiver when the dialog returns.
     */
    public void login(FacebookActivityRegistration reg, SocialLoginHandler responseHandler) throws UaException{
        MmfLogger.info("FacebookManager.login() called");

        // we require network so check the network connection.
        Precondition.isConnected(reg.fragment.getContext());

        facebookSdkWrapper.registerCallback(new MyLoginStatusCallback(responseHandler));

        facebookSdkWrapper.logInWithReadPermissions(reg, LOGIN_PERMISSIONS);

    }


    /**
     * Any token counts; neither its expiry nor its permissions are checked here.
     */
    public boolean isLoggedIn() {
        return (facebookSdkWrapper.getAccessToken() != null);
    }


    /**
     * You are already logged in with publish permissions if you
     * have a current access token whose permissions contain
     * all PUBLISH_PERMISSIONS
     *
     * @return true if user has publish permissions
     */
    public boolean hasPublishToken() {
        // The short-circuit keeps getAccessToken() from being dereferenced when no token exists.
        // Example: permissions {public_profile, email} give false; adding publish_actions gives
        // true.
        return (isLoggedIn() && getAccessToken().getPermissions().containsAll(PUBLISH_PERMISSIONS));
    }

    //Ensure FB Publish Token
    public void ensurePublishToken(FacebookActivityRegistration reg, SocialEnsurePublishHandler handler) {
        // Always tries a refresh first. Both the refresh success and the refresh failure continue
        // into checkPublishPermission, so the handler is answered from there.
        facebookSdkWrapper.refreshAccessToken(new MyAccessTokenRefreshCallback(reg, handler));
    }


    /**
     * Shows no dialog; it only inspects the current permissions. A null collection counts as
     * success. Example: null gives onSuccess; {public_profile} clears the post-on-finish setting
     * and gives onFailed; a set with publish_actions gives onSuccess.
     */
    public void ensurePublishToken(SocialEnsurePublishHandler responseHandler) {
        // Fails only when permissions are known and publish permission is missing.
        if (getPermissions() == null || hasPublishToken()) {
            responseHandler.onSuccess();
        } else {
            // A missing permission also switches off the FACEBOOK post-on-finish setting before
            // the failure is reported.
            UserInfo.setSocialPostOnFinish(SocialNetwork.FACEBOOK, false);

            responseHandler.onFailed("FacebookManager ensurePublishToken - no publish permission");
        }
    }

    private Collection<String> getPermissions() {
        return facebookSdkWrapper.getPermissions();
    }


    /**
     * Logs at debug on each call, and the callbacks also call it when building log messages.
     */
    protected AccessToken getAccessToken() {
        MmfLogger.debug("FacebookManager FB AccessToken request");
        return facebookSdkWrapper.getAccessToken();
    }


    /**
     * The chain is refresh, permission check, optional publish login and token upload, and only
     * then requestShareWorkout. Failures and retries reach responseHandler through
     * MyShareWorkoutSocialEnsurePublishHandler.
     */
    public void shareWorkout(FacebookActivityRegistration reg, final Workout workout, final String message,
                             final SocialManager.SocialShareWorkoutHandler responseHandler) {
        // share workout waits for any token refresh, then it waits for the publish permission check.
        // If the publish permission is in place a post request is made to the server to share the workout
        ensurePublishToken(reg, new MyShareWorkoutSocialEnsurePublishHandler(workout, message, responseHandler));
    }


    /**
     * Share Message
     *
     * @param message to share to facebook
     * @param link to share with the message (can be null)
     */
    public void shareMessage(String message, String link, final  SocialManager.SocialShareMessageHandler handler) {
        // hasPublishToken() already requires isLoggedIn(), so no separate session check is needed.
        if (hasPublishToken()) {  // includes login check
            Bundle urlParams = new Bundle();
            urlParams.putString("message", message);

            // With a null link the key is left out and only the message is posted.
            if (link != null)
            {
                urlParams.putString("link", link);
            }

            // Runs asynchronously; the outcome reaches the handler through MyGraphRequestCallback.
            facebookSdkWrapper.graphRequest(FACEBOOK_FEED_GRAPH_PATH, urlParams, HttpMethod.POST,
                    new MyGraphRequestCallback(handler));

        } else {
            MmfLogger.warn("FacebookManager shareMessage failed. No session or permission.");
            // A null handler is allowed, and then the failure is only logged.
            if (handler != null) {
                handler.onFailure("FacebookManager shareMessage failed. No session or permission.");
            }
        }
    }


    /**
     * Turns a JSONObject of Facebook friends into a list of users
     * and passes it to the fetch callback.
     *
     * @param json The Json object
     * @param fetchCallback receives the user list or an error
     */
    public void parseFacebookFriends(JSONObject json, FetchCallback<EntityList<User>> fetchCallback) {
        // A null json returns without calling fetchCallback at all.
        if (json != null) {
            //we've got an object!
            try {
                // Expects {"data":[{"id":..., "name":...}, ...]}. A missing "data" key, or a
                // missing id or name in any entry, throws JSONException, and the partly built list
                // is dropped.
                JSONArray jArray = json.getJSONArray("data");
                UserListImpl userList = new UserListImpl();
                UserImpl temp;
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);

                    temp = new UserImpl();
                    // Both get("name") and getString("id") throw when the key is absent, which
                    // sends control to the catch below.
                    temp.setDisplayName(jObject.get("name").toString());
                    temp.setId(jObject.getString("id"));

                    ImageUrlImpl imageUrl = new ImageUrlImpl();
                    // Picture URLs come from the id alone. Example: id "42" gives a large URL
                    // ending "42/picture?type=large"; the medium size uses type=square.
                    imageUrl.setLarge(String.format("https://graph.facebook.com/%s/picture?type=large", temp.getId()));
                    imageUrl.setMedium(String.format("https://graph.facebook.com/%s/picture?type=square", temp.getId()));
                    imageUrl.setSmall(String.format("https://graph.facebook.com/%s/picture?type=small", temp.getId()));
                    temp.setUserProfilePhoto(imageUrl);

                    userList.add(temp);
                }
                // On success the error argument is null.
                fetchCallback.onFetched(userList, null);
            } catch (JSONException e) {
                //something went wrong!!!!!!!!
                MmfLogger.error("FacebookManager JSON Error parsing Facebook friends", e);

                // Any parse error reaches the caller as a null list with SERVER_ERROR.
                fetchCallback.onFetched(null, new UaRequestFailedException(UaException.Code.SERVER_ERROR));
            }
        }

    }


    /**
     * Logs out and clears the three FACEBOOK posting settings only when a token exists.
     */
    public void removeTokens(SocialRemoveTokensHandler responseHandler)  {
        if (isLoggedIn()) {
            facebookSdkWrapper.logOut();

            UserInfo.setSocialPostOnFinish(SocialNetwork.FACEBOOK, false);
            UserInfo.setSocialPostOnInterval(SocialNetwork.FACEBOOK, false);
            UserInfo.setSocialPostOnStart(SocialNetwork.FACEBOOK, false);
        }

        // Respond success whether or not there were tokens to remove.
        if (responseHandler != null) {
            // The handler hears success whether or not a logout happened.
            responseHandler.onSuccess();

            // A handler that also implements the verbose interface gets onFinish after onSuccess.
            if (responseHandler instanceof VerboseSocialEnsurePublishHandler) {
                ((VerboseSocialEnsurePublishHandler) responseHandler).onFinish();
            }
        }
    }


    /**
     * Make Facebook Me API GraphRequest
     */
    private void requestLoginInfo(final SocialLoginHandler responseHandler) {
        // Uses the current token; the result goes to MyLoginInfoGraphUserCallback together with
        // the login handler.
        GraphRequest request = GraphRequest.newMeRequest(
                getAccessToken(),
                new MyLoginInfoGraphUserCallback(responseHandler)
        );

        Bundle parameters = new Bundle();
        // Limits the me request to the fields in USER_FIELDS, which the callback reads by name.
        parameters.putString("fields", USER_FIELDS);
        request.setParameters(parameters);
        // Returns at once; the callback runs when the response arrives.
        request.executeAsync();
    }


    /**
     * A null object means the request failed. Otherwise each field is read with optString, which
     * gives "" for a field that is absent, for example when the email was not shared.
     */
    private class MyLoginInfoGraphUserCallback implements GraphRequest.GraphJSONObjectCallback {

        private SocialLoginHandler responseHandler;

        public MyLoginInfoGraphUserCallback(SocialLoginHandler handler) {
            this.responseHandler = handler;
        }

        @Override
        public void onCompleted(JSONObject object, GraphResponse response) {
            if (object == null) {
                MmfLogger.warn("FacebookManager login failed. " + response);
                responseHandler.onFailed("FacebookManager login failed");
            } else {
                SocialLoginInfo info = new SocialLoginInfo();
                info.setSocialNetwork(SocialNetwork.FACEBOOK);
                info.setBirthday(object.optString("birthday"));
                info.setEmail(object.optString("email"));
                info.setFirstName(object.optString("first_name"));
                info.setLastName(object.optString("last_name"));
                info.setGender(object.optString("gender"));
                info.setName(object.optString("name"));
                info.setUid(object.optString("id"));
                // Takes the token from the request that actually ran, so it matches the token that
                // fetched this profile.
                info.setAccessToken(response.getRequest().getAccessToken().getToken());
                responseHandler.onSuccess(info);
            }
        }
    }

    /**
     * @param workout workout to share
     * @param message message to share with the workout
     * @param handler share workout handler
     */
    private void requestShareWorkout(Workout workout, String message,
                                     SocialManager.SocialShareWorkoutHandler handler) {
        // Set up and execute workout retriever.
        ShareWorkoutRetriever shareWorkoutRetriever = shareWorkoutRetrieverProvider.get();
        // The retriever is given the host, the workout, a true flag and the message, then
        // executed; its result comes back on MyShareWorkoutShareWorkoutCallback.
        shareWorkoutRetriever.setParams(appConfig.getHostCanon(), workout, true, message);
        shareWorkoutRetriever.setCallback(new MyShareWorkoutShareWorkoutCallback(handler));
        shareWorkoutRetriever.execute();
    }

    /**
     * Maps the retriever result onto the share handler, and after either outcome calls onFinish on
     * handlers that implement the verbose interface.
     */
    private class MyShareWorkoutShareWorkoutCallback implements SocialManager.ShareWorkoutCallback {

        private SocialManager.SocialShareWorkoutHandler responseHandler;

        public MyShareWorkoutShareWorkoutCallback(SocialManager.SocialShareWorkoutHandler handler) {
            this.responseHandler = handler;
        }

        /**
         * Callback method
         */
        @Override
        public void onDataReceived(Boolean result) {
            // The null check avoids unboxing a null Boolean. Example: null gives failure, FALSE
            // gives failure, TRUE gives success.
            if (result != null && result) {
                responseHandler.onSuccess();
            } else {
                responseHandler.onFailed("FacebookManager MyShareWorkoutShareWorkoutCallback - onDataReceived. No data received");
            }

            if (responseHandler instanceof VerboseSocialEnsurePublishHandler) {
                ((VerboseSocialEnsurePublishHandler) responseHandler).onFinish();
            }
        }

        @Override
        public void onDataError(int response) {
            responseHandler.onFailed("FacebookManager MyShareWorkoutShareWorkoutCallback - failed to shareworkout, Dataerror. response code " + response);

            if (responseHandler instanceof VerboseSocialEnsurePublishHandler) {
                ((VerboseSocialEnsurePublishHandler) responseHandler).onFinish();
            }
        }
    }

    /**
     * Carries the helper fragment from registerActivityForSocial into login and the publish login
     * in checkPublishPermission.
     */
    public class FacebookActivityRegistration {
        public FacebookManagerFragmentHelper fragment;
    }

    private void sendSocialTokensToServer(SocialEnsurePublishHandler handler) {
        // Only one upload runs at a time. Calls while a task is pending do not start another;
        // their handler is told the upload could not be started.
        if (sendTokenToServerTask == null) {
            // Reads the token at call time, for example the token that the publish login has just
            // stored.
            AccessToken accessToken = facebookSdkWrapper.getAccessToken();
            sendTokenToServerTask = new MySendTokenToServerTask(accessToken.getToken(), handler);
            sendTokenToServerTask.execute();
        } else {
            handler.onFailed("FacebookManager sendSocialTokensToServer - token upload already in progress");
        }
    }

    /**
     * Uploads the token through authenticationManager. onExecute stores a UacfApiException instead
     * of letting it propagate, and onPostExecute then reports success or the exception's message.
     */
    private class MySendTokenToServerTask extends ExecutorTask<Void, Void, Void> {
        private String token;
        private SocialEnsurePublishHandler socialEnsurePublishHandler;
        private UacfApiException exception;

        public MySendTokenToServerTask(String token, SocialEnsurePublishHandler socialEnsurePublishHandler) {
            this.token = token;
            this.socialEnsurePublishHandler = socialEnsurePublishHandler;
        }

        @Override
        protected Void onExecute(Void... params) {
            try {
                // Only UacfApiException is caught here; any other exception is not.
                authenticationManager.updateFacebookAccessToken(token);
            } catch (UacfApiException e) {
                this.exception = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (exception == null) {
                this.socialEnsurePublishHandler.onSuccess();
            } else {
                this.socialEnsurePublishHandler.onFailed(exception.getMessage());
            }
            // Clearing the field here is what lets the next sendSocialTokensToServer call start a
            // new upload; no other method resets it.
            this.socialEnsurePublishHandler = null;
            sendTokenToServerTask = null;
        }
    }

    /**
     * FB AccessToken Refresh Callback
     */

    private class MyAccessTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {

        /**
         * Answers either through an immediate onSuccess or through the publish-login callback
         * chain.
         */
        private SocialEnsurePublishHandler responseHandler;
        private FacebookActivityRegistration reg;

        public MyAccessTokenRefreshCallback(FacebookActivityRegistration reg, SocialEnsurePublishHandler handler) {
            this.reg = reg;
            this.responseHandler = handler;
        }

        @Override
        public void OnTokenRefreshed(AccessToken accessToken) {
            // Store the refreshed token, then check that it carries publish permission
            facebookSdkWrapper.setAccessToken(accessToken);

            // onStart is called only when the refresh succeeds, not on the failure path.
            if (responseHandler instanceof VerboseSocialEnsurePublishHandler) {
                ((VerboseSocialEnsurePublishHandler) responseHandler).onStart();
            }

            checkPublishPermission();
            MmfLogger.debug("FacebookManager AccessToken refresh success");

        }

        @Override
        public void OnTokenRefreshFailed(FacebookException exception) {
            // Fall back to checking publish permission with the current token.
            MmfLogger.warn("FacebookManager MyAccessTokenRefreshCallback - FB AccessToken refresh failed", exception);

            // A failed refresh still goes on to the check, using whatever token is currently held.
            checkPublishPermission();
        }

        // Call back for ensure publish token
        private void checkPublishPermission() {
            // With publish permission already present, the handler succeeds at once and no token
            // upload runs. Otherwise a publish login starts, and MyPublishTokenStatusCallback
            // later uploads the token.
            if (!hasPublishToken()) {
                // Registered before the login call so the SDK has a receiver when the dialog
                // returns.
                facebookSdkWrapper.registerCallback(new MyPublishTokenStatusCallback(responseHandler));
                facebookSdkWrapper.logInWithPublishPermissions(reg, PUBLISH_PERMISSIONS);
            } else {
                responseHandler.onSuccess();
            }
        }
    }

    /**
     * Facebook share Workout Token waiting class
     *
     */
    private class MyShareWorkoutSocialEnsurePublishHandler implements SocialEnsurePublishHandler {

        /**
         * Holds the share arguments until the publish-token check ends. onSuccess starts
         * requestShareWorkout with them; a failure reason is prefixed and passed on, and a retry
         * hands the message back through onRetry.
         */
        private Workout workout;
        private String message;
        private SocialManager.SocialShareWorkoutHandler responseHandler;

        public MyShareWorkoutSocialEnsurePublishHandler(Workout workout, String message,
                                                        SocialManager.SocialShareWorkoutHandler handler) {
            this.workout = workout;
            this.message = message;
            this.responseHandler = handler;
        }

        @Override
        public void onSuccess() {
            requestShareWorkout(workout, message, responseHandler);
        }

        @Override
        public void onFailed(String reason) {
            responseHandler.onFailed("FacebookManager MyShareWorkoutSocialEnsurePublishHandler - onFailed. Failed to share workout - " + reason);
        }

        @Override
        public void onRetry() {
            responseHandler.onRetry(message);
        }
    }

}
