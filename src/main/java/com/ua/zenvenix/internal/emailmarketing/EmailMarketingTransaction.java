package com.ua.zenvenix.internal.emailmarketing;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Resource;

/**
 * A sign-up of the user to an e-mail campaign, as the API stored it.
 */
public class EmailMarketingTransaction implements Resource {

    @SerializedName("campaign_id")
    String campaignId;

    @SerializedName("user_id")
    String userId;

    public EmailMarketingTransaction(String campaignId) {
        this.campaignId = campaignId;
    }
}
