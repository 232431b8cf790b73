package com.velvadex.android.activity.dashboard.event;

/**
 * The user asked, on the recovery card, for the details of the connected shoe (the gear id is
 * null when the shoe has none yet).
 */
public class AtlasDetailEvent {

    public AtlasDetailEvent(String userGearId) {
    }
}
