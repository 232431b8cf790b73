package com.ua.zenvenix.user.profilephoto;

import com.ua.zenvenix.Entity;

/**
 * A user's current profile photo in its sizes.
 */
public interface UserProfilePhoto extends Entity<UserProfilePhotoRef> {

    String getLargeImageURL();
}
