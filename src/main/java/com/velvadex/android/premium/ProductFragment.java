/*
 * Debug screen that writes one block of text into a single TextView. The lines are a heading
 * string, the SKU prefix from AppConfig, whether billing is supported and whether the premium
 * feature is on.
 */
package com.velvadex.android.premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

/**
 * Developer screen of in-app billing: the product SKU prefix, whether billing is available and the
 * user's premium state.
 */
public class ProductFragment extends BaseFragment {
    @Inject
    PremiumManager premiumManager;

    @Inject
    AppConfig appConfig;

    @Override
    public String getAnalyticsKey() {
        return "debug_products";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root view is cast to a TextView, so the layout must have one as its root.
        TextView textView = (TextView) inflater.inflate(R.layout.fragment_debug_products, container, false);
        StringBuilder text = new StringBuilder();
        text.append(getString(R.string.layout_debug_iab)).append('\n');
        text.append("SKU prefix: ").append(appConfig.getMvpSkuPrefix()).append('\n');
        text.append("Billing supported: ").append(premiumManager.isBillingSupported()).append('\n');
        text.append("Premium: ").append(premiumManager.isPremiumFeatureEnabled()).append('\n');
        // The load-error text is added only when billing is unsupported, as the last line with no
        // trailing newline.
        if (!premiumManager.isBillingSupported()) {
            text.append(getString(R.string.iabLoadError));
        }
        textView.setText(text.toString());
        return textView;
    }
}
