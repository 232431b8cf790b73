package com.velvadex.android.activity.dashboard.event;

/**
 * The user asked, on the recovery card, to learn more about recovery.
 */
public class LearnMoreEvent {
}
