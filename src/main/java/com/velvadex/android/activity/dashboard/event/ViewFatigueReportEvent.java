package com.velvadex.android.activity.dashboard.event;

public class ViewFatigueReportEvent {
}
