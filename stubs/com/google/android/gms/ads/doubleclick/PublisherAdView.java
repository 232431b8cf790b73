// Stand-in for Google Mobile Ads' PublisherAdView: a banner view. Loading a request fills it with the
// placeholder ad of its size on the main looper (or fails with no fill for an unfilled ad unit) and tells
// its listener.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.PlaceholderAd;

/**
 * Shows no served ad: a filled load adds one child view sized to the first ad size. loadAd checks
 * only that an ad size is set, while Google Mobile Ads also throws when the ad unit ID is unset.
 */
public final class PublisherAdView extends FrameLayout {
    private final PublisherAdSlot slot = new PublisherAdSlot();
    private AdSize[] adSizes = new AdSize[0];
    private PublisherAdRequest lastRequest;
    private boolean destroyed;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        if (adSizes == null || adSizes.length == 0) {
            throw new IllegalArgumentException("The supported ad sizes must contain at least one valid ad size.");
        }
        this.adSizes = adSizes.clone();
    }

    public AdSize getAdSize() {
        return adSizes.length > 0 ? adSizes[0] : null;
    }

    public void setAdUnitId(String adUnitId) {
        slot.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return slot.adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        slot.adListener = adListener;
    }

    public AdListener getAdListener() {
        return slot.adListener;
    }

    public void setAppEventListener(AppEventListener appEventListener) {
        slot.appEventListener = appEventListener;
    }

    public AppEventListener getAppEventListener() {
        return slot.appEventListener;
    }

    public PublisherAdRequest getLastRequest() {
        return lastRequest;
    }

    public void loadAd(PublisherAdRequest request) {
        if (getAdSize() == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        if (destroyed) {
            return;
        }
        lastRequest = request;
        slot.load(new PublisherAdSlot.Answer() {
            @Override
            public void answered(boolean filled) {
                removeAllViews();
                AdSize size = getAdSize();
                if (filled) {
                    addView(PlaceholderAd.createView(getContext()),
                            new LayoutParams(size.getWidthInPixels(getContext()), size.getHeightInPixels(getContext())));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        slot.cancel();
        removeAllViews();
    }
}
