package com.ua.zenvenix.internal;

import android.os.Parcel;

import com.ua.zenvenix.ImageUrl;

/**
 * The small, medium and large URLs of an image.
 */
public class ImageUrlImpl implements ImageUrl {

    private String small;
    private String medium;
    private String large;

    public ImageUrlImpl() {
    }

    @Override
    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    @Override
    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    @Override
    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    /**
     * The feed shows the large image, falling back to the medium one.
     */
    @Override
    public String getDefaultFeedSize() {
        return large != null ? large : medium;
    }

    /**
     * The smallest of the three sizes that still covers the requested box: small up to 100 px,
     * medium up to 300 px, large above.
     */
    @Override
    public String getCustom(int maxWidth, int maxHeight) {
        int max = Math.max(maxWidth, maxHeight);
        if (max <= 100 && small != null) {
            return small;
        } else if (max <= 300 && medium != null) {
            return medium;
        }
        return large != null ? large : (medium != null ? medium : small);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(small);
        dest.writeString(medium);
        dest.writeString(large);
    }

    protected ImageUrlImpl(Parcel in) {
        small = in.readString();
        medium = in.readString();
        large = in.readString();
    }

    public static final Creator<ImageUrlImpl> CREATOR = new Creator<ImageUrlImpl>() {
        @Override
        public ImageUrlImpl createFromParcel(Parcel source) {
            return new ImageUrlImpl(source);
        }

        @Override
        public ImageUrlImpl[] newArray(int size) {
            return new ImageUrlImpl[size];
        }
    };
}
