package com.velvadex.android.activity.dashboard.event;

/**
 * The user asked, on the recovery card, for the explanation of the jump score.
 */
public class ShowInfoEvent {
}
