package com.velvadex.android.activity.trainingplan;

import android.os.Bundle;

import com.ua.zenvenix.LocalDate;
import com.velvadex.android.config.BaseFragment;

/**
 * Creates a training plan, or a session on the given day.
 */
public class TrainingPlanEntryPointCreateFragment extends BaseFragment {

    public static Bundle createArgs(int requestCode, LocalDate date) {
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putString(ARG_DATE, date.toString());
        return args;
    }

    private static final String ARG_REQUEST_CODE = "requestCode";
    private static final String ARG_DATE = "date";

    @Override
    public String getAnalyticsKey() {
        return "training_plan_create";
    }
}
