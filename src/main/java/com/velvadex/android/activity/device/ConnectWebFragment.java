package com.velvadex.android.activity.device;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * Connects the app to another app (a remote connection), by its type.
 */
public class ConnectWebFragment extends BaseFragment {

    public static Bundle createArgs(String remoteConnectionType) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, remoteConnectionType);
        return args;
    }

    private static final String ARG_TYPE = "remoteConnectionType";

    @Override
    public String getAnalyticsKey() {
        return "connect_app";
    }
}
