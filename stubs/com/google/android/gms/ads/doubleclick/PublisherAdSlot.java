// Stand-in plumbing for Google Mobile Ads, shared by PublisherAdView and PublisherInterstitialAd: the ad
// unit and listeners an ad is given, and the ad server's answer to a load, on the main looper: no fill for
// an ad unit in PlaceholderAd.UNFILLED, else the placeholder ad.
package com.google.android.gms.ads.doubleclick;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.PlaceholderAd;

final class PublisherAdSlot {
    interface Answer {
        void answered(boolean filled);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    String adUnitId;
    AdListener adListener;
    AppEventListener appEventListener;

    void load(final Answer answer) {
        if (TextUtils.isEmpty(adUnitId)) {
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean filled = !PlaceholderAd.UNFILLED.contains(adUnitId);
                answer.answered(filled);
                if (adListener != null && filled) {
                    adListener.onAdLoaded();
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
