package com.ua.zenvenix.user.profilephoto;

import com.ua.zenvenix.UaException;

public interface UserProfilePhotoManager {

    /**
     * The profile photo of the user whose id the ref holds.
     */
    UserProfilePhoto fetchCurrentProfilePhoto(UserProfilePhotoRef ref) throws UaException;
}
