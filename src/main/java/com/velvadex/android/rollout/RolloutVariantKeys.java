/*
 * String constants naming rollouts and the variant names to expect from them. RolloutManager
 * passes the pairs to variantNameEquals, which compares them exactly, so each value must match the
 * server's spelling and case.
 */
package com.velvadex.android.rollout;

/**
 * Constants for rollout names and variant keys.
 */
public class RolloutVariantKeys {

    //
    // FOR DEV MENU
    //
    public static final String DEV_MENU_ROLLOUT_NAME = "mmf_dev_menu_access_by_user_id";
    /**
     * Variant name expected for the dev menu rollout.
     */
    public static final String DEV_MENU_VARIANT = "granted";

    //
    // For ATLAS
    //
    public static final String ATLAS_ROLLOUT_NAME = "mmf-android-atlas-pairing-17-5";
    /**
     * Variant name paired with ATLAS_ROLLOUT_NAME.
     */
    public static final String ATLAS_ROLLOUT_VARIANT = "devices_flow";

    public static final String ATLAS_EDU_SCREEN_ROLLOUT = "mmf-android-cha-edu-17-11";
    /**
     * Expected variant name for the edu screen rollout.
     */
    public static final String ATLAS_EDU_SCREEN_VARIANT = "control";

    //
    // ABTesting
    //
    public static final String WORKOUT_LIST_UPSELL_ROLLOUT  = "mmf-android-advanced-wkos-list-17-12";
    /**
     * Compared against the workout list upsell rollout by shouldShowUpdatedWorkoutsUpsell.
     */
    public static final String WORKOUT_LIST_UPDATED_UPSELL_VARIENT = "updated_design";

    public static final String MVP_FREE_TRIAL = "mmf-and-mvp-free14-trial-17-4";
    /**
     * isFreeTrialActive returns true only for this variant name.
     */
    public static final String MVP_FREE_TRIAL_ENABLED = "14_days_free";

    public static final String GAIT_COACHING_ROLLOUT = "mmf-android-gait-coaching-18-1";

    public static final String PLUS_APP_DEPRECATION_ROLLOUT = "mmf-android-plusapp-deprecation-message-17-12-1";
    /**
     * shouldShowPlusAppDeprecation matches this variant against PLUS_APP_DEPRECATION_ROLLOUT.
     */
    public static final String PLUS_APP_DEPRECATION_VARIANT = "showing_message";

    /**
     * Shared expected variant for gait coaching, community metrics, account delete and workout
     * trim.
     */
    public static final String ENABLED_V1 = "enabled-v1";

    public static final String STICKY_FEED_ROLLOUT = "mmf-android-sticky-feed-tabs-18-2";
    public static final String STICKY_FEED_VARIANT = "sticky-tabs";

    public static final String COMMUNITY_METRICS_ROLLOUT = "mmf-and-comm-metrics-18-1";

    public static final String ACTIVITY_FEED_WORKOUT_PRIVACY_TAB = "mmf-android-wkos-privacy-feed-default-18-2";
    public static final String PRIVACY_DEFAULT = "privacy-default";

    // Activity feed rollout.
    public static final String COMMUNITY_FEED = "mmr-run-comm-feed-v1";
    /**
     * shouldShowCommunityFeed tests for this variant of COMMUNITY_FEED.
     */
    public static final String COMMUNITY_FEED_ENABLED = "chronological_feed";
    /**
     * Another variant name of the COMMUNITY_FEED rollout.
     */
    public static final String COMMUNITY_FEED_EXPLORE = "explore";

    public static final String COMMUNITY_FEED_TAB = "mmr-android-tab-name-17-6";
    /**
     * Variant names of the COMMUNITY_FEED_TAB rollout.
     */
    public static final String COMMUNITY_FEED_EVERYONE = "everyone";
    public static final String COMMUNITY_FEED_COMMUNITY = "community";

    public static final String ACCOUNT_DELETE = "mmf-android-delete-user-17-4";

    // notification inbox screen
    public static final String NI_PHASE_2_ROLLOUT = "mmf-android-nis-phase2";
    /**
     * The capital P matters, because the comparison is case-sensitive.
     */
    public static final String NI_PHASE_2_VARIANT = "Phase2";

    public static final String WORKOUT_TRIM = "mmf-android-workout-trim-17-9";

    // GPS reset
    public static final String GPS_RESET_ROLLOUT = "mmf-android-gps-reset-17-9";
    /**
     * Same text as ENABLED_V1, kept as its own constant for the GPS reset rollout.
     */
    public static final String GPS_RESET_VARIANT = "enabled-v1";
}
