// Stand-in for the UACF core SDK's device id provider: a random id made once and kept in the app's SharedPreferences.
package io.uacf.core.app;

import android.content.Context;
import android.content.SharedPreferences;

import io.uacf.core.interfaces.UacfDeviceIdProvider;

import java.util.UUID;

public class SecureDeviceIdProviderImpl implements UacfDeviceIdProvider {

    private static final String PREFS = "UacfDeviceId";
    private static final String KEY = "device_id";

    private final Context context;

    public SecureDeviceIdProviderImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public synchronized String get() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).commit();
        }
        return id;
    }
}
