package com.velvadex.android.auth.login;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.storage.UserInfo;

import javax.inject.Inject;

/**
 * Clears the settings that belong to a signed-in user (live tracking and social posting), so that
 * a new user does not inherit the previous user's choices.
 */
public class ClearUserSettingsProcess {

    @Inject
    public ClearUserSettingsProcess() {
    }

    public void process() {
        MmfLogger.info("ClearUserSettingsProcess clearing user settings.");
        UserInfo.setLiveTracking(false);
        for (SocialNetwork network : SocialNetwork.values()) {
            UserInfo.setSocialPostOnStart(network, false);
            UserInfo.setSocialPostOnInterval(network, false);
            UserInfo.setSocialPostOnFinish(network, false);
        }
    }
}
