package com.ua.jalriro.api.routeCourses.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The courses that a route or workout runs along.
 */
public class RouteCourses {

    @SerializedName("courses")
    private List<RouteCourseTO> courses;

    public List<RouteCourseTO> getCourses() {
        return courses;
    }
}
