/*
 * Handles two start actions and then stops. A debug message is only written to the log. A gear
 * command's command extra becomes the action of a RemoteControllerService intent. Every start
 * request ends with stopSelf for its start id, and START_NOT_STICKY keeps the system from
 * restarting the service.
 */
package com.velvadex.android.remote;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.Injector;

import javax.inject.Inject;

/**
 * Message channel to the companion app on a Samsung Gear watch. A watch command comes in as an
 * intent and goes to {@link RemoteControllerService}; with no watch connected, outgoing messages
 * are only logged.
 */
public class SamsungGearMessageService extends Service {
    public static final String ACTION_SEND_DEBUG_MESSAGE = "com.velvadex.android.remote.SEND_DEBUG_MESSAGE";
    public static final String ACTION_GEAR_COMMAND = "com.velvadex.android.remote.GEAR_COMMAND";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_COMMAND = "command";

    @Inject
    public SamsungGearMessageService() {
    }

    /**
     * Starts the service with the message in EXTRA_MESSAGE; onStartCommand then writes it to the
     * log.
     */
    public static void sendDebugMessage(Context context, String message) {
        Intent intent = new Intent(context, SamsungGearMessageService.class);
        intent.setAction(ACTION_SEND_DEBUG_MESSAGE);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((Injector) getApplication()).getObjectGraph().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_SEND_DEBUG_MESSAGE.equals(intent.getAction())) {
                String message = intent.getStringExtra(EXTRA_MESSAGE);
                MmfLogger.info("SamsungGearMessageService no watch connected, debug message not delivered: " + message);
            } else if (ACTION_GEAR_COMMAND.equals(intent.getAction())) {
                // A missing command extra gives a null action, which RemoteControllerService
                // matches to no command.
                startService(RemoteControllerService.createIntent(this, intent.getStringExtra(EXTRA_COMMAND)));
            }
        }
        // Stopping by startId leaves the service running if a newer request is still pending.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
