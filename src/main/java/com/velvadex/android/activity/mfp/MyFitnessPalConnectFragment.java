/*
 * Shows whether the current user has a MyFitnessPal remote connection on the server, and offers
 * Connect while there is none. Each resume, and each activity result with the MFP authorize
 * request code, runs MyConnectionLoader on the serial executor. The loader asks for the
 * remote-connection list filtered by user and connection type and reports whether it has any
 * items. Its onPostExecute then sets the status text and hides Connect while connected; a failed
 * read leaves both views as they were.
 */
package com.velvadex.android.activity.mfp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.myfitnesspal.android.sdk.MyFitnessPal;
import com.velvadex.android.R;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.BaseListRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The nutrition screen: whether the server has the user's MyFitnessPal connection, with Connect
 * while not. The host's MfpApiManager saves the sign-in result; this screen then re-reads it.
 */
public class MyFitnessPalConnectFragment extends BaseFragment {

    public static Bundle createArgs(String accessToken, String refreshToken, boolean showNutrition) {
        return new Bundle();
    }

    @Inject
    RemoteConnectionInternalManager remoteConnectionInternalManager;
    @Inject
    MyFitnessPal myFitnessPal;
    @Inject
    UserManager userManager;
    @Inject
    UaExceptionHandler exceptionHandler;

    /**
     * Set in onCreateViewSafe and read by the loader's onPostExecute, which runs only while the
     * fragment is added.
     */
    private TextView status;
    private View connect;

    @Override
    public String getAnalyticsKey() {
        return "nutrition";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.nutrition);
        View view = inflater.inflate(R.layout.fragment_mfp_connect, container, false);
        status = (TextView) view.findViewById(R.id.mfp_status);
        connect = view.findViewById(R.id.mfp_connect);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.trackGenericEvent("mfp_connect_start");
                // started from the host, whose onActivityResult hands the tokens to MfpApiManager
                myFitnessPal.authorize(getActivity(), MfpApiManager.REQUEST_CODE_MFP_AUTHORIZE);
            }
        });
        return view;
    }

    @Override
    public void onResumeSafe() {
        // Re-read on every resume, so coming back from elsewhere shows the server's current state.
        new MyConnectionLoader().executeSerial();
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if (requestCode == MfpApiManager.REQUEST_CODE_MFP_AUTHORIZE) {
            new MyConnectionLoader().executeSerial();
        }
    }

    /** Reads the connection on the serial worker, so after any save MfpApiManager queued there. */
    private class MyConnectionLoader extends ExecutorTask<Void, Void, Boolean> {
        @Override
        protected Boolean onExecute(Void... params) {
            // LinkedHashMap keeps the query parameters in insertion order: user first, then
            // connection type.
            Map<String, String> query = new LinkedHashMap<>();
            query.put("user", userManager.getCurrentUserRef().getId());
            query.put("remote_connection_type", "myfitnesspal");
            try {
                JsonElement page = remoteConnectionInternalManager.fetchRemoteConnectionInternalList(
                        new BaseListRef<Object>(UrlBuilderInternalImpl.GET_REMOTE_CONNECTION_INTERNAL_LIST_URL, query));
                // No _embedded object, or an empty items array, gives false; one or more items
                // gives true.
                JsonObject embedded = page.getAsJsonObject().getAsJsonObject("_embedded");
                return embedded != null && embedded.getAsJsonArray("items").size() > 0;
            } catch (UaException e) {
                // A failed request goes to the exception handler, and null is returned to mean
                // "unknown" rather than "not connected".
                exceptionHandler.handleException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Boolean connected) {
            // Nothing is updated once the fragment has left its activity or when the read failed,
            // so the status keeps its previous text.
            if (!isAdded() || connected == null) {
                return;
            }
            status.setText(connected ? R.string.mfp_connected : R.string.mfp_not_connected);
            // When connected, Connect is removed from the layout; otherwise it is shown.
            connect.setVisibility(connected ? View.GONE : View.VISIBLE);
        }
    }
}
