/*
 * Builds and restores references to a friendship between two users, whose id joins the sender's
 * and the receiver's user ids with an underscore. The builder collects both ids and build() joins
 * them, passing a null href so that the constructor derives one from PATH. The parcel creator
 * rebuilds a reference from two strings read in order.
 */
package com.ua.zenvenix.friendship;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.EntityRef;

/**
 * A friendship is named by its two users: its id is "fromUserId_toUserId".
 */
public class FriendshipRef extends BaseReference<Friendship> {

    public static final String PATH = "/v7.2/friendship/";

    public FriendshipRef(String id, String href) {
        // A null href, as build() always passes, is replaced by one that hrefOf makes from PATH
        // and the id.
        super(id, href != null ? href : hrefOf(PATH, id));
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String fromUserId;
        private String toUserId;

        public Builder setFromUser(String fromUserId) {
            this.fromUserId = fromUserId;
            return this;
        }

        public Builder setToUser(EntityRef toUser) {
            // Only the referenced user's id is kept, and a null toUser throws here.
            this.toUserId = toUser.getId();
            return this;
        }

        public FriendshipRef build() {
            // For example, fromUserId "12" and a user ref with id "34" give the id "12_34".
            return new FriendshipRef(fromUserId + "_" + toUserId, null);
        }
    }

    public static final Parcelable.Creator<FriendshipRef> CREATOR = new Parcelable.Creator<FriendshipRef>() {
        @Override
        public FriendshipRef createFromParcel(Parcel source) {
            // The strings are read as id, then href; a null href read back is derived again by the
            // constructor.
            return new FriendshipRef(source.readString(), source.readString());
        }

        @Override
        public FriendshipRef[] newArray(int size) {
            return new FriendshipRef[size];
        }
    };
}
