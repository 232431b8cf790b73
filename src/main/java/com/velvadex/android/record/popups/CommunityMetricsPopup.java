/*
 * A record screen popup. It wants to be shown while PopupSettings still allows the community
 * metrics popup and a nonzero last-request time is stored. Showing it opens a dialog with the
 * stored aggregate distance, formatted short with units, and marks the popup as shown.
 */
package com.velvadex.android.record.popups;

import android.app.AlertDialog;
import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.common.CommunityMetricStorage;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

/**
 * Shows, once after CommunityMetricsChecker asked for it, the community's total distance that the
 * checker stored (in meters), in the user's units.
 */
public class CommunityMetricsPopup extends RecordFragmentPopup {

    @Inject
    @ForActivity
    Context context;

    @Inject
    PopupSettings popupSettings;

    @Inject
    CommunityMetricStorage communityMetricStorage;

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    public CommunityMetricsPopup() {
    }

    @Override
    public boolean shouldShow() {
        // A last-request time of 0 means nothing has been stored yet, so the popup does not ask to
        // be shown.
        return popupSettings.shouldShowCommunityMetrics() && communityMetricStorage.getLastCommunityMetricsRequest() != 0;
    }

    @Override
    public void showPopup() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.community)
                .setMessage(context.getString(R.string.community_metrics_message,
                        distanceFormat.formatShort(communityMetricStorage.getAggregate(), true)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // The popup is marked shown right after the dialog opens, not when OK is pressed, so
        // closing the dialog any other way still counts.
        popupSettings.setCommunityMetricsPopupShown();
    }
}
