package com.ua.zenvenix.internal.workoutrating;

import android.content.Context;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Reads the rating campaigns the API offers.
 */
public class RatingCampaignManager {

    private final Context context;
    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public RatingCampaignManager(Context context, UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.context = context.getApplicationContext();
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    public EntityList<RatingCampaign> fetchRatingCampaigns() throws UaException {
        return apiClient.getList(urlBuilder.buildGetRatingCampaignsListUrl(), RatingCampaign.class);
    }
}
