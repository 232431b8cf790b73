/*
 * Holds per-user stats that Gson reads from JSON, together with a list of achievements. There are
 * no setters, and a key absent from the JSON leaves its field null.
 */
package com.ua.jalriro.api.routeCourses.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UserStatsTO implements Serializable {

    /**
     * Returns the stored list itself, so any change a caller makes to it changes this object.
     */
    public ArrayList<AchievementTO> getAchievements(){
        return achievements;
    }
    public Double getPaceAvg(){
        return paceAvg;
    }
    public Double getDuration(){
        return duration;
    }
    public Integer getPoints(){
        return points;
    }
    public Double getSpeedAvg(){
        return speedAvg;
    }

    @SerializedName("pace_avg")
    private Double paceAvg;

    @SerializedName("duration")
    private Double duration;

    @SerializedName("points")
    private Integer points;

    @SerializedName("speed_avg")
    private Double speedAvg;

    @SerializedName("achievements")
    private ArrayList<AchievementTO> achievements;
}
