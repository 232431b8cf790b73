/*
 * Supplies a clock corrected by an SNTP query, for callers that should not rely on the device
 * clock alone. init starts a task only when no NTP answer is held and no task is pending. The task
 * first seeds the cache from the clock offset saved after the last successful query. It then asks
 * the server and, on success, replaces the cache and saves the new offset. currentTimeMillis
 * extrapolates from the cached time and elapsed-realtime pair under the instance lock.
 */
package com.velvadex.android.time;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.dal.ExecutorTask;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * NTP Time Provider
 * Falls back to the last known system clock difference until an NTP answer arrives.
 */
@Singleton
public class NtpSystemTime {
    private static final String SERVER = "2.android.pool.ntp.org";
    private static final long TIMEOUT = 10000;

    private static final String PREF_NAME = "ntpSystemTime";
    /**
     * Holds device clock minus NTP time, in milliseconds, from the last successful query; when
     * missing it reads as 0, so the fallback then equals the device clock.
     */
    private static final String PREF_LAST_SYSTEM_CLOCK_DIFF = "lastSystemClockDiff";

    @Inject
    MmfSystemTime mmfSystemTime;

    private MyNtpInitTask task;
    private boolean hasNtpTime;
    /**
     * cachedNtpTime is the corrected time at the moment cachedNtpElapsedRealtime was read; both
     * are written together under the lock so currentTimeMillis never mixes an old value with a new
     * one, and a cachedNtpTime of 0 means nothing is cached yet.
     */
    private long cachedNtpTime;
    private long cachedNtpElapsedRealtime;

    @Inject
    public NtpSystemTime() { }

    public void init() {
        MmfLogger.debug("init NtpSystemTime using " + SERVER);
        checkForUpdateAsync();
    }

    private void checkForUpdateAsync() {
        // The task field is cleared in onPostExecute, so repeated init calls start at most one
        // query at a time, and none once an NTP answer is held.
        if(!hasNtpTime && task == null) {
            task = new MyNtpInitTask();
            task.execute();
        }
    }

    private void loadFallbackBlocking() {
        SharedPreferences preferences = getPreferences();

        long nowTime =  mmfSystemTime.currentTimeMillis();
        long lastClockDiff = preferences.getLong(PREF_LAST_SYSTEM_CLOCK_DIFF, 0);
        hasNtpTime = false;
        synchronized (this) {
            // Example: a device clock of 2000500 and a saved diff of 500 give 2000000, counted
            // from the elapsedRealtime read on the next line.
            cachedNtpTime = nowTime - lastClockDiff;
            cachedNtpElapsedRealtime = SystemClock.elapsedRealtime();
        }
    }

    private boolean checkForUpdateBlocking() {
        boolean success = true;
        if(!hasNtpTime) {
            SntpClient client = new SntpClient();
            if(client.requestTime(SERVER, (int) TIMEOUT)) {
                hasNtpTime = true;
                synchronized (this) {
                    cachedNtpTime = client.getNtpTime();
                    cachedNtpElapsedRealtime = client.getNtpTimeReference();
                }
                //Save last system clock time diff for fallback
                long lastClockDiff = mmfSystemTime.currentTimeMillis() - currentTimeMillis();
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putLong(PREF_LAST_SYSTEM_CLOCK_DIFF, lastClockDiff);
                editor.apply();
                long difference = mmfSystemTime.currentTimeMillis()- currentTimeMillis();
                MmfLogger.debug("NtpSystemTime success. difference="+difference);
            } else {
                long difference = mmfSystemTime.currentTimeMillis()- currentTimeMillis();
                MmfLogger.debug("NtpSystemTime failed. difference="+difference);
                success = false;
            }
        }
        return success;
    }

    public synchronized long currentTimeMillis() {
        if(cachedNtpTime == 0) {
            return mmfSystemTime.currentTimeMillis();
        } else {
            // Elapsed realtime keeps counting when the device clock is changed; for example,
            // cached 1000000 at elapsed 50000, read at elapsed 53000, gives 1003000.
            return cachedNtpTime + (SystemClock.elapsedRealtime() - cachedNtpElapsedRealtime);
        }
    }

    public boolean hasNtpTime() {
        return hasNtpTime;
    }

    private class MyNtpInitTask extends ExecutorTask<Void,Void,Void> {

        @Override
        protected Void onExecute(Void... params) {
            // Seeding the fallback first gives currentTimeMillis a value while the server request
            // is pending; an exception from the request is only logged and leaves that fallback in
            // place.
            loadFallbackBlocking();
            try {
                checkForUpdateBlocking();
            } catch (Exception e) {
                MmfLogger.error("NtpSystemTime failed.", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Clearing the reference lets a later init call retry when the query did not succeed.
            task = null;
        }
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

}
