package com.velvadex.android.auth;

import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;

/**
 * Turns an identity account into an unsaved SDK user, e.g. to prefill the user that must still be
 * created for an identity account with no MMF link.
 */
public class UacfVerticalAccountInfoConverter {

    public static User toUasdkUser(UacfVerticalAccountInfo accountInfo) {
        UserImpl user = new UserImpl();
        user.setUacfId(accountInfo.getUacfUserId());
        user.setEmail(accountInfo.getEmail());
        return user;
    }
}
