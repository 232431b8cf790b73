/*
 * Immutable value holding a store product's SKU, display title and price. The price is a plain
 * number and its currency is kept separately as a string; nothing here formats or converts it.
 */
package com.velvadex.android.premium;

/**
 * A premium product offered for purchase: its store SKU, title and price.
 */
public class PremiumProductItem {
    private final String sku;
    private final String title;
    private final double price;
    private final String currency;

    public PremiumProductItem(String sku, String title, double price, String currency) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.currency = currency;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
