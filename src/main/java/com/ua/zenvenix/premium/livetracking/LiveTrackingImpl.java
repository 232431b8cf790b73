package com.ua.zenvenix.premium.livetracking;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ApiEntity;
import com.ua.zenvenix.user.UserRef;
import com.ua.zenvenix.workout.WorkoutPositionEntry;

import java.util.List;

/**
 * A live tracking as the API holds it: a link to its athlete and the positions sent so far.
 */
public class LiveTrackingImpl extends ApiEntity implements LiveTracking {

    @SerializedName("time_series")
    private List<WorkoutPositionEntry> timeSeries;

    @Override
    public UserRef getUserRef() {
        return getLink("user") == null ? null : new UserRef(getLinkId("user"), getLinkHref("user"));
    }

    @Override
    public List<WorkoutPositionEntry> getTimeSeries() {
        return timeSeries;
    }
}
