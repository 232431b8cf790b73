package com.ua.jalriro.api.routeCourses;

import com.google.gson.annotations.SerializedName;
import com.ua.jalriro.api.routeCourses.model.RouteCourses;

import java.util.List;

/**
 * Gson-mapped reply envelope. Any field missing from the JSON stays null, so callers check before
 * unboxing status.
 */
public class RouteCourseRequestResponseBody {

    @SerializedName("status")
    public Integer status;
    public Integer getStatus(){ return status; }

    @SerializedName("errors")
    public List<String> errors;
    public List<String> getErrors() { return errors; }

    @SerializedName("output")
    public RouteCourses output;
    public RouteCourses getOutput() { return output; }

}
