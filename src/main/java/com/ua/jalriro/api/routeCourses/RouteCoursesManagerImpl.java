/*
 * Requests the courses for a route or a workout, with square thumbnails, by building a Retrofit
 * service against the base URL, passing a parameter map and executing the call synchronously.
 */
package com.ua.jalriro.api.routeCourses;

import com.ua.jalriro.api.AuthenticatedRetrofitClient;
import com.ua.jalriro.api.UrlBuilderProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RouteCoursesManagerImpl implements RouteCoursesManager {

    private AuthenticatedRetrofitClient retrofitClient;
    private UrlBuilderProvider urlBuilderProvider;

    public RouteCoursesManagerImpl(AuthenticatedRetrofitClient authenticatedRetrofitClient, UrlBuilderProvider urlBuilderProvider) {
        this.retrofitClient = authenticatedRetrofitClient;
        this.urlBuilderProvider = urlBuilderProvider;
    }

    @Override
    public Response<RouteCourseRequestResponseBody> fetchRouteCourses(final Long routeId, final Long workoutId, final int thumbnailPixelSize) throws IOException {

        RouteCourseService apiInterface = retrofitClient.getClient(urlBuilderProvider.getBaseUrl()).create(RouteCourseService.class);

        final Call<RouteCourseRequestResponseBody> call = apiInterface.getRouteCourse(generateRequestBody(routeId, workoutId, thumbnailPixelSize));

        return call.execute();
    }

    /**
     * A workout id takes precedence: route_id is sent only when workoutId is null, and if both are
     * null, unboxing routeId throws NullPointerException. With workoutId 7, routeId 3 and size
     * 120, the map holds output=json, thumbnail=True, thumbnail_width=120, thumbnail_height=120
     * and workout_id=7.
     */
    private Map<String, String> generateRequestBody(final Long routeId, final Long workoutId, final int thumbnailPixelSize) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("output", "json");
        parameters.put("thumbnail", "True");
        // The one size fills both width and height, so the requested thumbnails are square.
        parameters.put("thumbnail_width", Integer.toString(thumbnailPixelSize));
        parameters.put("thumbnail_height", Integer.toString(thumbnailPixelSize));

        if(workoutId != null) {
            parameters.put("workout_id", Long.toString(workoutId));
        } else {
            parameters.put("route_id", Long.toString(routeId));
        }

        return parameters;
    }
}
