package com.ua.jalriro.api.courseLeaderboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The leaders of one course for a month, best first.
 */
public class CourseLeaderboard implements Serializable {

    @SerializedName("leaders")
    private ArrayList<CourseLeaderTO> leaders;

    public ArrayList<CourseLeaderTO> getLeaders() {
        return leaders;
    }
}
