/*
 * Gson fills the fields from snake_case JSON keys; boxed types let a missing value stay null
 * instead of becoming zero. It is Serializable so it can travel with its CourseLeaderboard.
 */
package com.ua.jalriro.api.courseLeaderboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of a course leaderboard.
 */
public class CourseLeaderTO implements Serializable {

    @SerializedName("rank")
    private Integer rank;

    @SerializedName("user_id")
    private Integer userId;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("workout_id")
    private Long workoutId;

    /**
     * Kept as the raw JSON text; no date parsing happens here.
     */
    @SerializedName("workout_date")
    private String workoutDate;

    @SerializedName("duration")
    private Double duration;

    @SerializedName("pace_avg")
    private Double paceAvg;

    @SerializedName("speed_avg")
    private Double speedAvg;

    public Integer getRank() {
        return rank;
    }
    public String getDisplayName() {
        return displayName;
    }
    public Double getDuration() {
        return duration;
    }
}
