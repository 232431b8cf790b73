package com.velvadex.android.sync.engine;

import android.content.SharedPreferences;

import com.velvadex.android.checker.FeatureChecker;
import com.fennora.sync.provider.internal.model.SyncOpBase;

import io.uacf.dataseries.sdk.UacfDataseriesStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Sync state of the signed-in user (the prefs are keyed by user): which modes the main sync op runs
 * (notifications only while the inbox feature is on) and the sync token of each mode.
 */
public class MmfSyncOpDelegate implements SyncOpBase.Delegate {

    private static final String TOKEN_KEY_PREFIX = "sync_token_";
    /** A token this old makes the next sync of the mode a full one. */
    private static final String EXPIRED_TOKEN = "1970-01-01T00:00:00.000Z";

    private final FeatureChecker featureChecker;
    private final SharedPreferences prefs;
    private final UacfDataseriesStore uacfDataseriesStore;

    public MmfSyncOpDelegate(FeatureChecker featureChecker, SharedPreferences prefs, UacfDataseriesStore uacfDataseriesStore) {
        this.featureChecker = featureChecker;
        this.prefs = prefs;
        this.uacfDataseriesStore = uacfDataseriesStore;
    }

    @Override
    public List<String> getSyncModes() {
        List<String> modes = new ArrayList<>();
        if (featureChecker.hasNotificationInboxFeature()) {
            modes.add(MmfSyncModes.ImportNotification.name());
        }
        modes.add(MmfSyncModes.ImportDataseries.name());
        return modes;
    }

    @Override
    public String getSyncToken(String mode) {
        return prefs.getString(TOKEN_KEY_PREFIX + mode, null);
    }

    @Override
    public void setSyncToken(String mode, String token) {
        prefs.edit().putString(TOKEN_KEY_PREFIX + mode, token).apply();
    }

    /**
     * Keeps the tokens but makes each one too old, so the next sync of every mode is a full one.
     */
    public void expireSyncToken() {
        SharedPreferences.Editor editor = prefs.edit();
        for (MmfSyncModes mode : MmfSyncModes.values()) {
            if (prefs.contains(TOKEN_KEY_PREFIX + mode.name())) {
                editor.putString(TOKEN_KEY_PREFIX + mode.name(), EXPIRED_TOKEN);
            }
        }
        editor.apply();
    }

    public void removeSyncToken() {
        SharedPreferences.Editor editor = prefs.edit();
        for (MmfSyncModes mode : MmfSyncModes.values()) {
            editor.remove(TOKEN_KEY_PREFIX + mode.name());
        }
        editor.apply();
    }

    /**
     * Forgets what was synced in these modes: their tokens, and the local dataseries for ImportDataseries.
     */
    public void purgeStateForImportModes(MmfSyncModes... modes) {
        SharedPreferences.Editor editor = prefs.edit();
        for (MmfSyncModes mode : modes) {
            editor.remove(TOKEN_KEY_PREFIX + mode.name());
            if (mode == MmfSyncModes.ImportDataseries) {
                uacfDataseriesStore.clear();
            }
        }
        editor.apply();
    }
}
