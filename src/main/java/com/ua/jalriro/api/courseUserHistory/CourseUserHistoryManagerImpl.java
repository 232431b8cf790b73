/*
 * Fetches one course's user history by building a Retrofit service against the base URL, sending
 * the activity type as activity_type_id and running the call synchronously.
 */
package com.ua.jalriro.api.courseUserHistory;

import com.ua.jalriro.api.AuthenticatedRetrofitClient;
import com.ua.jalriro.api.UrlBuilderProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CourseUserHistoryManagerImpl implements CourseUserHistoryManager {

    private AuthenticatedRetrofitClient retrofitClient;
    private UrlBuilderProvider urlBuilderProvider;

    public CourseUserHistoryManagerImpl(AuthenticatedRetrofitClient authenticatedRetrofitClient, UrlBuilderProvider urlBuilderProvider) {
        this.retrofitClient = authenticatedRetrofitClient;
        this.urlBuilderProvider = urlBuilderProvider;
    }

    @Override
    public Response<CourseUserHistoryRequestResponseBody> getCourseUserHistory(final int courseId, final String activityTypeId) throws IOException {
        // The service is built again on each call, so the base URL is read afresh for every
        // request.
        CourseUserHistoryService apiInterface = retrofitClient.getClient(urlBuilderProvider.getBaseUrl()).create(CourseUserHistoryService.class);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("activity_type_id", activityTypeId);

        final Call<CourseUserHistoryRequestResponseBody> call = apiInterface.getCourseUserHistory(courseId, parameters);
        // execute blocks until the reply arrives; a non-2xx reply still comes back as a Response,
        // while a transport failure throws IOException.
        return call.execute();
    }
}
