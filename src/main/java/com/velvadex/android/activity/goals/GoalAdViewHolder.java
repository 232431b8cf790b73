/*
 * Shows a banner ad as one row of the goal overview list. The constructor finds the row's frame
 * container and keeps the shared ad controller, and bind builds a smart-banner ad view, asks the
 * controller to request an ad for it, and places it in the container.
 */
package com.velvadex.android.activity.goals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.velvadex.android.R;
import com.velvadex.android.ads.AdPosition;
import com.velvadex.android.ads.PublisherAdController;

/**
 * ViewHolder for displaying a banner ad in the goal overview list.
 */
public class GoalAdViewHolder extends RecyclerView.ViewHolder {
    private PublisherAdController publisherAdController;
    private PublisherAdView publisherAdView;
    private FrameLayout adContainer;

    public GoalAdViewHolder(View itemView, PublisherAdController publisherAdController) {
        super(itemView);

        adContainer = (FrameLayout) itemView.findViewById(R.id.adView);
        this.publisherAdController = publisherAdController;
    }

    public void bind() {
        // The null check means a recycled holder that is bound again keeps its existing ad view
        // and does not request a new ad.
        if (publisherAdView == null) {
            publisherAdView = new PublisherAdView(itemView.getContext());
            publisherAdView.setAdSizes(AdSize.SMART_BANNER);
            publisherAdController.requestAd("goal_overview", null, publisherAdView, AdPosition.EMBEDDED);

            // The container is cleared first so it only ever holds this one ad view.
            adContainer.removeAllViews();
            adContainer.addView(publisherAdView);
        }
    }
}
