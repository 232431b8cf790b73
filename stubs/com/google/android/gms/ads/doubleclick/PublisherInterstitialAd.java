// Stand-in for Google Mobile Ads' PublisherInterstitialAd: a full-screen ad. Loading a request makes
// the placeholder ad ready on the main looper (or fails with no fill for an unfilled ad unit); show()
// puts it up in a dialog, and closing the dialog tells the listener.
package com.google.android.gms.ads.doubleclick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.PlaceholderAd;

public final class PublisherInterstitialAd {
    private final Context context;
    private final PublisherAdSlot slot = new PublisherAdSlot();
    private boolean loaded;

    public PublisherInterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        if (!TextUtils.isEmpty(slot.adUnitId)) {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        }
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

    public void loadAd(PublisherAdRequest request) {
        slot.load(new PublisherAdSlot.Answer() {
            @Override
            public void answered(boolean filled) {
                loaded = filled;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad can be shown once; it needs an activity to show in. */
    public void show() {
        if (!loaded || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        loaded = false;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(PlaceholderAd.createView(context))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (slot.adListener != null) {
                    slot.adListener.onAdClosed();
                }
            }
        });
        dialog.show();
        if (slot.adListener != null) {
            slot.adListener.onAdOpened();
        }
    }
}
