/*
 * Deep-link router for location code 45 that, like the connect router, opens ConnectionFragment
 * with default arguments and is enabled inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class AtlasDetailRouter extends DeepLinkRouter {
	private final boolean activeInsideApp = true;
	private final boolean activeOutsideApp = true;

	@Inject
	AtlasDetailRouter() { }

	@Override
	public void handleRoute(DeepLink deepLink) {
		singleIntent(ConnectionFragment.class, ConnectionFragment.createArgs());
	}

	@Override
	public boolean shouldHandleDeeplink(DeepLink deepLink) {
		return deepLink.getLocation() == 45;
	}

	@Override
	public boolean isEnabledInsideApp() {
		return activeInsideApp;
	}

	@Override
	public boolean isEnabledOutsideApp() {
		return activeOutsideApp;
	}
}
