package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

/**
 * Formats cadence. Workouts hold a foot pod's cadence in strides per minute (one stride per foot
 * cycle); runs and walks show it as steps per minute, twice that. Bikes show it as it is.
 */
public class CadenceFormat extends BaseFormat {

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    public CadenceFormat() {
    }

    public String formatRun(int stridesPerMinute, boolean showUnits) {
        String text = String.valueOf(stridesPerMinute * 2);
        return showUnits ? text + " " + res.getString(R.string.stepsPerMinute) : text;
    }

    public String format(int cadence, ActivityType activityType, boolean showUnits) {
        if (activityType != null && activityTypeManagerHelper.isBike(activityType)) {
            return String.valueOf(cadence);
        }
        return formatRun(cadence, showUnits);
    }

    public int getName(ActivityType activityType) {
        return R.string.format_cadence_name;
    }
}
