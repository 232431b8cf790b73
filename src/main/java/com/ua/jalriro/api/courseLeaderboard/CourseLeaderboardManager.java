/*
 * Fetches one course's leaderboard for a year and month, narrowed by activity type, gender and age
 * range, and returns the Retrofit response.
 */
package com.ua.jalriro.api.courseLeaderboard;

import java.io.IOException;

import retrofit2.Response;

public interface CourseLeaderboardManager {

    Response<CourseLeaderboardRequestResponseBody> getCourseLeaderboard(int courseId, String activityTypeId, int year, int month,
                                                                        String gender, int minAge, int maxAge) throws IOException;
}
