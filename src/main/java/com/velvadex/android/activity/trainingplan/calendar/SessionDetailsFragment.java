package com.velvadex.android.activity.trainingplan.calendar;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * A session of the user's training plan.
 */
public class SessionDetailsFragment extends BaseFragment {

    public static Bundle createArgs(String sessionHref, String planHref) {
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_HREF, sessionHref);
        args.putString(ARG_PLAN_HREF, planHref);
        return args;
    }

    private static final String ARG_SESSION_HREF = "sessionHref";
    private static final String ARG_PLAN_HREF = "planHref";

    @Override
    public String getAnalyticsKey() {
        return "training_plan_session";
    }
}
