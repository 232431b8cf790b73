/*
 * Names the apps a notification can belong to, each carrying the lowercase string that Gson reads
 * and writes through @SerializedName. The parse method maps a string back to a constant.
 */
package com.ua.zenvenix.internal.notifications;

import com.google.gson.annotations.SerializedName;

public enum NotificationApp  {

    @SerializedName("run")
    RUN("run"),

    @SerializedName("run_plus")
    RUN_PLUS("run_plus"),

    @SerializedName("ride")
    RIDE("ride"),

    @SerializedName("ride_plus")
    RIDE_PLUS("ride_plus"),

    @SerializedName("walk")
    WALK("walk"),

    @SerializedName("walk_plus")
    WALK_PLUS("walk_plus"),

    @SerializedName("fitness")
    FITNESS("fitness"),

    @SerializedName("fitness_plus")
    FITNESS_PLUS("fitness_plus"),

    @SerializedName("hike")
    HIKE("hike"),

    @SerializedName("hike_plus")
    HIKE_PLUS("hike_plus"),

    @SerializedName("dog_walk")
    DOG_WALK("dog_walk"),

    @SerializedName("record")
    RECORD("record"),

    @SerializedName("nbafit")
    NBA_FIT("nbafit");

    private String value;

    NotificationApp(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the first constant, in declaration order, whose value contains type as a substring.
     * For example, parse("run") gives RUN because it is checked before RUN_PLUS, and parse("plus")
     * gives RUN_PLUS. A null or unmatched type throws IllegalArgumentException.
     */
    public static NotificationApp parse(String type) {
        if (type != null) {
            for (NotificationApp notificationType : NotificationApp.values()) {
                if (notificationType.getValue().contains(type)) {
                    return notificationType;
                }
            }
        }
        throw new IllegalArgumentException(type + " is not a valid NotificationApp type" );
    }
}
