/*
 * Gson-mapped insight settings: a headline, description lines and a data type id, each null when
 * its key is absent and readable only through getters.
 */
package com.ua.jalriro.api.workout.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsightConfig {

    @SerializedName("descriptions")
    private List<String> descriptions;
    public List<String> getDescriptions() {
        return descriptions;
    }

    @SerializedName("data_type_id")
    private String dataTypeId;
    public String getDataTypeId() {
        return dataTypeId;
    }

    @SerializedName("headline")
    private String headline;
    public String getHeadline() {
        return headline;
    }
}
