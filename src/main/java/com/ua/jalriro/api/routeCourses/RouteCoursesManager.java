/*
 * Fetches the courses of a route or workout, with thumbnails of the given pixel size.
 */
package com.ua.jalriro.api.routeCourses;

import java.io.IOException;

import retrofit2.Response;

public interface RouteCoursesManager {

    Response<RouteCourseRequestResponseBody> fetchRouteCourses(Long routeId, Long workoutId, int thumbnailPixelSize) throws IOException;
}
