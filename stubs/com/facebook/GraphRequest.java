// Stand-in for the Facebook Android SDK's GraphRequest: runs a Graph call against the stand-in
// store on a background thread and reports on the main thread. It answers "me" (GET, the profile
// fields asked for) and "me/feed" (POST, a new post).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public GraphResponse executeAndWait() {
        if (accessToken == null || accessToken.isExpired()) {
            return new GraphResponse(this, null, new FacebookRequestError(FacebookRequestError.INVALID_TOKEN,
                    "An active access token must be used to query information about the current user."));
        }
        String userId = accessToken.getUserId();
        try {
            // This stub answers only these two paths, from the local GraphStore; the SDK sends any
            // path and method to the Graph API over HTTP.
            if ("me".equals(graphPath) && httpMethod == HttpMethod.GET) {
                JSONObject profile = GraphStore.get().profile(userId, parameters.getString("fields"));
                if (profile == null) {
                    return new GraphResponse(this, null, new FacebookRequestError(FacebookRequestError.INVALID_TOKEN,
                            "Error validating access token: the user is not known."));
                }
                return new GraphResponse(this, profile, null);
            }
            if ("me/feed".equals(graphPath) && httpMethod == HttpMethod.POST) {
                if (!accessToken.getPermissions().contains("publish_actions")) {
                    return new GraphResponse(this, null, new FacebookRequestError(200,
                            "(#200) The user hasn't authorized the application to perform this action"));
                }
                String id = GraphStore.get().addPost(userId, parameters);
                return new GraphResponse(this, new JSONObject().put("id", id), null);
            }
            return new GraphResponse(this, null, new FacebookRequestError(FacebookRequestError.UNSUPPORTED,
                    "Unsupported " + httpMethod + " request: " + graphPath));
        } catch (JSONException | FacebookException e) {
            return new GraphResponse(this, null, new FacebookRequestError(1, e.getMessage()));
        }
    }

    public void executeAsync() {
        final Handler handler = new Handler(Looper.getMainLooper());
        // This stub starts a new thread for each call; the SDK runs requests as tasks on its
        // shared executor.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GraphResponse response = executeAndWait();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCompleted(response);
                        }
                    }
                });
            }
        }, "GraphRequest").start();
    }
}
