package com.velvadex.android.api.routeLeaderboard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the route leaderboard API: the leaders of the route, best first.
 */
public class RouteLeaderboardRequestResponseBody {
    @SerializedName("leaders")
    private List<Leader> leaders = new ArrayList<>();

    public List<Leader> getLeaders() {
        return leaders;
    }

    /**
     * One leaderboard row: rank, user and time on the route in seconds.
     */
    public static class Leader {
        @SerializedName("rank")
        private int rank;

        @SerializedName("user_id")
        private String userId;

        @SerializedName("display_name")
        private String displayName;

        @SerializedName("duration")
        private double duration;

        public int getRank() {
            return rank;
        }

        public String getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public double getDuration() {
            return duration;
        }
    }
}
