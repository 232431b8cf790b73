/*
 * Deep-link router that claims links with location code 44 and opens ConnectionFragment with its
 * default arguments through the base class's singleIntent helper.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class AtlasConnectRouter extends DeepLinkRouter {
	private final boolean activeInsideApp = true;
	private final boolean activeOutsideApp = true;

	@Inject
	public AtlasConnectRouter() { }

	@Override
	public void handleRoute(DeepLink deepLink) {
		singleIntent(ConnectionFragment.class, ConnectionFragment.createArgs());
	}

	@Override
	public boolean shouldHandleDeeplink(DeepLink deepLink) {
		// Only the location code is checked, so the rest of the link plays no part in the match.
		return deepLink.getLocation() == 44;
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
