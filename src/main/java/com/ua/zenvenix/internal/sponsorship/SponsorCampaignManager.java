/*
 * Lists sponsor campaigns by handing a Call to apiClient.fetch together with the caller's
 * callback. The Call builds the URL from the list ref through UrlBuilderInternal and parses each
 * element as a SponsorCampaign.
 */
package com.ua.zenvenix.internal.sponsorship;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Reads sponsor campaigns from the API.
 */
public class SponsorCampaignManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public SponsorCampaignManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    public Request fetchCampaigns(final SponsorCampaignListRef ref, FetchCallback<EntityList<SponsorCampaign>> callback) {
        return apiClient.fetch(new UaApiClient.Call<EntityList<SponsorCampaign>>() {
            @Override
            public EntityList<SponsorCampaign> run() throws UaException {
                // The URL is built inside run, so it is built when the client runs the call, not
                // when fetchCampaigns is invoked.
                return apiClient.getList(urlBuilder.buildGetSponsorCampaignUrl(ref), SponsorCampaign.class);
            }
        }, callback);
    }
}
