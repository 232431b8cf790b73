package com.velvadex.android.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Hands each tap on a notification action button, with its extras, to
 * NotificationActionIntentService under a wake lock that the service releases when done.
 */
public class NotificationActionBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setComponent(new ComponentName(context, NotificationActionIntentService.class));
        startWakefulService(context, serviceIntent);
    }
}
