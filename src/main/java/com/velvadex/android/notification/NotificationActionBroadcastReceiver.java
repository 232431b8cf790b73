package com.velvadex.android.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the taps on the action buttons of the app's notifications and hands each one, with its
 * action and extras, to NotificationActionIntentService while holding a wake lock; the service
 * releases it when done.
 */
public class NotificationActionBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setComponent(new ComponentName(context, NotificationActionIntentService.class));
        startWakefulService(context, serviceIntent);
    }
}
