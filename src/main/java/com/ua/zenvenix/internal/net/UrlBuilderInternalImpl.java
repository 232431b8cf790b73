/*
 * Builds the endpoint URLs for a set of internal services on top of the URL logic inherited from
 * UrlBuilderImpl. Every builder method here makes exactly one getUrl call with the same argument
 * shape. The arguments are a reference or null, the base URL from getBaseUrl, a path, and, for
 * paths holding a %s placeholder, the reference id. The path is a constant, a reference's href, an
 * empty string or null. Instances keep no fields of their own, and the path constants are shared
 * static strings.
 */
package com.ua.zenvenix.internal.net;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import java.net.URL;

/**
 * Supplies the internal endpoints declared by UrlBuilderInternal while reusing the getUrl and
 * getBaseUrl methods of the builder it extends.
 */
public class UrlBuilderInternalImpl extends UrlBuilderImpl implements UrlBuilderInternal {

    public UrlBuilderInternalImpl() {
        super();
    }

    /**
     * Hands baseUrl to the superclass constructor. The no-argument form leaves the base to the
     * superclass.
     */
    public UrlBuilderInternalImpl(String baseUrl) {
        super(baseUrl);
    }

    private static final String WORKOUT_RATING_URL = "/v7.2/workout_rating/";

    //v7.2 urls
    public static final String CREATE_CLIENT_FINGERPRINT_URL = "/v7.2/client_fingerprint/";
    public static final String GET_BRAND_CHALLENGES_URL = "/v7.2/challenge/";
    public static final String USER_GOAL_URL = "/v7.2/user_goal/";
    /**
     * The %s takes a fingerprint id, so an id of 42 lines up as /v7.2/client_fingerprint/42/.
     */
    public static final String GET_CLIENT_FINGERPRINT_URL = "/v7.2/client_fingerprint/%s/";
    public static final String GET_CLIENT_FINGERPRINT_LIST_URL = "/v7.2/client_fingerprint/";
    public static final String USER_GOAL_PROGRESS = "/v7.2/user_goal_progress/";
    public static final String MARKETING_CAMPAIGN_URL = "/v7.2/silverpop_email_transaction/";
    public static final String RATING_CAMPAIGN_URL = "/v7.2/rating_campaign/";
    /**
     * Unlike the other paths, this one sits under an /api/0.1 prefix rather than /v7.2.
     */
    public static final String GET_FEATURE_URL = "/api/0.1/feature/";
    @Deprecated
    public static final String CREATE_ALL_DAY_ACTIVITY_TIME_SERIES_URL = "/v7.2/allday_activity_timeseries/";
    public static final String USER_LINK_PROVISION_URL = "/v7.2/device/provision/";
    public static final String USER_LINK_SET_URL = "/v7.2/device/user_link/";
    /**
     * The %s slot is filled from the device reference id in buildDeviceFotaUrl.
     */
    public static final String DEVICE_FOTA_URL = "/v7.2/device/firmware/%s/";

    /**
     * Create and list share one path, while the get variant adds an id through %s.
     */
    public static final String CREATE_PROMOTIONAL_PREFERENCE_URL = "/v7.2/promotional_preference/";
    public static final String GET_PROMOTIONAL_PREFERENCE_URL = "/v7.2/promotional_preference/%s/";
    public static final String GET_PROMOTIONAL_PREFERENCE_LIST_URL = "/v7.2/promotional_preference/";

