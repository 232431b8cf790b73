/*
 * Once a day, and only for a signed-in user, fetches the rating campaigns through
 * RatingCampaignManager and saves their names as a string set in this checker's preferences file,
 * next to Checker's last-check time.
 */
package com.velvadex.android.checker;

import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.workoutrating.RatingCampaign;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Fetches the active workout rating campaigns once a day and keeps their names.
 */
public class RatingCampaignChecker extends Checker {
    private static final String PREF_NAME = "ratingCampaignChecker";
    private static final String PREF_CAMPAIGN_NAMES = "campaignNames";
    private static final long RECHECK_DURATION_MS = TimeUnit.DAYS.toMillis(1);

    @Inject
    RatingCampaignManager ratingCampaignManager;

    @Inject
    public RatingCampaignChecker() {
    }

    @Override
    protected boolean isUserAuthenticationRequired() {
        return true;
    }

    @Override
    protected long getRecheckDurationInMillis() {
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        try {
            EntityList<RatingCampaign> campaigns = ratingCampaignManager.fetchRatingCampaigns();
            // A set drops duplicate names, so two campaigns with the same name give one entry.
            Set<String> names = new HashSet<>();
            for (int i = 0; i < campaigns.getSize(); i++) {
                names.add(campaigns.get(i).getName());
            }
            SharedPreferences.Editor editor = getPreferences().edit();
            // The saved set is replaced whole, so an empty fetch stores an empty set.
            editor.putStringSet(PREF_CAMPAIGN_NAMES, names);
            editor.apply();
        } catch (UaException e) {
            // On failure the earlier set is kept, but Checker still records the run, so the next
            // fetch waits a day.
            MmfLogger.warn("RatingCampaignChecker failed to fetch rating campaigns. " + e.getMessage());
        }
    }
}
