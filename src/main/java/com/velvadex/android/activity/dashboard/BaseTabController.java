package com.velvadex.android.activity.dashboard;

public abstract class BaseTabController {
}
