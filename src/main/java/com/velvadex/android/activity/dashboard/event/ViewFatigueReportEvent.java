package com.velvadex.android.activity.dashboard.event;

/**
 * The user asked, on the recovery card, for the fatigue report.
 */
public class ViewFatigueReportEvent {
}
