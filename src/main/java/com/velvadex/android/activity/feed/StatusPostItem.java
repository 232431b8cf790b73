package com.velvadex.android.activity.feed;

public class StatusPostItem {
}
