package com.ua.zenvenix.internal.usergoal;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.internal.DataFields;

/**
 * One target of a goal: a data field (by id) and the value to reach.
 */
public class UserGoalMetric {

    @SerializedName("data_field")
    private String dataFieldId;

    @SerializedName("value")
    private Double value;

    public UserGoalMetric(DataField dataField, Double value) {
        this.dataFieldId = dataField.getId();
        this.value = value;
    }

    public DataField getDataField() {
        return DataFields.byId(dataFieldId);
    }

    public Double getValue() {
        return value;
    }
}
