package com.velvadex.android.activity.notifications.adapters;

public class NotificationInboxAdapter {
}
