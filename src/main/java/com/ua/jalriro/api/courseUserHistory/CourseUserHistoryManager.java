/*
 * Declares a fetch of one course's user history for an activity type, returning the raw Retrofit
 * response.
 */
package com.ua.jalriro.api.courseUserHistory;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.http.GET;

public interface CourseUserHistoryManager {

    @GET("mobile/courses/{course}/user_history.json")
    Response<CourseUserHistoryRequestResponseBody> getCourseUserHistory(int courseId, String activityTypeId) throws IOException;
}
