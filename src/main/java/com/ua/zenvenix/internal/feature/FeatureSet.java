/*
 * Holds features in the order they are added and answers whether a named one is on. The lookup
 * scans the list, the first feature with that name decides, and a name not present counts as off.
 */
package com.ua.zenvenix.internal.feature;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The features the API turns on for the user.
 */
public class FeatureSet {

    public static class Feature {
        @SerializedName("name")
        String name;

        @SerializedName("available")
        Boolean available;

        public String getName() {
            return name;
        }

        public boolean isAvailable() {
            // A null available, as when the JSON omits the field, reads as false.
            return available != null && available;
        }
    }

    private final List<Feature> features = new ArrayList<>();

    public void add(Feature feature) {
        features.add(feature);
    }

    public boolean hasFeatureAvailable(String name) {
        for (Feature feature : features) {
            // The caller's name is the receiver, so a feature with a null name is skipped, but a
            // null argument throws.
            if (name.equals(feature.getName())) {
                return feature.isAvailable();
            }
        }
        return false;
    }
}
