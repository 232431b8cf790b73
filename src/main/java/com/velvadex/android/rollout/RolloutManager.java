/*
 * Answers feature-flag questions by comparing the variant the rollout SDK assigns for a rollout
 * name with an expected variant name from RolloutVariantKeys. Each shouldX method passes a rollout
 * and variant pair to variantNameEquals, so a rollout with no assignment reads as off. The
 * remaining methods report assignments elsewhere: sendExperimentStarted sends one to analytics,
 * trackRolloutUserProperties sends all of them as user properties, and logAllVariants writes them
 * to the log from an ExecutorTask.
 */
package com.velvadex.android.rollout;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.premium.user.UserManager;

import io.uacf.core.app.SecureDeviceIdProviderImpl;
import io.uacf.rollouts.sdk.UacfVariantSdk;
import io.uacf.rollouts.sdk.model.UacfVariant;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Single shared instance, so every caller reads variants from the same injected SDK.
 */
@Singleton
public class RolloutManager {
    private static final String TAG = "RolloutManager";

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    @ForApplication
    Context context;

    @Inject
    UacfVariantSdk uacfVariantSdk;

    @Inject
    UserManager userManager;

    /**
     * For debugging - log all of the variants to the log.
     */
    public void logAllVariants() {
        MyVariantsLoggingTask task = new MyVariantsLoggingTask();
        // The task reads the user, the device id and all variants off the caller's path, so the
        // call returns before anything is logged.
        task.execute();
    }

    /**
     * Helper method for quickly checking if a variant name equals some string.
     * will return true if the named variant is not null &&
     *                   the name of the variant is not null &&
     *                   variant name equals #variantName
     */
    public boolean variantNameEquals(String rolloutName, String variantName) {
        // Only the expected variant name is checked, because an empty value could never match a
        // real assignment; rolloutName goes to the SDK unchecked.
        if (TextUtils.isEmpty(variantName)) {
            throw new IllegalArgumentException("variantName may not be null or empty");
        }

        UacfVariant variant = uacfVariantSdk.getVariant(rolloutName);
        //noinspection SimplifiableIfStatement
        if (variant == null || variant.getVariantName() == null) {
            // A rollout with no variant, or with a variant that has no name, counts as not
            // matching, so callers get false rather than an exception.
            return false;
        }

        // The match is exact and case-sensitive. For example, "Phase2" matches the NI phase 2
        // variant but "phase2" does not.
        return TextUtils.equals(variant.getVariantName(), variantName);
    }

    public boolean shouldShowUpdatedWorkoutsUpsell() {
        return variantNameEquals(
                RolloutVariantKeys.WORKOUT_LIST_UPSELL_ROLLOUT,
                RolloutVariantKeys.WORKOUT_LIST_UPDATED_UPSELL_VARIENT);
    }

    public boolean isFreeTrialActive() {
        return variantNameEquals(
                RolloutVariantKeys.MVP_FREE_TRIAL,
                RolloutVariantKeys.MVP_FREE_TRIAL_ENABLED);
    }

    public boolean shouldShowGaitCoaching() {
        return variantNameEquals(
                RolloutVariantKeys.GAIT_COACHING_ROLLOUT,
                RolloutVariantKeys.ENABLED_V1);
    }

    /**
     * PlusAppDeprecationPopup.shouldShow combines this check with the plus-app config flag.
     */
    public boolean shouldShowPlusAppDeprecation() {
        return variantNameEquals(
                RolloutVariantKeys.PLUS_APP_DEPRECATION_ROLLOUT,
                RolloutVariantKeys.PLUS_APP_DEPRECATION_VARIANT);
    }

    public boolean shouldHaveStickyFeedTab() {
        return variantNameEquals(
                RolloutVariantKeys.STICKY_FEED_ROLLOUT,
                RolloutVariantKeys.STICKY_FEED_VARIANT);
    }

    public boolean shouldShowCommunityMetrics() {
        // ENABLED_V1 is the expected name for several rollouts, so each rollout is still judged on
        // its own assignment.
        return variantNameEquals(
                RolloutVariantKeys.COMMUNITY_METRICS_ROLLOUT,
                RolloutVariantKeys.ENABLED_V1);
    }

    public boolean shouldShowWorkoutPrivacyTab() {
        return variantNameEquals(
                RolloutVariantKeys.ACTIVITY_FEED_WORKOUT_PRIVACY_TAB,
                RolloutVariantKeys.PRIVACY_DEFAULT);
    }

