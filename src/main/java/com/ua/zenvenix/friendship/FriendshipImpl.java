/*
 * A friendship parsed by Gson as an API entity. The target user comes from its to_user link, and
 * parceling round-trips it as one JSON string.
 */
package com.ua.zenvenix.friendship;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ApiEntity;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.user.UserRef;

public class FriendshipImpl extends ApiEntity implements Friendship {

    /**
     * Left package-private so FriendshipManagerImpl can fill in status and message before sending.
     */
    @SerializedName("status")
    FriendshipStatus status;
    @SerializedName("message")
    String message;

    @Override
    public FriendshipRef getRef() {
        String id = getId();
        // With no id yet, there is no reference. The href is taken from the self link.
        return id == null ? null : new FriendshipRef(id, getLinkHref("self"));
    }

    @Override
    public UserRef getToUserRef() {
        return getLink("to_user") == null ? null : new UserRef(getLinkId("to_user"), getLinkHref("to_user"));
    }

    public static final Parcelable.Creator<FriendshipImpl> CREATOR = new Parcelable.Creator<FriendshipImpl>() {
        @Override
        public FriendshipImpl createFromParcel(Parcel source) {
            return UaApiClient.GSON.fromJson(source.readString(), FriendshipImpl.class);
        }

        @Override
        public FriendshipImpl[] newArray(int size) {
            return new FriendshipImpl[size];
        }
    };
}
