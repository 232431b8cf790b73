package com.velvadex.android.activity.route;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * The routes screen.
 */
public class RoutesFragment extends BaseFragment {

    public static Bundle createArgs(RouteMode routeMode) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ROUTE_MODE, routeMode);
        return args;
    }

    private static final String ARG_ROUTE_MODE = "routeMode";

    public enum RouteMode {
        HOME
    }

    @Override
    public String getAnalyticsKey() {
        return "routes";
    }
}
