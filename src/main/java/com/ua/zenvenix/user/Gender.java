/*
 * Maps the API's "M" and "F" gender codes to enum constants for Gson.
 */
package com.ua.zenvenix.user;

import com.google.gson.annotations.SerializedName;

public enum Gender {
    @SerializedName("M")
    MALE,
    @SerializedName("F")
    FEMALE
}
