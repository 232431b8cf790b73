/*
 * Checks the app's version against a remote JSON status and prompts for an update. checkVersion
 * skips the check when a task is already running or a check succeeded within the last day;
 * otherwise it starts a background task that downloads and parses the status. Only a parsed
 * response records the check time. Failures leave it unset, so the next call tries again. On the
 * result, showDialog picks either a forced update dialog, a dismissible update offer recorded per
 * latest version, or nothing.
 */
package com.velvadex.android.version;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the version status document (the lowest supported and the latest version code) at most
 * once a day. Below the lowest supported version the user must update; below the latest one an
 * update is offered once per latest version.
 */
@Singleton
public class VersionChecker {
    private static final String PREF_NAME = "versionChecker";
    /**
     * Optional replacement for the configured status URL.
     */
    private static final String PREF_URL_OVERRIDE = "versionStatusUrlOverride";
    /**
     * Time of the last parsed response; 0 (unset) means the next call always checks.
     */
    private static final String PREF_LAST_CHECK = "lastCheckTime";
    /**
     * Highest latest version already offered, so each newer version is offered once.
     */
    private static final String PREF_OFFERED_VERSION = "offeredVersionCode";
    private static final long RECHECK_DURATION_MS = TimeUnit.DAYS.toMillis(1);

    @Inject
    @ForApplication
    Context context;

    @Inject
    AppConfig appConfig;

    @Inject
    OkHttpClient okHttpClient;

    /**
     * Stops a second task from starting while one is running.
     */
    private boolean checking = false;

    @Inject
    public VersionChecker() {
    }

    public String getVersionStatusUrlOverride() {
        return getPreferences().getString(PREF_URL_OVERRIDE, null);
    }

    public void setVersionStatusUrlOverride(String url) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (url == null || url.trim().isEmpty()) {
            editor.remove(PREF_URL_OVERRIDE);
        } else {
            editor.putString(PREF_URL_OVERRIDE, url.trim());
        }
        // a new address is read at the next check
        editor.remove(PREF_LAST_CHECK);
        editor.apply();
    }

    public void checkVersion(HostActivity hostActivity) {
        long lastCheck = getPreferences().getLong(PREF_LAST_CHECK, 0);
        long now = System.currentTimeMillis();
        // Clock example: last check 10:00 today, now 18:00, so it skips. If the clock has moved
        // behind the last check, now is below lastCheck and a check runs anyway.
        if (checking || (now - lastCheck < RECHECK_DURATION_MS && now >= lastCheck)) {
            return;
        }
        checking = true;
        new VersionStatusTask(hostActivity).execute();
    }

    private String getVersionStatusUrl() {
        String override = getVersionStatusUrlOverride();
        return override != null ? override : appConfig.getVersionStatusUrl();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void showDialog(final HostActivity hostActivity, VersionStatus status) {
        int versionCode = appConfig.getVersionCode();
        // A status without minimum_version_code parses to 0, which never counts as unsupported.
        final boolean unsupported = versionCode < status.minimumVersionCode;
        // Example: installed 40, latest 42, offered 0, so an offer is made. With offered already
        // 42, nothing is shown until latest becomes 43.
        boolean updateAvailable = versionCode < status.latestVersionCode
                && getPreferences().getInt(PREF_OFFERED_VERSION, 0) < status.latestVersionCode;
        if (!unsupported && !updateAvailable) {
            return;
        }
        // Only the optional offer is recorded; the unsupported dialog shows again at every check.
        if (!unsupported) {
            getPreferences().edit().putInt(PREF_OFFERED_VERSION, status.latestVersionCode).apply();
        }
        if (hostActivity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity)
                .setTitle(unsupported ? R.string.version_unsupported_title : R.string.version_update_title)
                .setMessage(unsupported ? R.string.version_unsupported_message : R.string.version_update_message)
                .setCancelable(!unsupported)
                .setPositiveButton(R.string.version_update_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore(hostActivity);
                        // After the store opens, an unsupported app closes the activity that
                        // showed the dialog.
                        if (unsupported) {
                            hostActivity.finish();
                        }
                    }
                });
        if (!unsupported) {
            builder.setNegativeButton(R.string.version_later_button, null);
        }
        builder.show();
    }

    private void openStore(HostActivity hostActivity) {
        String packageName = hostActivity.getPackageName();
        try {
            // Tries the store app's market scheme first.
            hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Falls back to the store's web page when no app handles the market scheme.
            hostActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static class VersionStatus {
        @SerializedName("minimum_version_code")
        int minimumVersionCode;
        @SerializedName("latest_version_code")
        int latestVersionCode;
    }

    private class VersionStatusTask extends ExecutorTask<Void, Void, VersionStatus> {
        private final HostActivity hostActivity;

        VersionStatusTask(HostActivity hostActivity) {
            this.hostActivity = hostActivity;
        }

        @Override
        protected VersionStatus onExecute(Void... params) {
            // The override address wins over the configured one.
            Request request = new Request.Builder().url(getVersionStatusUrl()).get().build();
            try (Response response = okHttpClient.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    MmfLogger.warn("VersionChecker version status request failed. code=" + response.code());
                    return null;
                }
                VersionStatus status = new Gson().fromJson(response.body().string(), VersionStatus.class);
                // The time is stored only after a response parses, so failed reads don't count
                // toward the daily limit.
                getPreferences().edit().putLong(PREF_LAST_CHECK, System.currentTimeMillis()).apply();
                return status;
            } catch (Exception e) {
                MmfLogger.warn("VersionChecker unable to read the version status. " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(VersionStatus status) {
            if (status != null) {
                showDialog(hostActivity, status);
            }
        }

        @Override
        protected void onFinally() {
            // Clears the flag so a later checkVersion can start another task.
            checking = false;
        }
    }
}
