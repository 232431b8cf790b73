/*
 * Fetches a course's path points with their elevations by sending one GET whose query parameters
 * are built from the stored course id and the app info value. Callers call setCourseId and then
 * execute, which blocks until the server answers.
 */
package com.velvadex.android.api.locationAndElevation;

import com.velvadex.android.api.AuthenticatedRetrofitClient;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.LegacyApiHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Fetches the path of a course with the elevation of each point. Blocking: runs on the calling
 * thread.
 */
public class CourseLocationAndElevationProcess {

    @Inject
    AuthenticatedRetrofitClient retrofitClient;

    @Inject
    CustomUrlBuilder customUrlBuilder;

    @Inject
    LegacyApiHelper legacyApiHelper;

    private int courseId;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    /**
     * If setCourseId was never called, courseId keeps its int default and the request carries
     * course_id=0.
     */
    public Response<CourseLocationAndElevationResponseBody> execute() throws IOException {
        CourseLocationAndElevationService service = retrofitClient
                .getClient(customUrlBuilder.getBaseUrl())
                .create(CourseLocationAndElevationService.class);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("output", "json");
        parameters.put("course_id", Integer.toString(courseId));
        parameters.put("app_info", legacyApiHelper.getAppInfoValue());
        // Retrofit's synchronous execute throws IOException on transport failure; an HTTP error
        // status comes back as an unsuccessful Response, not as an exception.
        return service.getLocationsAndElevation(parameters).execute();
    }
}
