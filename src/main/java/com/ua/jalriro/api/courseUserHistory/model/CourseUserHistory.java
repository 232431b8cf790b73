/*
 * Gson fills the fields from snake_case JSON keys, with boxed types so missing values stay null.
 * The achievements reuse the route-course AchievementTO type.
 */
package com.ua.jalriro.api.courseUserHistory.model;

import com.google.gson.annotations.SerializedName;
import com.ua.jalriro.api.routeCourses.model.AchievementTO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The current user's record on one course: attempts, best effort and awards.
 */
public class CourseUserHistory implements Serializable {

    @SerializedName("attempts")
    private Integer attempts;

    @SerializedName("best_duration")
    private Double bestDuration;

    @SerializedName("best_pace")
    private Double bestPace;

    @SerializedName("best_speed")
    private Double bestSpeed;

    /**
     * Raw JSON text, not parsed into a date here.
     */
    @SerializedName("last_attempt_date")
    private String lastAttemptDate;

    @SerializedName("achievements")
    private ArrayList<AchievementTO> achievements;

    public Integer getAttempts() {
        return attempts;
    }
    public Double getBestDuration() {
        return bestDuration;
    }
}
