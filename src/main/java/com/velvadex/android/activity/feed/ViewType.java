package com.velvadex.android.activity.feed;

public enum ViewType {
}
