/*
 * Injects a GcmRegisterTask provider when the service is created. On each token refresh it logs
 * the refresh and runs a new register task labeled as refresh-triggered.
 */
package com.velvadex.android.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Registers the device again when its push token has to be refreshed.
 */
public class GcmInstanceIdListenerService extends InstanceIDListenerService {

    @Inject
    Provider<GcmRegisterTask> gcmRegisterTaskProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        ((Injector) getApplication()).getObjectGraph().inject(this);
    }

    @Override
    public void onTokenRefresh() {
        MmfLogger.info("GcmInstanceIdListenerService token refresh, registering again.");
        // A fresh task is taken per refresh, since its location is set on the instance before it
        // runs.
        GcmRegisterTask gcmRegisterTask = gcmRegisterTaskProvider.get();
        gcmRegisterTask.setLocation("TOKEN REFRESH");
        gcmRegisterTask.executeSerial();
    }
}
