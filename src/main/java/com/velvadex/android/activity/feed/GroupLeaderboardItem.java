package com.velvadex.android.activity.feed;

public class GroupLeaderboardItem {
}
