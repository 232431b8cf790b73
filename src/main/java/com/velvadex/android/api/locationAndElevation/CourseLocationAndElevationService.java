/*
 * Declares one GET endpoint whose query string comes entirely from the caller's map; the base URL
 * is fixed when the Retrofit client is built.
 */
package com.velvadex.android.api.locationAndElevation;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The course locations-and-elevation API.
 */
public interface CourseLocationAndElevationService {

    @GET("api/0.1/course_locations_and_elevation/")
    Call<CourseLocationAndElevationResponseBody> getLocationsAndElevation(@QueryMap Map<String, String> parameters);
}
