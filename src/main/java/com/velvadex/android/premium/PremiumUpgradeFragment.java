package com.velvadex.android.premium;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        entryPoint = args.getString(ARG_ENTRY_POINT);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getContext());
        title.setText(appConfig.getProductName());
        title.setTextSize(22);
        layout.addView(title);

        Button upgradeButton = new Button(getContext());
        upgradeButton.setText(R.string.upgradeMVP);
        upgradeButton.setEnabled(!premiumManager.isPremiumFeatureEnabled());
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPurchase();
            }
        });
        layout.addView(upgradeButton);

        analytics.trackMvpUpsellEvent("mvp_upsell_viewed", entryPoint);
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
                googleConfig.dispose();
            }

            @Override
            public void onConnectionError() {
                googleConfig.dispose();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.iabLoadError, Toast.LENGTH_LONG).show();
                }
            }
        }, GoogleConfig.ConnectionType.PURCHASE);
    }
}
