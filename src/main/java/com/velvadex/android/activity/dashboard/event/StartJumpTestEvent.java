package com.velvadex.android.activity.dashboard.event;

/**
 * The user asked, on the recovery card, to take a jump test.
 */
public class StartJumpTestEvent {
}
