/*
 * Completes a MyFitnessPal link. onActivityResult takes the result of the authorize request and
 * builds a remote-connection JSON from the returned tokens and the client id. It then saves this
 * on the serial worker for the current user. Every failure is only logged: a wrong request code, a
 * cancelled result, no access token, no user, or a failed save. Callers get nothing back.
 */
package com.velvadex.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.myfitnesspal.android.sdk.MyFitnessPal;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager;
import com.ua.zenvenix.premium.user.UserManager;

/**
 * Links the user's MyFitnessPal account: the tokens its authorization returns are stored on the
 * server as a remote connection of the user.
 */
public class MfpApiManager {
    /**
     * The request code that onActivityResult matches; a result with any other code is ignored.
     */
    public static final int REQUEST_CODE_MFP_AUTHORIZE = 0x4d46;
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_REFRESH_TOKEN = "refresh_token";
    public static final String EXTRA_MFP_USER_ID = "user_id";

    private static final String REMOTE_CONNECTION_TYPE = "myfitnesspal";

    private final RemoteConnectionInternalManager remoteConnectionInternalManager;
    private final MyFitnessPal myFitnessPal;
    private final UserManager userManager;

    public MfpApiManager(Context context, RemoteConnectionInternalManager remoteConnectionInternalManager,
                         MyFitnessPal myFitnessPal, UserManager userManager) {
        this.remoteConnectionInternalManager = remoteConnectionInternalManager;
        this.myFitnessPal = myFitnessPal;
        this.userManager = userManager;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_MFP_AUTHORIZE) {
            return;
        }
        // Only a missing access token counts as failure. The refresh token and MyFitnessPal user
        // id are not checked, so a missing one is written as a JSON null.
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_ACCESS_TOKEN) == null) {
            MmfLogger.warn("MfpApiManager MyFitnessPal authorization did not complete.");
            return;
        }
        // Final so the worker task can use it; the user reference is added later, on the worker.
        final JsonObject remoteConnection = new JsonObject();
        remoteConnection.addProperty("remote_connection_type", REMOTE_CONNECTION_TYPE);
        remoteConnection.addProperty("client_id", myFitnessPal.getClientId());
        remoteConnection.addProperty("access_token", data.getStringExtra(EXTRA_ACCESS_TOKEN));
        remoteConnection.addProperty("refresh_token", data.getStringExtra(EXTRA_REFRESH_TOKEN));
        remoteConnection.addProperty("remote_user_id", data.getStringExtra(EXTRA_MFP_USER_ID));
        // Saved on the serial worker, so a screen that reads the connection state afterwards on it sees it.
        new ExecutorTask<Void, Void, Void>() {
            @Override
            protected Void onExecute(Void... params) {
                // Checked on the worker at save time, so a user who signed out in the meantime is
                // not linked, and the tokens are dropped.
                if (!userManager.hasCurrentUser()) {
                    MmfLogger.warn("MfpApiManager no user to link MyFitnessPal to.");
                    return null;
                }
                remoteConnection.addProperty("user", userManager.getCurrentUserRef().getId());
                try {
                    remoteConnectionInternalManager.createRemoteConnectionInternal(remoteConnection);
                    MmfLogger.info("MfpApiManager MyFitnessPal connected.");
                } catch (UaException e) {
                    MmfLogger.error("MfpApiManager could not save the MyFitnessPal connection.", e);
                }
                return null;
            }
        }.executeSerial();
    }
}
