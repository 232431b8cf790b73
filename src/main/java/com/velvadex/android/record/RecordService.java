/*
 * Keeps a foreground notification up while RecordTimer reports that a workout is being recorded.
 * Each start request checks that state again, so starting the service again after a pause or
 * resume also refreshes the notification's text and button.
 */
package com.velvadex.android.record;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.Injector;

import javax.inject.Inject;

/**
 * Keeps the process in the foreground while a workout is recorded; stops itself otherwise.
 */
public class RecordService extends Service {

    @Inject
    RecordTimer recordTimer;

    @Inject
    RecordNotificationManager recordNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        ((Injector) getApplication()).getObjectGraph().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (recordTimer.isRecordingWorkout()) {
            // Calling startForeground again with the same id replaces the notification already
            // shown.
            startForeground(RecordNotificationManager.NOTIFICATION_ID, recordNotificationManager.buildRecordingNotification());
            return START_STICKY;
        }
        // Passing startId stops the service only if no newer start request has come in since.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
