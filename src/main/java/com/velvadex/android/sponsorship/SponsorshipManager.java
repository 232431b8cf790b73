/*
 * Looks up sponsor campaigns for the country of a signed-in, non-premium user and posts one
 * SponsorCampaignEvent for each campaign active now. When no campaign is active or the fetch
 * fails, it posts a single event with null instead. fetchSponsorCampaignsForUser starts the
 * asynchronous fetch, and the inner callback chooses which events to post. Outside release builds,
 * a developer override kept in shared preferences can force the first returned campaign through
 * without any date check. shouldFeatureBeEnabledForSponsorCampaign is a separate check that reads
 * training plan settings.
 */
package com.velvadex.android.sponsorship;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.SponsorCampaignEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignListRef;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SponsorshipManager {
    private final static String TAG = "SponsorshipManager - ";

    private static final String VIEW_PARAM_VALUE = "active";

    /**
     * Only ENABLED changes how fetch results are handled; DISABLED behaves like NONE in the
     * callback.
     */
    public enum DevOverride {NONE, ENABLED, DISABLED};

    @ForApplication @Inject protected Context context;
    @Inject protected EventBus eventBus;
    @Inject protected AnalyticsManager analytics;
    @Inject protected AppConfig appConfig;
    @Inject protected PremiumManager premiumManager;
    @Inject protected UserManager userManager;
    @Inject protected SponsorCampaignManager campaignManager;
    @Inject protected MmfSystemTime mmfSystemTime;

    /**
     * Cached override, null until getDevOverride first reads it from preferences or setDevOverride
     * sets it.
     */
    private DevOverride devOverride;

    @Inject
    protected SponsorshipManager() {
    }

    /**
     * Returns without fetching, so no event is posted at all, unless the user is authenticated,
     * exists, is not premium and has a location with a country.
     */
    public void fetchSponsorCampaignsForUser() {
        if(userManager.isAuthenticated()) {
            User currentUser = userManager.getCurrentUser();
            if (currentUser != null && !premiumManager.isPremiumFeatureEnabled()) {
                Location userLocation = currentUser.getLocation();
                if(userLocation != null && userLocation.getCountry() != null) {
                    SponsorCampaignListRef.Builder builder = SponsorCampaignListRef.getBuilder();
                    builder.setCountry(userLocation.getCountry());
                    builder.setDateTime(new Date());
                    SponsorCampaignListRef sponsorCampaignListRef = new SponsorCampaignListRef(builder.build().getHref());
                    // The callback runs later, so this method returns before any event is posted.
                    campaignManager.fetchCampaigns(sponsorCampaignListRef, new SponsorCampaignsFetchCallback());
                }
            }
        }
    }

    private class SponsorCampaignsFetchCallback implements FetchCallback<EntityList<SponsorCampaign>> {
        @Override
        public void onFetched(EntityList<SponsorCampaign> entity, UaException e) {
            // A non-null exception means the fetch failed, and entity is read only on success.
            if(e==null) {
                List<SponsorCampaign> sponsorCampaignList = entity.getAll();
                boolean campaignFound = false;
                // The override takes effect only when all three conditions hold. If the override
                // is ENABLED but the list is empty, the normal path runs and posts a null event.
                if(!appConfig.isRelease() && getDevOverride() == DevOverride.ENABLED && sponsorCampaignList.size() > 0) {
                    eventBus.post(new SponsorCampaignEvent(sponsorCampaignList.get(0)));
                }else {
                    // Both calendars are reused across iterations, and each set call overwrites
                    // their date and time fields.
                    Calendar startTimeCalendar = Calendar.getInstance();
                    Calendar endTimeCalendar = Calendar.getInstance();
                    // This is a current timestamp in milliseconds, not the start of a day, so it
                    // is compared against the bounds directly.
                    long today = mmfSystemTime.currentTimeMillis();

                    for (SponsorCampaign sponsorCampaign : sponsorCampaignList) {
                        // The start bound is midnight of its day and the end bound the last
                        // second of its day, so a campaign runs through its last day. The check
                        // below is inclusive at both ends.
                        startTimeCalendar.set(sponsorCampaign.getStartTime().getYear(), sponsorCampaign.getStartTime().getMonth(), sponsorCampaign.getStartTime().getDayOfMonth(), 0, 0, 0);
                        endTimeCalendar.set(sponsorCampaign.getEndTime().getYear(), sponsorCampaign.getEndTime().getMonth(), sponsorCampaign.getEndTime().getDayOfMonth(), 23, 59, 59);

                        // For a campaign starting on the 3rd and ending on the 5th, noon on the
                        // 5th passes the check, while 00:00:00 on the 6th fails it. Every matching
                        // campaign posts its own event, so several events can be posted.
                        if (startTimeCalendar.getTimeInMillis() <= today && today <= endTimeCalendar.getTimeInMillis()) {
                            eventBus.post(new SponsorCampaignEvent(sponsorCampaign));
                            campaignFound = true;
                        }
                    }
                    // A single null event tells listeners that no campaign applies.
                    if(!campaignFound){
                        eventBus.post(new SponsorCampaignEvent(null));
                    }
                }
            }else{
                // On error, post an event without a campaign
                eventBus.post(new SponsorCampaignEvent(null));
            }
        }
    }

    /**
     * Check to determine if the feature should be enabled, based on whether a non-premium user has an active, sponsored training plan.
     */
    public boolean shouldFeatureBeEnabledForSponsorCampaign() {
        // Because && short-circuits, training plan settings are consulted only for non-premium
        // users; the result is true only when a dynamic plan is active and its session is
        // sponsored.
        return !premiumManager.isPremiumFeatureEnabled() && TrainingPlanSettings.getInstance(context).hasActiveDynamicPlan() &&
                TrainingPlanSettings.getInstance(context).isTrainingPlanSessionSponsored();
    }

    public DevOverride getDevOverride() {
        if (devOverride == null) {
            // The value is stored under key override in the sponsorCampaignManager file, and NONE
            // is used when it is missing. valueOf throws IllegalArgumentException if the stored
            // string names no constant.
            SharedPreferences sharedPreferences = context.getSharedPreferences("sponsorCampaignManager", Context.MODE_PRIVATE);
            devOverride = DevOverride.valueOf(sharedPreferences.getString("override", DevOverride.NONE.name()));
        }
        return devOverride;
    }

    public void setDevOverride(DevOverride devOverride) {
        // The cache is updated first so getDevOverride sees the new value at once, while apply
        // writes the preference asynchronously.
        this.devOverride = devOverride;
        SharedPreferences sharedPreferences = context.getSharedPreferences("sponsorCampaignManager", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("override", devOverride.name());
        prefsEditor.apply();
    }
}
