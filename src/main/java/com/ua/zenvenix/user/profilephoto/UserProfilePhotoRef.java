/*
 * References a user's profile photo by id and href. When no href is given, it falls back to the
 * profile photo path plus the id. A generic builder and a parcel creator build it through the same
 * constructor.
 */
package com.ua.zenvenix.user.profilephoto;

import android.os.Parcelable;

import com.ua.zenvenix.BaseReference;

public class UserProfilePhotoRef extends BaseReference<UserProfilePhoto> {

    public static final String PATH = "/v7.2/user_profile_photo/";

    public UserProfilePhotoRef(String id, String href) {
        super(id, href != null ? href : hrefOf(PATH, id));
    }

    public static Builder<UserProfilePhotoRef> getBuilder() {
        return new Builder<>(UserProfilePhotoRef::new);
    }

    public static final Parcelable.Creator<UserProfilePhotoRef> CREATOR = creatorOf(UserProfilePhotoRef::new, UserProfilePhotoRef[]::new);
}
