package com.velvadex.android.activity.dashboard.event;

/**
 * Recovery card tap: the connected shoe's details (gear id null when it has none yet).
 */
public class AtlasDetailEvent {

    public AtlasDetailEvent(String userGearId) {
    }
}
