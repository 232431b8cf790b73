/*
 * Carries a course's distance, ascent and descent as read from JSON; only distance and ascent can
 * be set after parsing.
 */
package com.ua.jalriro.api.routeCourses.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseStatsTO implements Serializable {

    public Long getDistance(){
        return distance;
    }
    /**
     * Widens the int to long, so setDistance(1500) stores 1500L.
     */
    public void setDistance(final int distance) {
        this.distance = (long)distance;
    }

    public Float getAscent(){
        return ascent;
    }
    public Long getDescent(){
        return descent;
    }
    public void setAscent(final float ascent) {
        this.ascent = ascent;
    }

    @SerializedName("distance")
    private Long distance;

    @SerializedName("ascent")
    private Float ascent;

    @SerializedName("descent")
    private Long descent;
}
