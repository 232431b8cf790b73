/*
 * Tracks whether the current user has premium by combining a server status and a Play purchase
 * status, both kept in per-user PremiumManagerPreferences, and uses that result to decide on ads
 * and upgrade nags. init must run first: it registers this object for permission-result events and
 * starts a task that loads the current user's preferences. Every status update follows the same
 * order. It writes the preferences, then reapplies any developer override in non-release builds,
 * then calls notifyPremiumStatusChanged, which reconfigures the nag, turns off live tracking for
 * non-premium users and posts a PremiumStatusChangedEvent.
 */
package com.velvadex.android.premium;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.PremiumChecker;
import com.velvadex.android.checker.UserLocationChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.user.PremiumRetriever;
import com.velvadex.android.dal.user.PremiumStatusTO;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.premium.google.GooglePurchase;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * This class manages the premium status of the app
 */
@Singleton
public class PremiumManager {
    private static final String TAG = "PremiumManager ";

    /**
     * Saved by ordinal in the "premiumManager" shared preferences, so reordering these constants
     * changes what values already stored will mean.
     */
    public enum DevOverride {
        NONE,
        UPGRADE,
        DISABLED
    }

    @ForApplication
    @Inject
    Context context;

    @Inject
    AppConfig appConfig;

    @Inject
    Provider<PremiumRetriever> premiumRetrieverProvider;

    @Inject
    EventBus eventBus;

    @Inject
    PremiumNagManager premiumNagManager;

    @Inject
    AnalyticsManager analytics;

    @Inject
    UserManager userManager;

    @Inject
    PremiumManagerPreferences preferences;

    @Inject
    PermissionsManager permissionsManager;

    @Inject
    Provider<PremiumChecker> premiumCheckerProvider;

    @Inject
    Provider<UserLocationChecker> userLocationCheckerProvider;

    /**
     * Set through setIabFailed. While it is true, isBillingSupported returns false.
     */
    private boolean iabFailed = false;

    public void init() {
        eventBus.registerAsync(this);
        new MyInitTask().executeSerial();
    }

    /**
     * All conditions must hold. A missing or empty IAB key alone makes billing unsupported.
     */
    public boolean isBillingSupported() {
        boolean enabled = isGooglePlayServicesReady() &&
                !iabFailed && appConfig.getGoogleIabKey() != null && appConfig.getGoogleIabKey().length() > 0;

        MmfLogger.info(TAG + "checking isBillingSupported: " + enabled);

        return enabled;
    }

    public void setIabFailed(boolean failed) {
        iabFailed = failed;
    }

    public DevOverride getDevOverride() {
        SharedPreferences prefs = context.getSharedPreferences("premiumManager", Context.MODE_PRIVATE);
        // Returns NONE when no override has been stored.
        int overrideOrdinal = prefs.getInt("override", DevOverride.NONE.ordinal());
        return DevOverride.values()[overrideOrdinal];
    }

