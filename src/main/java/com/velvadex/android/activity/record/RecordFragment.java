package com.velvadex.android.activity.record;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.EntityRef;

/**
 * The record screen, the app's home. A route handed in the args is the route to follow.
 */
public class RecordFragment extends BaseFragment {
    private static final String ARG_ROUTE_REF = "routeRef";

    public static Bundle createArgs() {
        return new Bundle();
    }

    public static Bundle createArgs(EntityRef routeRef) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ROUTE_REF, routeRef);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "record";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView route = new TextView(getActivity());
        route.setId(R.id.record_route);
        route.setGravity(Gravity.CENTER);
        if (getArguments() != null && getArguments().getParcelable(ARG_ROUTE_REF) != null) {
            route.setText(R.string.record_route_selected);
        }
        return route;
    }

    @Override
    public void onResumeSafe() {
        getHostActivity().setContentTitle(R.string.record_title);
    }
}
