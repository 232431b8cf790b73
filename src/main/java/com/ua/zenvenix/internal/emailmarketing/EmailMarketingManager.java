/*
 * Signs the user up to an e-mail campaign by wrapping a POST in a UaApiClient.Call.
 * apiClient.create runs that call and reports to the callback, and subscribeUser returns the
 * resulting Request. Each sign-up builds a new transaction body from the campaign id alone.
 */
package com.ua.zenvenix.internal.emailmarketing;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Signs the user up to e-mail campaigns.
 */
public class EmailMarketingManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public EmailMarketingManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    public Request subscribeUser(final String campaignId, CreateCallback<Resource> callback) {
        return apiClient.create(new UaApiClient.Call<Resource>() {
            @Override
            public Resource run() throws UaException {
                // Only campaign_id is set on the body and userId is left unset. The response is
                // parsed back into an EmailMarketingTransaction, which is a Resource and so fits
                // the callback type.
                return apiClient.post(urlBuilder.buildMarketingCampaignUrl(),
                        new EmailMarketingTransaction(campaignId), EmailMarketingTransaction.class);
            }
        }, callback);
    }
}
