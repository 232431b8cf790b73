package com.ua.jalriro.api.routeCourses;

import com.google.gson.annotations.SerializedName;
import com.ua.jalriro.api.routeCourses.model.RouteCourses;

import java.util.List;

/**
 * Gson-mapped reply envelope. Any field missing from the JSON stays null. The status is read as
 * text, so a "pending" status parses as well as a numeric one.
 */
public class RouteCourseRequestResponseBody {

    @SerializedName("status")
    public String status;
    public String getStatus(){ return status; }

    @SerializedName("errors")
    public List<String> errors;
    public List<String> getErrors() { return errors; }

    @SerializedName("output")
    public RouteCourses output;
    public RouteCourses getOutput() { return output; }

}
