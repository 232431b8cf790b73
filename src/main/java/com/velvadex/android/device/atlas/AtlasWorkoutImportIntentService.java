/*
 * An IntentService that asks every remembered shoe wrapper to sync its workouts for each intent it
 * handles, whatever the intent holds; with no remembered shoes it does nothing.
 */
package com.velvadex.android.device.atlas;

import android.app.IntentService;
import android.content.Intent;

import com.velvadex.android.config.Injector;
import com.velvadex.android.device.DeviceManagerWrapper;

import javax.inject.Inject;

/**
 * Imports the workouts of every remembered shoe.
 */
public class AtlasWorkoutImportIntentService extends IntentService {

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    public AtlasWorkoutImportIntentService() {
        super("AtlasWorkoutImportIntentService");
    }

    @Override
    public void onCreate() {
        // Injection follows super.onCreate and comes before onHandleIntent, which needs the device
        // manager.
        super.onCreate();
        ((Injector) getApplication()).getObjectGraph().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        for (AtlasDeviceWrapper wrapper : deviceManagerWrapper.getRememberedAtlasDevices()) {
            wrapper.syncWorkouts();
        }
    }
}
