package com.ua.jalriro.api.courseLeaderboard;

import com.ua.jalriro.api.AuthenticatedRetrofitClient;
import com.ua.jalriro.api.UrlBuilderProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementation of the Course Leaderboard manager
 *
 */
public class CourseLeaderboardManagerImpl implements CourseLeaderboardManager {

    private AuthenticatedRetrofitClient retrofitClient;
    private UrlBuilderProvider urlBuilderProvider;

    /**
     * Constructor
     *
     * @param authenticatedRetrofitClient - The retrofit client. Will be used to create an interface.
     * @param urlBuilderProvider - Used by the manager to generate urls
     */
    public CourseLeaderboardManagerImpl(AuthenticatedRetrofitClient authenticatedRetrofitClient,
                                        UrlBuilderProvider urlBuilderProvider) {
        retrofitClient = authenticatedRetrofitClient;
        this.urlBuilderProvider = urlBuilderProvider;
    }

    /**
     * Check CourseLeaderboardManager interface for function description
     */
    @Override
    public Response<CourseLeaderboardRequestResponseBody> getCourseLeaderboard(int courseId,
                                                                               String activityTypeId,
                                                                               int year,
                                                                               int month,
                                                                               String gender,
                                                                               int minAge,
                                                                               int maxAge) throws IOException {
        CourseLeaderboardService apiInterface = retrofitClient.getClient(
                urlBuilderProvider.getBaseUrl()).create(CourseLeaderboardService.class);

        Call<CourseLeaderboardRequestResponseBody> call = apiInterface.getCourseLeaderboard(
                courseId, generateRequestBody(activityTypeId, year, month, gender, minAge, maxAge));

        return call.execute();
    }

    /**
     * This method is called to generate the parameters that will be appended to the url when
     * calling the server.
     * @param activityTypeId - Activity type
     * @param year - Year
     * @param month - Month
     * @param gender - Gender
     * @param minAge - Min age
     * @param maxAge - Max age
     * @return map of parameters and related values
     */
    public Map<String, String> generateRequestBody(
            String activityTypeId, int year, int month, String gender, int minAge, int maxAge) {

        // Built as a HashMap, so parameter order is not fixed. Each call builds a new map.
        Map<String, String> parameters = new HashMap<>();

        // Request JSON output explicitly.
        parameters.put("output", "json");

        parameters.put("activity_type_id", activityTypeId);
        parameters.put("year", Integer.toString(year));
        parameters.put("month", Integer.toString(month));

        // A null gender or "all" sends no people filter, so all genders are included.
        if (gender != null && !gender.equals("all")) {
            parameters.put("people", gender);
        }
        // Zero means no bound and the key is left out. For example, minAge 18 and maxAge 0 send
        // only min_age=18.
        if (minAge != 0) {
            parameters.put("min_age", Integer.toString(minAge));
        }
        if (maxAge != 0) {
            parameters.put("max_age", Integer.toString(maxAge));
        }

        return parameters;
    }
}
