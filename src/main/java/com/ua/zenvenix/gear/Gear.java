package com.ua.zenvenix.gear;

/**
 * A product (e.g. a shoe model) as sold.
 */
public interface Gear {

    String getBrand();

    String getModel();

    String getSku();

    String getPhotoUrl();

    String getProductUrl();
}
