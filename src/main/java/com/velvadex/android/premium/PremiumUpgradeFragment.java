/*
 * Shows the premium screen and tracks that it was viewed. On a tap, or when its arguments ask for
 * it, it binds the billing service through GoogleConfig with the PURCHASE type. createArgs builds
 * the arguments that onCreateViewSafe reads back, and the entry point travels with each analytics
 * event. Results arrive in the listener: on connection GoogleConfig has refreshed the premium
 * status and the binding is released, and on failure a toast is shown.
 */
package com.velvadex.android.premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.google.GoogleConfig;

import javax.inject.Inject;

/**
 * The premium upgrade screen: what premium is and a button that starts the purchase in the Play
 * store. Without a reachable store the purchase cannot start and the user is told so.
 */
public class PremiumUpgradeFragment extends BaseFragment {
    private static final String ARG_FROM_NAVIGATION_MENU = "fromNavigationMenu";
    private static final String ARG_START_PURCHASE = "startPurchase";
    private static final String ARG_ENTRY_POINT = "entryPoint";

    @Inject
    PremiumManager premiumManager;

    @Inject
    GoogleConfig googleConfig;

    @Inject
    AppConfig appConfig;

    private String entryPoint;

    public static Bundle createArgs(boolean fromNavigationMenu, boolean startPurchase, String entryPoint) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_NAVIGATION_MENU, fromNavigationMenu);
        args.putBoolean(ARG_START_PURCHASE, startPurchase);
        args.putString(ARG_ENTRY_POINT, entryPoint);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "mvp_upgrade";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments an empty bundle stands in, so the entry point is null and neither flag
        // is set.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        entryPoint = args.getString(ARG_ENTRY_POINT);

        View layout = inflater.inflate(R.layout.fragment_premium_upgrade, container, false);
        ((TextView) layout.findViewById(R.id.premium_title)).setText(appConfig.getProductName());

        Button upgradeButton = (Button) layout.findViewById(R.id.premium_upgrade);
        // A user who already has premium gets a disabled button.
        upgradeButton.setEnabled(!premiumManager.isPremiumFeatureEnabled());
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPurchase();
            }
        });

        analytics.trackMvpUpsellEvent("mvp_upsell_viewed", entryPoint);
        // Binding starts by itself only when the caller passed startPurchase true and the user is
        // not premium, so a premium user reopening the screen does not bind again.
        if (args.getBoolean(ARG_START_PURCHASE) && !premiumManager.isPremiumFeatureEnabled()) {
            startPurchase();
        }
        return layout;
    }

    private void startPurchase() {
        analytics.trackMvpUpsellEvent("mvp_upgrade_tapped", entryPoint);
        googleConfig.connectToPlayServices(new GoogleConfig.ConnectionListener() {
            @Override
            public void onConnected() {
                // GoogleConfig has already passed the owned purchase to the premium manager before
                // calling this, so the binding can be released at once.
                googleConfig.dispose();
            }

            @Override
            public void onConnectionError() {
                googleConfig.dispose();
                // The callback can arrive after the fragment has left its activity, and the toast
                // needs a live activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.iabLoadError, Toast.LENGTH_LONG).show();
                }
            }
        }, GoogleConfig.ConnectionType.PURCHASE);
    }
}
