/*
 * Fetches a profile photo synchronously: the shared client turns the reference into a URL, and the
 * response body is parsed into UserProfilePhotoImpl.
 */
package com.ua.zenvenix.user.profilephoto;

import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;

/**
 * Profile photos through /v7.2/user_profile_photo/{userId}/.
 */
public class UserProfilePhotoManagerImpl implements UserProfilePhotoManager {

    private final UaApiClient client;

    public UserProfilePhotoManagerImpl(UaApiClient client) {
        this.client = client;
    }

    @Override
    public UserProfilePhoto fetchCurrentProfilePhoto(UserProfilePhotoRef ref) throws UaException {
        return client.get(client.url(ref), UserProfilePhotoImpl.class);
    }
}
