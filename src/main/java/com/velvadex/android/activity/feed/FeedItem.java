package com.velvadex.android.activity.feed;

public abstract class FeedItem {
}
