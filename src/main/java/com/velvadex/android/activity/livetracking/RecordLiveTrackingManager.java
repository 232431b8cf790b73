package com.velvadex.android.activity.livetracking;

public class RecordLiveTrackingManager {
}
