package com.velvadex.android.commands.deeplink;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

/**
 * Opens the screen of the deep links it accepts.
 */
public abstract class DeepLinkRouter {

    @Inject
    @ForApplication
    protected Context context;

    public abstract void handleRoute(DeepLink deepLink);

    public abstract boolean shouldHandleDeeplink(DeepLink deepLink);

    public abstract boolean isEnabledInsideApp();

    public abstract boolean isEnabledOutsideApp();

    /**
     * Opens the fragment as the root screen of a new host.
     */
    protected void singleIntent(Class<? extends Fragment> fragmentClass, Bundle args) {
        HostActivity.show(context, HostActivity.createHostActivityIntent(context, fragmentClass, args, true));
    }
}
