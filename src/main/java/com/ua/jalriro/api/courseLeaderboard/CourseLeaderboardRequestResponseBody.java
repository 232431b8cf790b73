/*
 * Gson-mapped envelope of a leaderboard reply: a numeric status, error messages and the
 * leaderboard itself under "output". Any key missing from the JSON stays null.
 */
package com.ua.jalriro.api.courseLeaderboard;

import com.google.gson.annotations.SerializedName;
import com.ua.jalriro.api.courseLeaderboard.model.CourseLeaderboard;

import java.util.List;

public class CourseLeaderboardRequestResponseBody {

    @SerializedName("status")
    public Integer status;

    @SerializedName("errors")
    public List<String> errors;

    @SerializedName("output")
    public CourseLeaderboard output;
    public CourseLeaderboard getOutput() { return output; }
}
