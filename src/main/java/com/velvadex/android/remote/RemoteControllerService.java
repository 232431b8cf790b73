/*
 * Turns pause, resume and toggle commands into RecordTimer calls. Each intent's action is logged
 * in onHandleIntent and then posted to the main looper, so this service calls the timer only on
 * the main thread. Commands are ignored while no workout is being recorded, and an unknown action
 * does nothing.
 */
package com.velvadex.android.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseIntentService;

import javax.inject.Inject;

/**
 * Carries out the commands that a remote (a watch or a headset button) sends to the recording:
 * pause, resume, or toggle between the two.
 */
public class RemoteControllerService extends BaseIntentService {
    public static final String ACTION_PAUSE = "com.velvadex.android.remote.PAUSE";
    public static final String ACTION_RESUME = "com.velvadex.android.remote.RESUME";
    public static final String ACTION_PAUSE_RESUME = "com.velvadex.android.remote.PAUSE_RESUME";

    @Inject
    RecordTimer recordTimer;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public RemoteControllerService() {
        super("RemoteControllerService");
    }

    public static Intent createIntent(Context context, String action) {
        return new Intent(context, RemoteControllerService.class).setAction(action);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent gives a null action, which matches no command and is ignored.
        final String action = intent != null ? intent.getAction() : null;
        MmfLogger.info("RemoteControllerService command=" + action);
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleCommand(action);
            }
        });
    }

    private void handleCommand(String action) {
        if (!recordTimer.isRecordingWorkout()) {
            return;
        }
        if (ACTION_PAUSE.equals(action)) {
            // Pause only when not already paused, so a repeated pause leaves an existing auto
            // pause or user pause as it is.
            if (!recordTimer.isPaused()) {
                recordTimer.pauseByUser();
            }
        } else if (ACTION_RESUME.equals(action)) {
            resume();
        } else if (ACTION_PAUSE_RESUME.equals(action)) {
            if (recordTimer.isPaused()) {
                resume();
            } else {
                recordTimer.pauseByUser();
            }
        }
    }

    private void resume() {
        // How to resume depends on why the timer stopped: a user pause is resumed, and an auto
        // pause is overridden. If the timer is paused neither way, nothing happens.
        if (recordTimer.isPausedByUser()) {
            recordTimer.resumeByUser();
        } else if (recordTimer.isPausedByAutoPaused()) {
            recordTimer.autoPauseOverride();
        }
    }
}
