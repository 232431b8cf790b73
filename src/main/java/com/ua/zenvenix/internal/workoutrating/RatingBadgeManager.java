package com.ua.zenvenix.internal.workoutrating;

import android.content.Context;

import com.ua.zenvenix.BaseListRef;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Reads the rating badges of a campaign.
 */
public class RatingBadgeManager {

    private final Context context;
    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public RatingBadgeManager(Context context, UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.context = context.getApplicationContext();
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    /**
     * The badges at the given list href (a campaign's "badges" link).
     */
    public EntityList<RatingBadge> fetchRatingBadges(String badgeListHref) throws UaException {
        return apiClient.getList(urlBuilder.buildGetRatingBadgeUrl(new BaseListRef<RatingBadge>(badgeListHref)), RatingBadge.class);
    }
}
