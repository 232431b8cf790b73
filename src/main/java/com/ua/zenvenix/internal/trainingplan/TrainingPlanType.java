/*
 * Plan kind whose JSON values are recurring and dynamic; TrainingPlanSession reads it from
 * plan_type.
 */
package com.ua.zenvenix.internal.trainingplan;

import com.google.gson.annotations.SerializedName;

public enum TrainingPlanType {
    @SerializedName("recurring")
    RECURRING,
    @SerializedName("dynamic")
    DYNAMIC
}
