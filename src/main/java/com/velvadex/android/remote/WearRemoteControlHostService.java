package com.velvadex.android.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velvadex.android.common.MmfLogger;

/**
 * Long-running host for the watch remote control, started when the app loads. Commands that a
 * watch sends arrive as intents and are handed to {@link RemoteControllerService}.
 */
public class WearRemoteControlHostService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        MmfLogger.info("WearRemoteControlHostService created.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            startService(RemoteControllerService.createIntent(this, intent.getAction()));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
