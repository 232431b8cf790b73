/*
 * Deep-link router that sends four location codes (23, 24, 40 and 41) to one screen,
 * MyFitnessPalConnectFragment, and is enabled inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.mfp.MyFitnessPalConnectFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class NutritionRouter extends DeepLinkRouter {
	private final boolean activeInsideApp = true;
	private final boolean activeOutsideApp = true;

	@Inject
	public NutritionRouter() { }

	@Override
	public void handleRoute(DeepLink deepLink) {
		loadNutrition();
	}

	@Override
	public boolean shouldHandleDeeplink(DeepLink deepLink) {
		// Any one of the four codes matches; nothing else in the link is looked at.
		return deepLink.getLocation() == 23
				|| deepLink.getLocation() == 24
				|| deepLink.getLocation() == 41
				|| deepLink.getLocation() == 40;
	}

	private void loadNutrition() {
		// Passes null, null and true every time, whatever link arrived.
		singleIntent(MyFitnessPalConnectFragment.class, MyFitnessPalConnectFragment.createArgs(null, null, true));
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
