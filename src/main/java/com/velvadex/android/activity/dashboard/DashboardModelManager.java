package com.velvadex.android.activity.dashboard;

public class DashboardModelManager {
}
