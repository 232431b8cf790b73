/*
 * Stores a geocoded address's country code, city and postal code in private shared preferences. It
 * is written once per address and read field by field.
 */
package com.velvadex.android.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the last address found for the device's location (country, city, postal code), for ads
 * targeting and analytics. Values are null until an address has been stored.
 */
@Singleton
public class UserLocationStore {

    private static final String PREF_NAME = "userLocationStore";
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_CITY = "city";
    private static final String KEY_POSTAL_CODE = "postalCode";

    private final SharedPreferences prefs;

    @Inject
    public UserLocationStore(@ForApplication Context context) {
        // A single preferences file is opened with the application context, because this is a
        // singleton.
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply writes in the background. Putting a null string removes that key, so an address
     * without a city clears the city stored before.
     */
    public void updateAddress(Address address) {
        prefs.edit()
                .putString(KEY_COUNTRY_CODE, address.getCountryCode())
                .putString(KEY_CITY, address.getLocality())
                .putString(KEY_POSTAL_CODE, address.getPostalCode())
                .apply();
    }

    public String getCountryCode() {
        return prefs.getString(KEY_COUNTRY_CODE, null);
    }

    public String getCity() {
        return prefs.getString(KEY_CITY, null);
    }

    public String getPostalCode() {
        return prefs.getString(KEY_POSTAL_CODE, null);
    }
}
