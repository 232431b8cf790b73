/*
 * Holds one achievement as Gson reads it from JSON, with a nested block of its stats. Fields are
 * filled by reflection and exposed through getters only. Every field is boxed or a reference, so a
 * key absent from the JSON leaves its field null.
 */
package com.ua.jalriro.api.routeCourses.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AchievementTO implements Serializable {

    /**
     * Kept as the raw string from the JSON; nothing here parses it as a date.
     */
    @SerializedName("award_date")
    private String awardDate;

    /**
     * Boxed, so it has three states: true, false, or null when the key is missing.
     */
    @SerializedName("current_workout")
    private Boolean currentWorkout;

    @SerializedName("short_name")
    private String shortName;

    @SerializedName("stats")
    private StatsTO statsTO;

    /**
     * As a non-static inner class, each instance holds a hidden reference to its enclosing
     * AchievementTO, and Java serialization of a StatsTO writes that outer object too.
     */
    public class StatsTO implements Serializable {

        @SerializedName("age")
        public Double age;

        @SerializedName("duration")
        public Double duration;

        @SerializedName("elevation")
        public Double elevation;

        @SerializedName("pace_avg")
        public Double paceAvg;

        @SerializedName("pace_max")
        public Double paceMax;

        @SerializedName("pace_min")
        public Double paceMin;

        @SerializedName("speed_avg")
        public Double speedAvg;

        @SerializedName("speed_max")
        public Double speedMax;

        @SerializedName("speed_min")
        public Double speedMin;

        public Double getPaceMax() {
            return paceMax;
        }
        public Double getElevation() {
            return elevation;
        }
        public Double getSpeedMax() {
            return speedMax;
        }
        public Double getSpeedMin() {
            return speedMin;
        }
        public Double getAge() {
            return age;
        }
        public Double getPaceMin() {
            return paceMin;
        }
        public Double getSpeedAvg() {
            return speedAvg;
        }
        public Double getPaceAvg() {
            return paceAvg;
        }
        public Double getDuration() {
            return duration;
        }
    }

    @SerializedName("title")
    private String title;

    public String getAwardDate(){
        return awardDate;
    }
    public Boolean getCurrentWorkout(){
        return currentWorkout;
    }
    public StatsTO getStatsTO(){
        return statsTO;
    }
    public String getShortName(){
        return shortName;
    }
    public String getTitle(){
        return title;
    }
}