    public static final String TRAINING_PLAN_RECURRING_URL = "/v7.2/training/recurring_plan/";
    public static final String TRAINING_PLAN_DYNAMIC_URL = "/v7.2/training/dynamic_plan/";
    public static final String TRAINING_PLAN_SESSION_URL = "/v7.2/training/session/";
    public static final String TRAINING_PLAN_PROGRAM_URL = "/v7.2/training/program/";
    public static final String TRAINING_PLAN_WORKOUT_STATS_URL = "/v7.2/training/workout_stats/";
    public static final String TRAINING_PLAN_GET_URL = "/v7.2/training/plan/";
    public static final String GET_SESSION_TEMPLATE_URL = "/v7.2/session_template/%s/";
    public static final String GET_REMOTE_CONNECTION_INTERNAL_URL = "/v7.2/remoteconnectioninternal/%s/";
    public static final String GET_REMOTE_CONNECTION_INTERNAL_LIST_URL = "/v7.2/remoteconnectioninternal/";
    public static final String CREATE_REMOTE_CONNECTION_INTERNAL_URL = "/v7.2/remoteconnectioninternal/";

    public static final String SPONSOR_CAMPAIGN_URL = "/v7.2/sponsor/campaign/";

    public static final String WEATHER_URL = "/v7.2/weather/";
    public static final String WEATHER_ASSOCIATION_URL = "/v7.2/weather/workout_association/";




    @Override
    public URL buildSaveWorkoutRatingUrl() {
        return getUrl(null, getBaseUrl(), WORKOUT_RATING_URL);
    }

    @Override
    public URL buildGetActivityTemplateUrl(Reference activityTemplateRef) {
        // Uses the reference's own href as the path, so no constant is involved. A null reference
        // throws NullPointerException here before getUrl runs.
        return getUrl(null, getBaseUrl(), activityTemplateRef.getHref());
    }

    @Override
    public URL buildGetFingerprintUrl(Reference fingerprintRef) {
        // Passes null instead of the reference, so only its id reaches getUrl. A null
        // fingerprintRef throws NullPointerException on getId.
        return getUrl(null, getBaseUrl(), GET_CLIENT_FINGERPRINT_URL, fingerprintRef.getId());
    }

    @Override
    public URL buildGetFingerprintListUrl(Reference userRef) {
        return getUrl(userRef, getBaseUrl(), GET_CLIENT_FINGERPRINT_LIST_URL);
    }

    @Override
    public URL buildCreateFingerprintUrl() {
        return getUrl(null, getBaseUrl(), CREATE_CLIENT_FINGERPRINT_URL);
    }

