/*
 * Turns e-commerce funnel steps into generic analytics events named "ecomm_impression",
 * "ecomm_click" and "ecomm_purchase", with their details passed as key/value maps.
 */
package com.velvadex.android.analytics;

import com.velvadex.android.premium.PremiumProductItem;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Tracks the e-commerce funnel: impressions of offers, clicks on them and purchases.
 */
@Singleton
public class EcommManager {
    // A provider, because AnalyticsManager itself injects this class.
    @Inject
    Provider<AnalyticsManager> analyticsManagerProvider;

    @Inject
    public EcommManager() {
    }

    public void impression(String list, String item) {
        // The provider is resolved on each call rather than at construction, so this class can
        // exist before AnalyticsManager does.
        analyticsManagerProvider.get().trackGenericEvent("ecomm_impression",
                AnalyticsManager.mapOf("list", list, "item", item));
    }

    public void click(String item) {
        analyticsManagerProvider.get().trackGenericEvent("ecomm_click", AnalyticsManager.mapOf("item", item));
    }

    public void purchase(String orderId, PremiumProductItem item) {
        // The map holds the order id plus the product's sku, title, price and currency, given as
        // key, value pairs.
        analyticsManagerProvider.get().trackGenericEvent("ecomm_purchase",
                AnalyticsManager.mapOf("order_id", orderId, "sku", item.getSku(), "title", item.getTitle(),
                        "price", item.getPrice(), "currency", item.getCurrency()));
    }
}
