/*
 * Inflates the routes layout and turns its whole root view into a single click target. A tap asks
 * the host activity to show the Route Genius fragment with fresh arguments.
 */
package com.velvadex.android.activity.route;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.route.routegenius.RouteGeniusFragment;
import com.velvadex.android.config.BaseFragment;

/**
 * The routes screen: it offers Route Genius.
 */
public class RoutesFragment extends BaseFragment {

    public static Bundle createArgs(RouteMode routeMode) {
        return new Bundle();
    }

    public enum RouteMode {
        HOME
    }

    @Override
    public String getAnalyticsKey() {
        return "routes";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_routes, container, false);
        // The listener sits on the root view, so a tap on any part of the screen that no clickable
        // child takes opens Route Genius.
        view.setOnClickListener(v -> getHostActivity().show(RouteGeniusFragment.class, RouteGeniusFragment.createArgs()));
        return view;
    }
}