    @Override
    public URL buildFetchBrandChallengeListUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), GET_BRAND_CHALLENGES_URL);
    }

    @Override
    public URL buildCreateUserGoalUrl() {
        return getUrl(null,getBaseUrl(), USER_GOAL_URL);
    }

    @Override
    public URL buildPatchUserGoalUrl(Reference ref) {
        // With a null path, the URL is left to getUrl and the reference alone. The other fetch,
        // patch and delete builders below that pass null use the same shape.
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchUserGoalListUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchUserGoalUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildDeleteUserGoal(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchUserGoalProgressUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildGetRatingCampaignsListUrl() {
        return getUrl(null, getBaseUrl(), RATING_CAMPAIGN_URL);
    }

    @Override
    public URL buildGetRatingBadgeUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), "");
    }

    @Override
    @Deprecated
    public URL buildCreateAllDayActivityTimeSeriesUrl() {
        return getUrl(null, getBaseUrl(), CREATE_ALL_DAY_ACTIVITY_TIME_SERIES_URL);
    }

    @Override
    public URL buildProvisionUserLinkUrl() {
        return getUrl(null, getBaseUrl(), USER_LINK_PROVISION_URL);
    }

    @Override
    public URL buildSetUserLinkUrl() {
        return getUrl(null, getBaseUrl(), USER_LINK_SET_URL);
    }

    @Override
    public URL buildDeviceFotaUrl(final Reference device) {

        // The device is both the reference handed to getUrl and the source of the id that fills
        // %s. A null device therefore throws NullPointerException on getId.
        return getUrl(device, getBaseUrl(),
                DEVICE_FOTA_URL,
                device.getId());
    }

    @Override
    public URL buildGetPromotionalPreferenceUrl(final Reference promotionalPreferenceFolder) {
        // As with the fingerprint getter, the reference itself is withheld from getUrl and only
        // its id is used.
        return getUrl(null, getBaseUrl(), GET_PROMOTIONAL_PREFERENCE_URL, promotionalPreferenceFolder.getId());
    }

    @Override
    public URL buildGetPromotionalPreferenceListUrl(final Reference promotionalPreferenceList) {
        return getUrl(promotionalPreferenceList, getBaseUrl(), GET_PROMOTIONAL_PREFERENCE_LIST_URL);
    }

    @Override
    public URL buildCreatePromotionalPreferenceUrl() {
        return getUrl(null, getBaseUrl(), CREATE_PROMOTIONAL_PREFERENCE_URL);
    }

    @Override
    public URL buildGetSessionTemplateUrl(Reference sessionTemplate) {
        // Unlike the other id-based getters, this passes the reference to getUrl as well as its
        // id.
        return getUrl(sessionTemplate, getBaseUrl(), GET_SESSION_TEMPLATE_URL, sessionTemplate.getId());
    }

    @Override
    public URL buildCreateTrainingPlanRecurringUrl() {
        return getUrl(null, getBaseUrl(), TRAINING_PLAN_RECURRING_URL);
    }

    @Override
    public URL buildCreateTrainingPlanDynamicUrl() {
        return getUrl(null, getBaseUrl(), TRAINING_PLAN_DYNAMIC_URL);
    }

    @Override
    public URL buildGetRemoteConnectionInternalUrl(Reference remoteConnectionInternal) {
        return getUrl(null, getBaseUrl(), GET_REMOTE_CONNECTION_INTERNAL_URL, remoteConnectionInternal.getId());
    }

    @Override
    public URL buildGetRemoteConnectionInternalListUrl(Reference listRef) {
        return getUrl(listRef, getBaseUrl(), GET_REMOTE_CONNECTION_INTERNAL_LIST_URL);
    }

    @Override
    public URL buildCreateRemoteConnectionInternalUrl() {
        return getUrl(null, getBaseUrl(), CREATE_REMOTE_CONNECTION_INTERNAL_URL);
    }

    @Override
    public URL buildPatchTrainingPlanDynamicUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildDeleteTrainingPlanDynamicUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildPatchTrainingPlanRecurringUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchTrainingPlanListUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchTrainingPlanUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildDeleteTrainingPlanRecurringUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchTrainingPlanSessionUrl(Reference ref) {
        // Fetch, patch and delete of a session all build an identical call from the reference and
        // TRAINING_PLAN_SESSION_URL.
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_SESSION_URL);
    }

    @Override
    public URL buildPatchTrainingPlanSessionUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_SESSION_URL);
    }

    @Override
    public URL buildDeleteTrainingPlanSessionUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_SESSION_URL);
    }

    @Override
    public URL buildGetTrainingPlanProgramUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_PROGRAM_URL);
    }

    @Override
    public URL buildGetTrainingPlanProgramListUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildGetTrainingPlanWorkoutStats(Reference ref) {
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_WORKOUT_STATS_URL);
    }

    @Override
    public URL buildGetFeaturesListUrl(Reference ref) {
        // Combines a reference with the /api/0.1 feature path instead of a /v7.2 one.
        return getUrl(ref, getBaseUrl(), GET_FEATURE_URL);
    }

    @Override
    public URL buildGetSponsorCampaignUrl(final Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildMarketingCampaignUrl() {
        return getUrl(null, getBaseUrl(), MARKETING_CAMPAIGN_URL);
    }

    @Override
    public URL buildGetWeatherAssociation(Reference ref) {
        return getUrl(ref, getBaseUrl(), WEATHER_ASSOCIATION_URL);
    }

    @Override
    public URL buildGetWeather(Reference ref) {
        return getUrl(ref, getBaseUrl(), WEATHER_URL);
    }
}
