package com.velvadex.android.activity.trainingplan.recurring;

import android.os.Bundle;

import com.ua.zenvenix.LocalDate;
import com.velvadex.android.config.BaseFragment;

/**
 * Creates a recurring training plan starting on the given date.
 */
public class RecurringPlanCreateFragment extends BaseFragment {

    public static Bundle createArgs(LocalDate startDate) {
        Bundle args = new Bundle();
        args.putInt(ARG_START_YEAR, startDate.getYear());
        args.putInt(ARG_START_MONTH, startDate.getMonth());
        args.putInt(ARG_START_DAY, startDate.getDayOfMonth());
        return args;
    }

    private static final String ARG_START_YEAR = "startYear";
    private static final String ARG_START_MONTH = "startMonth";
    private static final String ARG_START_DAY = "startDay";

    @Override
    public String getAnalyticsKey() {
        return "recurring_plan_create";
    }
}
