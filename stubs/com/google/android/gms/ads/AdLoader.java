// Stand-in for Google Mobile Ads' AdLoader for custom template ads: a load hands the listener a
// placeholder ad of the template, with one image asset, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import java.util.Collections;
import java.util.List;

public final class AdLoader {
    private static final String IMAGE_ASSET = "image";

    private final Context context;
    private final NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener loadedListener;
    private final AdListener adListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.loadedListener = builder.loadedListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Every load succeeds with a placeholder, whatever the request, ad unit or
                // template id; unlike the library's loader, this one never calls onAdFailedToLoad.
                loadedListener.onCustomTemplateAdLoaded(new PlaceholderTemplateAd());
            }
        });
    }

    private class PlaceholderTemplateAd implements NativeCustomTemplateAd {
        @Override
        public List<String> getAvailableAssetNames() {
            return Collections.singletonList(IMAGE_ASSET);
        }

        @Override
        public NativeAd.Image getImage(String assetName) {
            final float density = context.getResources().getDisplayMetrics().density;
            final Drawable drawable = PlaceholderAd.createDrawable(context, Math.round(320 * density), Math.round(50 * density));
            return new NativeAd.Image() {
                @Override
                public Drawable getDrawable() {
                    return drawable;
                }
            };
        }

        @Override
        public void performClick(String assetName) {
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void recordImpression() {
        }
    }

    public static final class Builder {
        private final Context context;
        private NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forCustomTemplateAd(String templateId,
                                           NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener loadedListener,
                                           NativeCustomTemplateAd.OnCustomClickListener clickListener) {
            // The template id and the OnCustomClickListener are dropped, so a click only reaches
            // the AdListener's onAdOpened, unlike the library, which hands clicks to that
            // listener.
            this.loadedListener = loadedListener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
