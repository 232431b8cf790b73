// Stand-in for Google Mobile Ads' NativeAdOptions: how native ad images are handed over.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private final boolean returnUrlsForImageAssets;

    private NativeAdOptions(Builder builder) {
        this.returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
    }

    public static final class Builder {
        private boolean returnUrlsForImageAssets;

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
