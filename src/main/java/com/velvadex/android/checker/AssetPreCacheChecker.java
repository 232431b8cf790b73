package com.velvadex.android.checker;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Loads the current user's profile photo once a day, so the navigation drawer and the feed find it
 * cached.
 */
public class AssetPreCacheChecker extends Checker {
    private static final String PREF_NAME = "assetPreCacheChecker";
    private static final long RECHECK_DURATION_MS = TimeUnit.DAYS.toMillis(1);

    @Inject
    UserProfilePhotoManager userProfilePhotoManager;

    @Inject
    public AssetPreCacheChecker() {
    }

    @Override
    protected boolean isUserAuthenticationRequired() {
        return true;
    }

    @Override
    protected long getRecheckDurationInMillis() {
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        try {
            String userId = userManager.getCurrentUserRef().getId();
            userProfilePhotoManager.fetchCurrentProfilePhoto(UserProfilePhotoRef.getBuilder().setId(userId).build());
        } catch (UaException e) {
            MmfLogger.warn("AssetPreCacheChecker failed to load the profile photo. " + e.getMessage());
        }
    }
}
