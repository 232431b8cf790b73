/*
 * Lists rating campaigns by getting the campaign list URL through UaApiClient.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Reads the rating campaigns the API offers.
 */
public class RatingCampaignManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public RatingCampaignManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    public EntityList<RatingCampaign> fetchRatingCampaigns() throws UaException {
        // Returns the list directly, with no callback; failures surface as UaException, and each
        // list item is typed as RatingCampaign.
        return apiClient.getList(urlBuilder.buildGetRatingCampaignsListUrl(), RatingCampaign.class);
    }
}
