/*
 * Friendship states, which Gson maps from the lowercase JSON values none, pending and active.
 */
package com.ua.zenvenix.friendship;

import com.google.gson.annotations.SerializedName;

public enum FriendshipStatus {
    @SerializedName("none")
    NONE,
    @SerializedName("pending")
    PENDING,
    @SerializedName("active")
    ACTIVE
}
