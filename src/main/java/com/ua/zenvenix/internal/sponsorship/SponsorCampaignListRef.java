/*
 * List query on SPONSOR_CAMPAIGN_URL built from country and datetime filters. The public
 * constructor instead wraps an href the caller already has.
 */
package com.ua.zenvenix.internal.sponsorship;

import com.ua.zenvenix.BaseListRef;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A query of the sponsor campaigns running in a country at a moment.
 */
public class SponsorCampaignListRef extends BaseListRef<SponsorCampaign> {

    public SponsorCampaignListRef(String href) {
        super(href);
    }

    private SponsorCampaignListRef(Map<String, String> params) {
        super(UrlBuilderInternalImpl.SPONSOR_CAMPAIGN_URL, params);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Params params = new Params();

        public Builder setCountry(String country) {
            params.put("country", country);
            return this;
        }

        public Builder setDateTime(Date dateTime) {
            // Builds a new SimpleDateFormat on each call because that class is not thread-safe.
            // The pattern writes a literal Z, so the zone must be UTC for the text to hold.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Example: a moment at 14:05:09 UTC gives a value ending in T14:05:09Z, with no
            // milliseconds.
            params.put("datetime", format.format(dateTime));
            return this;
        }

        public SponsorCampaignListRef build() {
            return new SponsorCampaignListRef(params.get());
        }
    }
}
