// Stand-in for Google Mobile Ads' NativeAdOptions: how native ad images are handed over.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
