/*
 * States of a goal; Gson reads and writes each one as its lowercase string.
 */
package com.ua.zenvenix.internal.usergoal;

import com.google.gson.annotations.SerializedName;

public enum UserGoalState {
    @SerializedName("active")
    ACTIVE,
    @SerializedName("completed")
    COMPLETED,
    @SerializedName("abandoned")
    ABANDONED
}
