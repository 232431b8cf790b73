/*
 * Address and coordinates of a place, each of which can be read and written.
 */
package com.ua.zenvenix.location;

public interface Location {

    String getCountry();

    void setCountry(String country);

    String getRegion();

    void setRegion(String region);

    String getLocality();

    void setLocality(String locality);

    String getPostalCode();

    void setPostalCode(String postalCode);

    Double getLatitude();

    /**
     * Takes a primitive, while the getter returns a boxed Double that can be null.
     */
    void setLatitude(double latitude);

    Double getLongitude();

    void setLongitude(double longitude);
}
