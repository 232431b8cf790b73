/*
 * Routes a link that started the host activity from outside the app. The link text is read from
 * the activity's intent, parsed into a DeepLink and offered to the routers in a fixed order. The
 * first router that is enabled from outside and accepts the link opens its screen, and the search
 * stops there; if none matches, the host shows its default home screen.
 */
package com.velvadex.android.commands.deeplink;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.commands.deeplink.routers.AtlasConnectRouter;
import com.velvadex.android.commands.deeplink.routers.AtlasDetailRouter;
import com.velvadex.android.commands.deeplink.routers.NutritionRouter;
import com.velvadex.android.common.MmfLogger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Handles a deep link that opened the app from outside: the first router that accepts it and is
 * enabled from outside the app opens its screen; a link no router takes opens the home screen.
 */
public class ExternalDeepLinkHandler {

    @Inject
    Provider<AtlasConnectRouter> atlasConnectRouterProvider;

    @Inject
    Provider<AtlasDetailRouter> atlasDetailRouterProvider;

    @Inject
    Provider<NutritionRouter> nutritionRouterProvider;

    @Inject
    public ExternalDeepLinkHandler() {
    }

    public void processDeepLink(HostActivity hostActivity) {
        String uriString = hostActivity.getIntent().getStringExtra(HostActivity.EXTRA_DEEPLINK);
        DeepLink deepLink = new DeepLink(uriString);

        // Order decides overlaps: a link that two routers accept goes to the one added earlier in
        // getRouters. isEnabledOutsideApp is tested before shouldHandleDeeplink.
        for (DeepLinkRouter router : getRouters()) {
            if (router.isEnabledOutsideApp() && router.shouldHandleDeeplink(deepLink)) {
                MmfLogger.info("ExternalDeepLinkHandler routing " + deepLink + " to " + router.getClass().getSimpleName());
                router.handleRoute(deepLink);
                return;
            }
        }

        MmfLogger.info("ExternalDeepLinkHandler no route for " + deepLink + ", showing home.");
        hostActivity.showDefaultHome();
    }

    /**
     * Takes each router from its provider on every call, and the order of the adds is the order of
     * trial.
     */
    private List<DeepLinkRouter> getRouters() {
        List<DeepLinkRouter> routers = new ArrayList<>();
        routers.add(atlasConnectRouterProvider.get());
        routers.add(atlasDetailRouterProvider.get());
        routers.add(nutritionRouterProvider.get());
        return routers;
    }
}
