/*
 * Sends one share request for a saved workout to the server as a background task and reports the
 * outcome to a callback. Callers call setParams and setCallback before execute, because ShareTask
 * reads those fields only when it runs, and each execute starts a new ShareTask over the same
 * fields. The request body carries the workout's server id, the host, the facebook flag and the
 * message. The HTTP status, or 0 when no answer came, passes from onExecute to onPostExecute,
 * where the 2xx range picks the callback method.
 */
package com.velvadex.android.dal.workouts;

import com.velvadex.android.api.AuthenticatedRetrofitClient;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.social.SocialManager;
import com.ua.zenvenix.workout.Workout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Asks the server to share a saved workout (its web link and the user's message) to the user's
 * linked social networks. The callback gets true, or else the HTTP status (0 without an answer).
 */
public class ShareWorkoutRetriever {
    @Inject
    AuthenticatedRetrofitClient retrofitClient;

    @Inject
    CustomUrlBuilder customUrlBuilder;

    /**
     * Read only when ShareTask runs, so whatever these hold at that moment is what gets sent.
     */
    private String hostCanon;
    private Workout workout;
    private boolean postToFacebook;
    private String message;
    private SocialManager.ShareWorkoutCallback callback;

    @Inject
    public ShareWorkoutRetriever() {
    }

    public void setParams(String hostCanon, Workout workout, boolean postToFacebook, String message) {
        this.hostCanon = hostCanon;
        this.workout = workout;
        this.postToFacebook = postToFacebook;
        this.message = message;
    }

    public void setCallback(SocialManager.ShareWorkoutCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        new ShareTask().execute();
    }

    private class ShareTask extends ExecutorTask<Void, Void, Integer> {
        @Override
        protected Integer onExecute(Void... params) {
            Map<String, Object> body = new HashMap<>();
            // A workout without a ref has no server id; the body then carries a null workout_id
            // and the request is still sent.
            body.put("workout_id", workout.getRef() != null ? workout.getRef().getId() : null);
            body.put("host", hostCanon);
            body.put("facebook", postToFacebook);
            body.put("message", message);
            try {
                // A service is created from the base URL on every run. Only an IOException yields
                // 0; a non-2xx answer is logged and its code returned unchanged, so a 404 reaches
                // onDataError(404).
                Response<Map<String, Object>> response = retrofitClient.getClient(customUrlBuilder.getBaseUrl())
                        .create(ShareWorkoutService.class).shareWorkout(body).execute();
                if (!response.isSuccessful()) {
                    MmfLogger.warn("ShareWorkoutRetriever share failed. HTTP " + response.code());
                }
                return response.code();
            } catch (IOException e) {
                MmfLogger.error("ShareWorkoutRetriever share failed.", e);
                return 0;
            }
        }

        /**
         * A 2xx answer is a success; any other status, or 0 when there was no answer, goes to
         * onDataError.
         */
        @Override
        protected void onPostExecute(Integer responseCode) {
            // Without a callback the result is dropped after the request has already run.
            if (callback == null) {
                return;
            }
            if (responseCode >= 200 && responseCode < 300) {
                callback.onDataReceived(true);
            } else {
                callback.onDataError(responseCode);
            }
        }
    }
}
