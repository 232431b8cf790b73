/*
 * Gson fills this data holder for a sold product. Each private field takes the JSON key named in
 * its annotation, such as photo_url for photoUrl. The getters return the values unchanged, with
 * null where the key was absent.
 */
package com.ua.zenvenix.gear;

import com.google.gson.annotations.SerializedName;

public class GearImpl implements Gear {

    @SerializedName("brand")
    private String brand;
    @SerializedName("model")
    private String model;
    @SerializedName("sku")
    private String sku;
    @SerializedName("photo_url")
    private String photoUrl;
    @SerializedName("product_url")
    private String productUrl;

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getProductUrl() {
        return productUrl;
    }
}
