/*
 * Gson-bound implementation of Location whose fields map to snake-case JSON keys; copyOf turns any
 * Location into this type.
 */
package com.ua.zenvenix.location;

import com.google.gson.annotations.SerializedName;

public class LocationImpl implements Location {

    @SerializedName("country")
    private String country;
    @SerializedName("region")
    private String region;
    @SerializedName("locality")
    private String locality;
    @SerializedName("postal_code")
    private String postalCode;
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;

    /**
     * Returns the argument itself when it is already a LocationImpl, so later changes to the
     * result reach the caller's object; other implementations are copied field by field. A null
     * argument fails at getCountry with a NullPointerException, since instanceof is false for
     * null.
     */
    public static LocationImpl copyOf(Location location) {
        if (location instanceof LocationImpl) {
            return (LocationImpl) location;
        }
        LocationImpl copy = new LocationImpl();
        copy.country = location.getCountry();
        copy.region = location.getRegion();
        copy.locality = location.getLocality();
        copy.postalCode = location.getPostalCode();
        // Boxed values are copied as they are, so a null coordinate stays null.
        copy.latitude = location.getLatitude();
        copy.longitude = location.getLongitude();
        return copy;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String getLocality() {
        return locality;
    }

    @Override
    public void setLocality(String locality) {
        this.locality = locality;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    @Override
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public void setLatitude(double latitude) {
        // The primitive is boxed, so once a coordinate is set, this setter cannot put it back to
        // null.
        this.latitude = latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
