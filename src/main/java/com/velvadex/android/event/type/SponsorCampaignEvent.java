package com.velvadex.android.event.type;

import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;

/**
 * Posted with the user's current sponsor campaign, or null when there is none.
 */
public class SponsorCampaignEvent {
    private final SponsorCampaign sponsorCampaign;

    public SponsorCampaignEvent(SponsorCampaign sponsorCampaign) {
        this.sponsorCampaign = sponsorCampaign;
    }

    public SponsorCampaign getSponsorCampaign() {
        return sponsorCampaign;
    }
}
