package com.velvadex.android.record;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Recording across process restarts: a workout that was being recorded when the process died is
 * taken up again by restarting the record service.
 */
@Singleton
public class RecordManager {

    private final Context context;
    private final RecordTimer recordTimer;

    @Inject
    public RecordManager(@ForApplication Context context, RecordTimer recordTimer) {
        this.context = context;
        this.recordTimer = recordTimer;
    }

    public void checkRecovery() {
        if (recordTimer.isRecordingWorkout()) {
            MmfLogger.info("RecordManager recovering a recording in progress");
            Intent intent = new Intent(context, RecordService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }
}