    /**
     * Sends an experiment started analytics event with the rollout name,
     * the variant name and the variant index.
     */
    public void sendExperimentStarted(String rolloutName) {
        UacfVariant rolloutVariant = uacfVariantSdk.getVariant(rolloutName);
        // When there is no named assignment, no experiment-start event is sent.
        if (rolloutVariant == null || rolloutVariant.getVariantName() == null) {
            return;
        }

        analyticsManager.trackExperimentStartEvent(rolloutName, rolloutVariant.getVariantName(), rolloutVariant.getVariantIndex());
    }


    public void trackRolloutUserProperties() {
        Map<String, Object> rollouts = getRolloutAnalyticsProperties();
        // A null map means the SDK returned no variant list, so the user properties are left as
        // they were.
        if (rollouts == null){
            MmfLogger.warn("RolloutManager rollouts is null. abort trackRolloutUserProperties.");
        }
        else {
            analyticsManager.setAmplitudeUserProperties(rollouts);
        }
    }

    public boolean shouldShowCommunityFeed() {
        return variantNameEquals(
                RolloutVariantKeys.COMMUNITY_FEED,
                RolloutVariantKeys.COMMUNITY_FEED_ENABLED);
    }

    /**
     * Getting the user allocation for each rollouts along with their variant
     * @return the corresponding map of rollout and variant assigned to user
     */
    public Map<String, Object> getRolloutAnalyticsProperties() {
        List<UacfVariant> variants = uacfVariantSdk.getVariants();
        // Stays null when the SDK list is null, which tells the caller there is no data; an empty
        // list gives an empty map.
        ArrayMap<String, Object> allVariants = null;
        if (variants != null) {
            allVariants = new ArrayMap<>(variants.size());
            for (UacfVariant variant : variants) {
                // Keyed by rollout name, so if the list holds two variants for the same rollout,
                // the later one replaces the earlier.
                allVariants.put(
                        variant.getRolloutName(),
                        variant.getVariantName() != null ? variant.getVariantName() : "null");
            }
        }

        return allVariants;
    }

    public boolean shouldShowAccountDelete() {
        return variantNameEquals(
                RolloutVariantKeys.ACCOUNT_DELETE,
                RolloutVariantKeys.ENABLED_V1);
    }

    public boolean shouldEnableNotificationInboxPhase2() {
        return variantNameEquals(
                RolloutVariantKeys.NI_PHASE_2_ROLLOUT,
                RolloutVariantKeys.NI_PHASE_2_VARIANT);
    }

    public boolean shouldShowWorkoutTrim() {
        return variantNameEquals(
                RolloutVariantKeys.WORKOUT_TRIM,
                RolloutVariantKeys.ENABLED_V1);
    }

    public boolean shouldGpsReset() {
        // GPS_RESET_VARIANT has the same text as ENABLED_V1 but is a separate constant, so
        // changing one does not change the other.
        return variantNameEquals(
                RolloutVariantKeys.GPS_RESET_ROLLOUT,
                RolloutVariantKeys.GPS_RESET_VARIANT);
    }


    /**
     * Helper class for logging out variants. this allows us to log asynchronously
     */
    private class MyVariantsLoggingTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... args) {
            try {
                String userId;
                // The current user ref is fetched twice; when there is no user, the id logs as the
                // text "null".
                if (userManager.getCurrentUserRef() != null) {
                    userId = userManager.getCurrentUserRef().getId();
                }
                else {
                    userId = "null";
                }
                // Device id from the secure id provider, logged next to the user id so that
                // assignments can be tied to both.
                String deviceId = new SecureDeviceIdProviderImpl(context).get();

                List<UacfVariant> variants = uacfVariantSdk.getVariants();
                if (variants != null) {
                    StringBuilder buff = new StringBuilder();
                    buff.append("RolloutManager \n");
                    buff.append(" userId:").append(userId).append("\n");
                    buff.append(" deviceId:").append(deviceId).append("\n");
                    buff.append(" variants:\n");
                    for (UacfVariant variant : variants) {
                        // One line per variant, in the form rollout = variant followed by "v" and
                        // the rollout version.
                        buff
                                .append("  ")
                                .append(variant.getRolloutName())
                                .append(" = ")
                                .append(variant.getVariantName())
                                .append("  v")
                                .append(variant.getRolloutVersion())
                                .append("\n");
                    }
                    buff.append("end of variants.");
                    MmfLogger.info(buff.toString());
                }
                else {
                    MmfLogger.info("RolloutManager variants list is null.");
                }
            } catch (Exception ex) {
                MmfLogger.error("RolloutManager failed to log all variants.", ex);
            }

            // The result is Void, so null is the only value it can return.
            return null;
        }
    }

}
