/*
 * Gson-mapped envelope of a user-history reply: a numeric status, error messages and the history
 * itself under "output". Any key missing from the JSON stays null.
 */
package com.ua.jalriro.api.courseUserHistory;

import com.google.gson.annotations.SerializedName;
import com.ua.jalriro.api.courseUserHistory.model.CourseUserHistory;

import java.util.List;

public class CourseUserHistoryRequestResponseBody {

    @SerializedName("status")
    public Integer status;

    @SerializedName("errors")
    public List<String> errors;

    @SerializedName("output")
    public CourseUserHistory output;
    public CourseUserHistory getOutput() { return output; }
}
