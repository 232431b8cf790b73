package com.velvadex.android.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The identifier used for ad targeting on this install. It is loaded off the main thread by
 * {@link #init}; it is made once and kept in preferences.
 */
@Singleton
public class AdvertisingIdManager {
    private static final String PREFS_NAME = "advertisingId";
    private static final String KEY_ID = "id";

    private final Context context;
    private final CountDownLatch loaded = new CountDownLatch(1);
    private volatile String advertisingId;
    private boolean started;

    @Inject
    public AdvertisingIdManager(@ForApplication Context context) {
        this.context = context;
    }

    /**
     * Starts loading the identifier; later calls do nothing.
     */
    public synchronized void init() {
        if (started) {
            return;
        }
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    advertisingId = loadAdvertisingId();
                } catch (Exception e) {
                    MmfLogger.error("AdvertisingIdManager could not load the advertising id.", e);
                } finally {
                    loaded.countDown();
                }
            }
        }, "AdvertisingIdLoader").start();
    }

    /**
     * @return the identifier, or null while it is not loaded
     */
    public String getAdvertisingId() {
        return advertisingId;
    }

    /**
     * Loads the identifier if needed and waits for it. Must not be called on the main thread.
     */
    public String getAdvertisingIdBlocking() {
        init();
        try {
            loaded.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return advertisingId;
    }

    private String loadAdvertisingId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