    public void setDevOverride(DevOverride devOverride) {
        SharedPreferences prefs = context.getSharedPreferences("premiumManager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("override", devOverride.ordinal());
        editor.apply();
        // The stored override is applied to the premium statuses before listeners are told, so
        // they see the overridden values.
        applyDeveloperOverride();
        notifyPremiumStatusChanged();
    }

    private void applyDeveloperOverride() {
        // Release builds ignore the override. Otherwise UPGRADE forces both statuses to true and
        // DISABLED forces both to false, overwriting whatever the server or a purchase last wrote.
        if(!appConfig.isRelease()) {
            DevOverride devOverride = getDevOverride();
            switch (devOverride) {
                case UPGRADE:
                    getPreferences().serverPremiumStatus(true).playServicesPremiumStatus(true).save();
                    break;

                case DISABLED:
                    getPreferences().serverPremiumStatus(false).playServicesPremiumStatus(false).save();

                    break;

                case NONE:
                default:
                    // don't change anything
                    break;
            }
        }
    }

    public boolean isGooglePlayServicesReady() {
        // Only ConnectionResult.SUCCESS counts as ready. Any other availability code makes billing
        // unsupported.
        int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return errorCode == ConnectionResult.SUCCESS;
    }

    /**
     * Premium is enabled when there is a current user with a Play Services or server premium status
     * @return Whether the premium feature is enabled or not
     */
    public boolean isPremiumFeatureEnabled() {
        // hasCurrentUser is checked first, so getPreferences, which needs the current user's id,
        // is never reached without a user.
        return userManager.hasCurrentUser() && (getPreferences().getPlayServicesPremiumStatus() || getPreferences().getServerPremiumStatus());
    }

    public String getPremiumSponsorId() {
        // With no current user this returns null and leaves the preferences untouched. getAdFree
        // and getOauth below follow the same pattern.
        return !userManager.hasCurrentUser() ? null : getPreferences().getSponsorId();
    }

    public boolean isAdFreeUser() {
        return !userManager.hasCurrentUser() ? false : getPreferences().getAdFree();
    }

    public boolean showAds() {
        // Ads show only when the app config enables them, a user exists, and that user is neither
        // premium nor ad-free. With no user, no ads are shown.
        return  appConfig.getHasAds() && userManager.hasCurrentUser() && !isPremiumFeatureEnabled() &&
                !isAdFreeUser();
    }

    public String getAdAuthKey() {
        return !userManager.hasCurrentUser() ? null : getPreferences().getOauth();
    }

    /**
     * Checks whether a nag about upgrading to premium should be shown and marks it as showing
     * @return true if there is a valid nag to be shown, false otherwise
     */
    public boolean shouldShowUpgradeNag() {
        // only show if user is not a premium member (by all services)
        // and the nag manager allows it
        boolean showFlag = false;
        // showingNag runs only on the path that returns true, so each true result is also recorded
        // as a shown nag.
        if (!isPremiumFeatureEnabled() && premiumNagManager.shouldShow()) {
            premiumNagManager.showingNag();
            showFlag = true;
        }

        return showFlag;
    }

    public void disableNag() {
        premiumNagManager.disable();
    }

    /**
     * Update the user's premium status based on the server status
     * @param premiumStatusTO Status of premium subscription (if any)
     */
    public void updatePremiumStatus(final PremiumStatusTO premiumStatusTO) {

        if (!userManager.hasCurrentUser()) {
            MmfLogger.warn(TAG + " trying to update user's mvp status but no valid user...");
        } else {
            // Only a days-left value of exactly -1 counts as premium. For example, 30 stores a
            // server status of false.
            boolean isPremiumUser = premiumStatusTO.getDaysLeft() == -1;
            getPreferences()
                    .serverPremiumStatus(isPremiumUser)
                    .oauth(premiumStatusTO.getOauthKey())
                    .sponsorId(premiumStatusTO.getPremiumSponsorId())
                    .adFree(premiumStatusTO.getAdFree())
                    .save();

            // The override is applied after the server values are written so that it wins in
            // non-release builds.
            applyDeveloperOverride();

            notifyPremiumStatusChanged();
        }
    }

    public void updatePremiumStatus(final GooglePurchase purchase) {
        if (!userManager.hasCurrentUser()) {
            MmfLogger.warn(TAG + " trying to update user's mvp status but no valid user...");
        } else {
            MmfLogger.info(TAG + "updating user's premium status...");
            boolean isPremiumUser = purchase != null;
            // The previous state is read from the server status, not the earlier purchase status.
            // A null purchase clears the Play status.
            boolean wasPremiumUser = getPreferences().getServerPremiumStatus();
            PremiumManagerPreferences prefs = getPreferences();
            prefs.playServicesPremiumStatus(isPremiumUser)
                .save();

            // For example, a server status of false with a non-null purchase starts an upload, and
            // a server status already true skips it.
            if (!wasPremiumUser && isPremiumUser) {
                MmfLogger.info(TAG + "user has purchase but server hasn't been updated yet...");
                uploadPurchase(purchase);
            }

            applyDeveloperOverride();

            notifyPremiumStatusChanged();
        }
    }

    protected void uploadPurchase(GooglePurchase purchase) {
        if (!userManager.hasCurrentUser()) {
            MmfLogger.warn(TAG + " trying to upload purchase but no valid user...");
        } else {
            MmfLogger.info(TAG + "starting upload process for purchase...");
            // Each upload takes a new retriever from the provider and hands it the purchase before
            // executing.
            PremiumRetriever premiumRetriever = premiumRetrieverProvider.get();
            premiumRetriever.setPurchase(purchase);
            premiumRetriever.execute();
        }
    }

    public void forcePremiumPurchasedLocal() {
        if (!userManager.hasCurrentUser()) {
            MmfLogger.info(TAG + " trying to update user's mvp status but no valid user...");
        } else {
            PremiumManagerPreferences prefs = getPreferences();
            // Only the server status is set here. The Play purchase status keeps its stored value.
            prefs.serverPremiumStatus(true)
                    .save();
            applyDeveloperOverride();
            notifyPremiumStatusChanged();
        }
    }

    @Subscribe
    public void onRequestPermissionEvent(RequestPermissionsEvent requestPermissionsEvent) {
        // If any requested permission was not granted, the event is ignored.
        boolean allPermsGranted = permissionsManager.areResultsGranted(requestPermissionsEvent.getGrantResults());
        if (allPermsGranted) {
            int code = requestPermissionsEvent.getRequestCode();
            // handle specific code requests and ignore others
            switch (code) {
                // Only request code 0 is handled. It forces a location check first and a premium
                // check after it.
                case 0:
                    // since the location permission changed we want to check immediately
                    UserLocationChecker userLocationChecker = userLocationCheckerProvider.get();
                    userLocationChecker.forceCheck();
                    PremiumChecker premiumChecker = premiumCheckerProvider.get();
                    premiumChecker.forceCheck();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Started from init through executeSerial. It only loads the current user's preferences and
     * does nothing when there is no user.
     */
    private class MyInitTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... voids) {
            if (userManager.hasCurrentUser()) {
                // initializes the preferences for the current user
                getPreferences();
            }
            return null;
        }
    }

    private PremiumManagerPreferences getPreferences() {
        // Re-initialized with the current user's id on every call, so the returned preferences
        // follow whichever user is current. This call needs a current user.
        preferences.init(context, userManager.getCurrentUserRef().getId());
        return preferences;
    }

    private void notifyPremiumStatusChanged() {

        // The nag is reconfigured from the freshly written status before the premium check below.
        premiumNagManager.configure();

        if (!isPremiumFeatureEnabled()) {
            // This only turns live tracking off for non-premium users and never turns it back on.
            UserInfo.setLiveTracking(false);
        }

        // Posted asynchronously, so subscribers receive it after this method returns.
        eventBus.postAsync(new PremiumStatusChangedEvent());
    }
}
