package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

/**
 * Formats cadence as steps per minute.
 */
public class CadenceFormat extends BaseFormat {

    @Inject
    public CadenceFormat() {
    }

    public String formatRun(int stepsPerMinute, boolean showUnits) {
        String text = String.valueOf(stepsPerMinute);
        return showUnits ? text + " " + res.getString(R.string.stepsPerMinute) : text;
    }

    public String format(int cadence, ActivityType activityType, boolean showUnits) {
        return formatRun(cadence, showUnits);
    }

    public int getName(ActivityType activityType) {
        return R.string.format_cadence_name;
    }
}
