/*
 * Retrofit GET of the route courses; every map entry becomes a query parameter.
 */
package com.ua.jalriro.api.routeCourses;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RouteCourseService {

    @GET("mobile/courses/route_courses.json")
    Call<RouteCourseRequestResponseBody> getRouteCourse(@QueryMap Map<String, String> parameters);
}
