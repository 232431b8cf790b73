/*
 * Race goal that Gson maps to its JSON string. Each constant also stores the same string in value,
 * so getValue gives the wire value outside Gson.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.enums;

import com.google.gson.annotations.SerializedName;

/**
 * The race a dynamic plan trains for.
 */
public enum TrainingPlanGoalType {
    @SerializedName("5k")
    DISTANCE_5KM("5k"),
    @SerializedName("10k")
    DISTANCE_10KM("10k"),
    @SerializedName("half_marathon")
    DISTANCE_HALF_MARATHON("half_marathon"),
    @SerializedName("marathon")
    DISTANCE_MARATHON("marathon"),
    /**
     * The custom goal uses the same mapping as the fixed distances.
     */
    @SerializedName("custom")
    DISTANCE_CUSTOM("custom");

    private final String value;

    TrainingPlanGoalType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
