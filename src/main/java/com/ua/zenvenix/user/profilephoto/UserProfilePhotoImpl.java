/*
 * Reads a profile photo's small, medium and large image URLs from JSON. Only the large one is
 * exposed, and a reference exists only when the entity has an id.
 */
package com.ua.zenvenix.user.profilephoto;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ApiEntity;

public class UserProfilePhotoImpl extends ApiEntity implements UserProfilePhoto {

    @SerializedName("small")
    private String small;
    @SerializedName("medium")
    private String medium;
    @SerializedName("large")
    private String large;

    @Override
    public UserProfilePhotoRef getRef() {
        return getId() == null ? null : new UserProfilePhotoRef(getId(), getLinkHref("self"));
    }

    @Override
    public String getLargeImageURL() {
        return large;
    }
}
