package com.velvadex.android.record.popups;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A class to save if popups are needed to be shown when workout is
 * recording. For example, if the atlas auto detect popup is needed
 * to show, shouldShowAtlasAutoDetectPopup will return true until
 * it is marked as shown.
 */
@Singleton
public class PopupSettings {

    /**
     * Created on first use by getSharedPref and reused after that. Use getSharedPref rather than
     * reading this field directly.
     */
    private SharedPreferences sharedPreferences;

    @Inject
    EventBus eventBus;

    @Inject
    @ForApplication
    Context context;

    /**
     * All flags share this one private preferences file. Renaming the file or a key constant
     * leaves existing stored values unread.
     */
    private static final String PREF_NAME = "POPUP_SETTINGS";

    // Show dialog on top of record to turn on location services
    private static final String LOCATION_PERMISSIONS = "LOCATION_PERMISSIONS";
    private static final String RECORD_INTRO_CAROUSEL = "RECORD_INTRO_CAROUSEL";

    // Show dialog for today's training plan
    private static final String TRAINING_PLAN_TODAY = "TRAINING_PLAN_TODAY";

    // Show shoe connection drawer
    private static final String SHOE_CONNECTION_DRAWER = "SHOE_CONNECTION_DRAWER";

    private static final String ATLAS_AUTO_DETECT = "ATLAS_AUTO_DETECT";

    private static final String SHOW_COMMUNITY_METRICS = "SHOW_COMMUNITY_METRICS";

    /**
     * Returns whether the location permissions dialog is needed to be shown.
     * @return boolean if popup should show
     */
    public boolean shouldShowLocationPopup() {
        // The default is false, so a flag that was never set means no popup. Every should-show
        // flag follows the same pattern.
        return getSharedPref().getBoolean(LOCATION_PERMISSIONS, false);
    }

    /**
     * Set Show popup for permission location to true
     */
    public void setShouldShowLocationPopup() {
        SharedPreferences sharedPref = getSharedPref();
        SharedPreferences.Editor editor = sharedPref.edit();
        // apply() writes to disk in the background, but it updates the in-memory value at once, so
        // a read right after this sees true.
        editor.putBoolean(LOCATION_PERMISSIONS, true).apply();
        // The event is posted only when a flag turns on, never when it is cleared. Listeners
        // therefore hear about newly pending popups, not dismissed ones.
        eventBus.post(new PopupAddedEvent());
    }

    /**
     * Set Show popup for permission location to false
     */
    public void setLocationPopupShown() {
        SharedPreferences sharedPref = getSharedPref();
        SharedPreferences.Editor editor = sharedPref.edit();
        // Clearing a flag posts no event. It simply stops the popup from being reported as
        // pending.
        editor.putBoolean(LOCATION_PERMISSIONS, false).apply(); // = false
    }

    /**
     * Returns whether the record intro carousel is needed to be shown.
     * @return boolean if popup should show
     */
    public boolean shouldShowRecordIntroCarouselPopup() {
        return getSharedPref().getBoolean(RECORD_INTRO_CAROUSEL, false);
    }

    /**
     * Set Show the intro carousel to true
     */
    public void setShouldShowRecordIntroCarouselPopup() {
        SharedPreferences sharedPref = getSharedPref();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(RECORD_INTRO_CAROUSEL, true).apply();
        eventBus.post(new PopupAddedEvent());
    }

    /**
     * Set Show the intro carousel to false
     */
    public void setRecordIntroCarouselPopupShown() {
        SharedPreferences sharedPref = getSharedPref();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(RECORD_INTRO_CAROUSEL, false).apply(); // = false
    }

    /**
     * Returns whether the training plan today dialog is needed to be shown.
     * @return boolean if popup should show
     */
    public boolean shouldShowTrainingPlanTodayPopup() {
        return getSharedPref().getBoolean(TRAINING_PLAN_TODAY, false);
    }

    /**
     * Set Show training plan today dialog to true
     */
    public void setShouldShowTrainingPlanTodayDialog() {
        SharedPreferences sharedPref = getSharedPref();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(TRAINING_PLAN_TODAY, true).apply();
        eventBus.post(new PopupAddedEvent());
    }

    /**
     * If training plan today dialog has shown, set it to false to prevent re-opening.
     */
    public void setTrainingPlanTodayDialogShown() {
        SharedPreferences sharedPref = getSharedPref();
        SharedPreferences.Editor editor = sharedPref.edit();
        // No event is posted here, matching the other cleared flags.
        editor.putBoolean(TRAINING_PLAN_TODAY, false).apply();
    }



    // ##################################
    // #     ShoeConnectionDrawer
    // ##################################

    /**
     * Returns whether the shoe connection drawer is needed to be shown.
     * @return boolean if popup should show
     */
    public boolean shouldShowShoeConnectionDrawerPopup() {
        return getSharedPref().getBoolean(SHOE_CONNECTION_DRAWER, false);
    }

    /**
     * Set Show popup for shoe connection drawer to true
     */
    public void setShouldShowShoeConnectionDrawerPopup() {
        SharedPreferences sharedPref = getSharedPref();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(SHOE_CONNECTION_DRAWER, true).apply();
        eventBus.post(new PopupAddedEvent());
    }

    /**
     * Set Show popup for shoe connection drawer to false
     */
    public void setShoeConnectionDrawerPopupShown() {
        SharedPreferences sharedPref = getSharedPref();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(SHOE_CONNECTION_DRAWER, false).apply(); // = false
    }

    // ##################################
    // #     Atlas AutoDetect
    // ##################################

    public void setShouldShowAtlasAutoDetectPopup() {
        SharedPreferences sharedPref = getSharedPref();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(ATLAS_AUTO_DETECT, true).apply();
        eventBus.post(new PopupAddedEvent());
    }

    public boolean shouldShowAtlasAutoDetectPopup() {
        return getSharedPref().getBoolean(ATLAS_AUTO_DETECT, false);
    }

    public void setAtlasAutoDetectPopupShown() {
        SharedPreferences sharedPref = getSharedPref();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(ATLAS_AUTO_DETECT, false).apply();
    }

    // ##################################
    // #     Community Metrics
    // ##################################

    public void setShouldShowCommunityMetrics() {
        SharedPreferences sharedPref = getSharedPref();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(SHOW_COMMUNITY_METRICS, true).apply();
        eventBus.post(new PopupAddedEvent());
    }

    public void setCommunityMetricsPopupShown() {
        SharedPreferences sharedPref = getSharedPref();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(SHOW_COMMUNITY_METRICS, false).apply();
    }

    public boolean shouldShowCommunityMetrics() {
        return getSharedPref().getBoolean(SHOW_COMMUNITY_METRICS, false);
    }

    /**
     * Lazy loaded shared preferences
     * @return SharedPreferences
     */
    private SharedPreferences getSharedPref() {
        if (sharedPreferences == null) {
            // The flags are kept in MODE_PRIVATE storage, which this app alone can read.
            sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }
}
