/*
 * Shows the plus-app deprecation dialog at most once per instance, and only when the app config
 * reports the plus app and the deprecation rollout assigns its message variant. Callers check
 * shouldShow before calling showPopup, which shows the dialog through the host activity's fragment
 * manager and then sets hasShown.
 */
package com.velvadex.android.record.popups;

import android.content.Context;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.PlusAppDeprecationDialog;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.rollout.RolloutManager;

import javax.inject.Inject;

/**
 * This class will show a PlusAppDeprecationDialog whenever it is requested.
 */
public class PlusAppDeprecationPopup extends RecordFragmentPopup {
    /**
     * Fragment tag the dialog is registered under in the fragment manager.
     */
    private static final String PLUS_APP_TAG = "PlusAppDeprecationDialogFragment";

    /**
     * Kept only in memory, so a new instance starts at false and may show the dialog again.
     */
    private boolean hasShown = false;

    @Inject
    @ForActivity
    Context context;

    @Inject
    AppConfig appConfig;

    @Inject
    RolloutManager rolloutManager;

    @Inject
    public PlusAppDeprecationPopup() {

    }

    @Override
    public void showPopup() {
        PlusAppDeprecationDialog deprecationDialog = new PlusAppDeprecationDialog();
        deprecationDialog.show(((HostActivity) context).getSupportFragmentManager(), PLUS_APP_TAG);
        hasShown = true;
    }

    @Override
    public boolean shouldShow() {
        // Because hasShown is tested first, the config and rollout are not queried again after the
        // dialog has been shown.
        return (!hasShown && (appConfig.isPlusApp() && rolloutManager.shouldShowPlusAppDeprecation()));
    }
}
