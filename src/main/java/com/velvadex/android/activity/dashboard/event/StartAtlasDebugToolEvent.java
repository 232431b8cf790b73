package com.velvadex.android.activity.dashboard.event;

/**
 * The user opened, from the recovery card, the connected-shoe debug tool.
 */
public class StartAtlasDebugToolEvent {
}
