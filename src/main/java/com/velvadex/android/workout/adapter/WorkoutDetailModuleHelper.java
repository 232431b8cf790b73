/*
 * Holds the shared formats, controllers and view state that every workout detail holder reaches
 * through getModuleHelper(). It is a plain mutable holder: each field is written by its setter,
 * and most are read back unchanged by a getter. Premium status is the exception; it is asked of
 * the premium manager on each call. Nothing is copied or checked, so all holders share the same
 * instances and see whatever was set last.
 */
package com.velvadex.android.workout.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.TemperatureFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.graphs.splits.SplitsGraphController;
import com.velvadex.android.map.MapController;
import com.velvadex.android.premium.PremiumManager;

/**
 * The formats, managers and state that the adapter hands to every workout detail holder.
 */
public class WorkoutDetailModuleHelper {

    /**
     * Every field starts null. The adapter must set each field a holder reads before that holder
     * needs it.
     */
    private WorkoutNameFormat workoutNameFormat;
    private DateTimeFormat dateTimeFormat;
    private ActivityTypeManagerHelper activityTypeManagerHelper;
    private Context context;
    /**
     * Holders post their tap events to this bus, reading it from the helper inside each click
     * listener.
     */
    private EventBus eventBus;
    private MapController mapController;
    /**
     * One controller is shared by all holders. The splits chart, settings and sticky-header
     * holders all register views with this instance or read and set its split interval.
     */
    private SplitsGraphController splitsGraphController;
    /**
     * Null until setMapState is called. The Bundle is returned as stored, not copied.
     */
    private Bundle mapState;
    /**
     * The splits settings holder reads this in its constructor to pick miles or kilometers and to
     * format its choices. It must therefore be set before that holder is created.
     */
    private DistanceFormat distanceFormat;
    private TemperatureFormat temperatureFormat;
    private PremiumManager premiumManager;
    /**
     * The gear holder reads this on each bind that has a photo URL.
     */
    private ImageCache imageCache;
    private InputMethodManager inputMethodManager;
    private AppConfig appConfig;
    private AnalyticsManager analyticsManager;

    public WorkoutNameFormat getWorkoutNameFormat() {
        return workoutNameFormat;
    }

    public void setWorkoutNameFormat(WorkoutNameFormat workoutNameFormat) {
        this.workoutNameFormat = workoutNameFormat;
    }

    public DateTimeFormat getDateTimeFormat() {
        return dateTimeFormat;
    }

    public void setDateTimeFormat(DateTimeFormat dateTimeFormat) {
        this.dateTimeFormat = dateTimeFormat;
    }

    public ActivityTypeManagerHelper getActivityTypeManagerHelper() {
        return activityTypeManagerHelper;
    }

    public void setActivityTypeManagerHelper(ActivityTypeManagerHelper activityTypeManagerHelper) {
        this.activityTypeManagerHelper = activityTypeManagerHelper;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public MapController getMapController() {
        return mapController;
    }

    public void setMapController(MapController mapController) {
        this.mapController = mapController;
    }

    public SplitsGraphController getSplitsGraphController() {
        return splitsGraphController;
    }

    public void setSplitsGraphController(SplitsGraphController splitsGraphController) {
        this.splitsGraphController = splitsGraphController;
    }

    public Bundle getMapState() {
        return mapState;
    }

    public void setMapState(Bundle mapState) {
        this.mapState = mapState;
    }

    public DistanceFormat getDistanceFormat() {
        return distanceFormat;
    }

    public void setDistanceFormat(DistanceFormat distanceFormat) {
        this.distanceFormat = distanceFormat;
    }

    public TemperatureFormat getTemperatureFormat() {
        return temperatureFormat;
    }

    public void setTemperatureFormat(TemperatureFormat temperatureFormat) {
        this.temperatureFormat = temperatureFormat;
    }

    public void setPremiumManager(PremiumManager premiumManager) {
        this.premiumManager = premiumManager;
    }

    /**
     * Needs setPremiumManager to have been called first. The manager is asked on every call, so
     * the answer follows its current state rather than a cached value.
     */
    public boolean isPremiumEnabled() {
        return premiumManager.isPremiumFeatureEnabled();
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    public void setImageCache(ImageCache imageCache) {
        this.imageCache = imageCache;
    }

    public InputMethodManager getInputMethodManager() {
        return inputMethodManager;
    }

    public void setInputMethodManager(InputMethodManager inputMethodManager) {
        this.inputMethodManager = inputMethodManager;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void setAnalyticsManager(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }
}
