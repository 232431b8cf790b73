/*
 * Collects the user's profile fields into a map of strings and hands it to the analytics manager
 * in a single call. The no-argument process takes the current user from UserManager.
 */
package com.velvadex.android.auth.login;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.user.UserAgeUtil;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Sends the signed-in user's profile (gender, age, units, country, language) as analytics user
 * properties. Does nothing without a user.
 */
public class UpdateUserAnalyticsProcess {

    @Inject AnalyticsManager analyticsManager;
    @Inject UserManager userManager;

    public void process() {
        process(userManager.getCurrentUser());
    }

    public void process(User user) {
        if (user == null) {
            return;
        }
        Map<String, Object> userProperties = new HashMap<>();
        putIfSet(userProperties, "gender", user.getGender());
        putIfSet(userProperties, "age", UserAgeUtil.getUserAge(user));
        putIfSet(userProperties, "display_measurement_system", user.getDisplayMeasurementSystem());
        // Without a location, country is left out instead of failing on a null dereference.
        if (user.getLocation() != null) {
            putIfSet(userProperties, "country", user.getLocation().getCountry());
        }
        putIfSet(userProperties, "preferred_language", user.getPreferredLanguage());
        // Called even when every field was null, in which case the map is empty.
        analyticsManager.setAmplitudeUserProperties(userProperties);
    }

    /**
     * Skips null values and stores the rest as strings, so an age of 34 is sent as "34".
     */
    private static void putIfSet(Map<String, Object> properties, String key, Object value) {
        if (value != null) {
            properties.put(key, value.toString());
        }
    }
}
