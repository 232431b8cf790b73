/*
 * Retrofit GET of the user's history on one course: courseId fills the {course} path segment and
 * each map entry becomes a query parameter.
 */
package com.ua.jalriro.api.courseUserHistory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface CourseUserHistoryService {

    @GET("mobile/courses/{course}/user_history.json")
    Call<CourseUserHistoryRequestResponseBody> getCourseUserHistory(@Path("course") int courseId,
                                                                    @QueryMap Map<String, String> parameters);
}
