package com.ua.zenvenix;

import android.os.Parcelable;

/**
 * The URLs of one image in its sizes.
 */
public interface ImageUrl extends Parcelable {
    String getSmall();

    String getMedium();

    String getLarge();

    String getDefaultFeedSize();

    String getCustom(int maxWidth, int maxHeight);
}
