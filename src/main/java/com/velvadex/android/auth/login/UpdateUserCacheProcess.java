package com.velvadex.android.auth.login;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.CurrentUserRef;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * Fetches the signed-in user from the server, which also stores it as the cached current user.
 */
public class UpdateUserCacheProcess {

    @Inject UserManager userManager;

    public User process() throws UaException {
        MmfLogger.info("UpdateUserCacheProcess fetching current user from network.");
        return userManager.fetchUser(new CurrentUserRef(), CachePolicy.NETWORK_ONLY);
    }
}
