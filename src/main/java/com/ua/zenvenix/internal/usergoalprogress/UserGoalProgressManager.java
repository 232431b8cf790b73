/*
 * Asks UaApiClient to run a Call that lists goal progress, passes the caller's callback along, and
 * returns the Request it gets back.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Reads the progress of the user's goals from the API.
 */
public class UserGoalProgressManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public UserGoalProgressManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    /**
     * ref is final because the anonymous Call reads it when it runs.
     */
    public Request fetchUserGoalProgress(final UserGoalProgressListRef ref, FetchCallback<EntityList<UserGoalProgress>> callback) {
        return apiClient.fetch(new UaApiClient.Call<EntityList<UserGoalProgress>>() {
            @Override
            public EntityList<UserGoalProgress> run() throws UaException {
                // The URL comes from the list ref's filters, and each item of the response list is
                // typed as UserGoalProgress.
                return apiClient.getList(urlBuilder.buildFetchUserGoalProgressUrl(ref), UserGoalProgress.class);
            }
        }, callback);
    }
}
