/*
 * Carries a status post's text, photo URIs and optional feed settings between Android components
 * by flattening them into a Parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order: text, typed URI list, a presence byte, and then privacy and the
 * sharing flag only when settings exist. CREATOR rebuilds instances through that constructor.
 */
package com.velvadex.android.activity.feed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvadex.android.dal.settings.feed.FeedSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * A status post being written: its text, its photos and the privacy and sharing settings it goes
 * out with.
 */
public class CreatePostData implements Parcelable {
    public String post;
    /**
     * Starts as an empty list so that readTypedList in the Parcel constructor has a list to fill.
     */
    public List<Uri> photoUris = new ArrayList<>();
    public FeedSettings feedSettings;

    public CreatePostData() {
    }

    protected CreatePostData(Parcel in) {
        post = in.readString();
        in.readTypedList(photoUris, Uri.CREATOR);
        // This is the presence byte from writeToParcel. A 1 means privacy and the sharing flag
        // follow; a 0 leaves feedSettings null, so a post without settings comes back as null.
        if (in.readByte() == 1) {
            feedSettings = new FeedSettings();
            // Privacy is written with writeValue, so a null privacy is read back as null rather
            // than failing.
            feedSettings.setPrivacy((Long) in.readValue(Long.class.getClassLoader()));
            feedSettings.setHasFacebookShare(in.readByte() == 1);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(post);
        dest.writeTypedList(photoUris);
        dest.writeByte((byte) (feedSettings != null ? 1 : 0));
        if (feedSettings != null) {
            dest.writeValue(feedSettings.getPrivacy());
            dest.writeByte((byte) (feedSettings.getHasFacebookShare() ? 1 : 0));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreatePostData> CREATOR = new Creator<CreatePostData>() {
        @Override
        public CreatePostData createFromParcel(Parcel in) {
            return new CreatePostData(in);
        }

        @Override
        public CreatePostData[] newArray(int size) {
            return new CreatePostData[size];
        }
    };
}
