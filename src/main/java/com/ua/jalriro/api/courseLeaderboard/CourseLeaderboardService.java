/*
 * Retrofit GET of one course's leaderboard: courseId fills the {course} path segment and each map
 * entry is sent as a query parameter.
 */
package com.ua.jalriro.api.courseLeaderboard;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface CourseLeaderboardService {

    @GET("mobile/courses/{course}/leaderboard.json")
    Call<CourseLeaderboardRequestResponseBody> getCourseLeaderboard(@Path("course") int courseId,
                                                                    @QueryMap Map<String, String> parameters);
}
