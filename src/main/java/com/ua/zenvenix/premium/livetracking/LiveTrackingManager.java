package com.ua.zenvenix.premium.livetracking;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;

/**
 * Live positions shared by friends during their workouts.
 */
public interface LiveTrackingManager {

    /**
     * The live trackings shared with the user.
     */
    Request fetchLiveTrackingList(EntityRef userRef, FetchCallback<EntityList<LiveTracking>> callback);
}
