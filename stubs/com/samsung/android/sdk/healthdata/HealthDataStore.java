// Stand-in for the Samsung Health SDK's data store connection. Samsung Health is a host app that can't
// run here: connecting succeeds when its package is installed on the device (PackageManager) and
// reports it as not installed otherwise, as the SDK does on a device without it.
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class HealthDataStore {

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    static final String PLATFORM_PACKAGE = "com.sec.android.app.shealth";

    private final Context context;
    private final ConnectionListener listener;
    private boolean connected;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    Context getContext() {
        return context;
    }

    boolean isConnected() {
        return connected;
    }

    public void connectService() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    context.getPackageManager().getPackageInfo(PLATFORM_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    connected = false;
                    listener.onConnectionFailed(new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED, true));
                    return;
                }
                connected = true;
                listener.onConnected();
            }
        });
    }
}
