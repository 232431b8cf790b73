/*
 * Declares one URL factory per internal endpoint, each returning a java.net.URL. A Reference
 * argument selects one entity or a list, an EntityListRef selects a filtered list, and no argument
 * means a collection endpoint that is posted to. The managers here call the marketing, features,
 * sponsor-campaign, remote-connection, recurring create, plan fetch and session fetch and patch
 * builders.
 */
package com.ua.zenvenix.internal.net;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;

import java.net.URL;

/**
 * The URLs of the internal API endpoints that the internal managers call.
 */
public interface UrlBuilderInternal {

    URL buildSaveWorkoutRatingUrl();

    URL buildGetActivityTemplateUrl(Reference activityTemplateRef);

    URL buildGetFingerprintUrl(Reference fingerprintRef);

    URL buildGetFingerprintListUrl(Reference userRef);

    URL buildCreateFingerprintUrl();

    URL buildFetchBrandChallengeListUrl(EntityListRef ref);

    URL buildCreateUserGoalUrl();

    URL buildPatchUserGoalUrl(Reference ref);

    URL buildFetchUserGoalListUrl(EntityListRef ref);

    URL buildFetchUserGoalUrl(Reference ref);

    URL buildDeleteUserGoal(Reference ref);

    URL buildFetchUserGoalProgressUrl(EntityListRef ref);

    URL buildGetRatingCampaignsListUrl();

    URL buildGetRatingBadgeUrl(EntityListRef ref);

    URL buildCreateAllDayActivityTimeSeriesUrl();

    URL buildProvisionUserLinkUrl();

    URL buildSetUserLinkUrl();

    URL buildDeviceFotaUrl(Reference device);

    URL buildGetPromotionalPreferenceUrl(Reference promotionalPreferenceFolder);

    URL buildGetPromotionalPreferenceListUrl(Reference promotionalPreferenceList);

    URL buildCreatePromotionalPreferenceUrl();

    URL buildGetSessionTemplateUrl(Reference sessionTemplate);

    URL buildCreateTrainingPlanRecurringUrl();

    URL buildCreateTrainingPlanDynamicUrl();

    URL buildGetRemoteConnectionInternalUrl(Reference remoteConnectionInternal);

    URL buildGetRemoteConnectionInternalListUrl(Reference listRef);

    URL buildCreateRemoteConnectionInternalUrl();

    URL buildPatchTrainingPlanDynamicUrl(Reference ref);

    URL buildDeleteTrainingPlanDynamicUrl(Reference ref);

    URL buildPatchTrainingPlanRecurringUrl(Reference ref);

    URL buildFetchTrainingPlanListUrl(EntityListRef ref);

    /**
     * TrainingPlanRecurringManager reads plans through this builder.
     */
    URL buildFetchTrainingPlanUrl(Reference ref);

    URL buildDeleteTrainingPlanRecurringUrl(Reference ref);

    /**
     * TrainingPlanSessionManager passes both a single-session Reference and a
     * TrainingPlanSessionListRef query here.
     */
    URL buildFetchTrainingPlanSessionUrl(Reference ref);

    URL buildPatchTrainingPlanSessionUrl(Reference ref);

    URL buildDeleteTrainingPlanSessionUrl(Reference ref);

    URL buildGetTrainingPlanProgramUrl(Reference ref);

    URL buildGetTrainingPlanProgramListUrl(EntityListRef ref);

    URL buildGetTrainingPlanWorkoutStats(Reference ref);

    /**
     * FeatureManager calls this with null.
     */
    URL buildGetFeaturesListUrl(Reference ref);

    /**
     * SponsorCampaignManager passes a SponsorCampaignListRef here.
     */
    URL buildGetSponsorCampaignUrl(Reference ref);

    /**
     * Takes no argument; EmailMarketingManager posts sign-ups to this URL.
     */
    URL buildMarketingCampaignUrl();

    URL buildGetWeatherAssociation(Reference ref);

    URL buildGetWeather(Reference ref);
}
