/*
 * Lays out the workout detail screen as a list of modules, one per section, and builds the row for
 * each. Callers first hand shared dependencies to the adapter through the include overloads, which
 * store them in one module helper that every holder reads. Sections are then added or updated
 * through addModule and updateModule. Each module supplies its view type and model: the type picks
 * a holder in onCreateViewHolder, and the model is passed to that holder on bind. The module list
 * is also exposed to the sticky header library.
 */
package com.velvadex.android.workout.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.TemperatureFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.graphs.splits.SplitsGraphController;
import com.velvadex.android.map.MapController;
import com.velvadex.android.premium.PremiumManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkoutDetailRecyclerAdapter extends RecyclerView.Adapter<WorkoutDetailViewHolder> implements StickyHeaderHandler {

    /**
     * The slot of each section in screen order, from HEADER at 0 to SOCIAL at 11; modules return
     * one of these from getPosition().
     */
    public static final int HEADER_POSITION = 0;
    public static final int GAIT_COACHING_BAR_POSITION = 1;
    public static final int MAP_POSITION = 2;
    public static final int STATS_POSITION = 3;
    public static final int SPLITS_SETTING_POSITION = 4;
    public static final int STICKY_HEADER_POSITION = 5;
    public static final int SPLITS_POSITION = 6;
    public static final int SHOW_ALL_DATA_BUTTON_POSITION = 7;
    public static final int WEATHER_POSITION = 8;
    public static final int COURSES_POSITION = 9;
    public static final int GEAR_POSITION = 10;
    public static final int SOCIAL_POSITION = 11;

    /**
     * View types start at 1 and each adds one, so every type equals its position plus one. For
     * example, TYPE_MAP is 3 for MAP_POSITION 2, and TYPE_SOCIAL is 12 for SOCIAL_POSITION 11.
     * Inserting a section in the middle shifts every later type.
     */
    protected static final int TYPE_HEADER = 1;
    protected static final int TYPE_GAIT_COACHING_BAR = TYPE_HEADER + 1;
    protected static final int TYPE_MAP = TYPE_GAIT_COACHING_BAR + 1;
    protected static final int TYPE_STATS = TYPE_MAP + 1;
    protected static final int TYPE_SPLITS_SETTINGS = TYPE_STATS + 1;
    protected static final int TYPE_STICKY_HEADER = TYPE_SPLITS_SETTINGS + 1;
    protected static final int TYPE_SPLITS = TYPE_STICKY_HEADER + 1;
    protected static final int TYPE_SHOW_ALL_DATA_BUTTON = TYPE_SPLITS + 1;
    protected static final int TYPE_WEATHER = TYPE_SHOW_ALL_DATA_BUTTON + 1;
    protected static final int TYPE_COURSES = TYPE_WEATHER + 1;
    protected static final int TYPE_GEAR = TYPE_COURSES + 1;
    protected static final int TYPE_SOCIAL = TYPE_GEAR + 1;

    /**
     * One cached holder per section type, created on first request and handed back for every later
     * request of that type. The sticky header has no cache.
     */
    private WorkoutDetailHeaderViewHolder headerViewHolder;
    private WorkoutDetailGaitCoachingBarViewHolder workoutDetailGaitCoachingBarViewHolder;
    private WorkoutDetailMapViewHolder mapViewHolder;
    private WorkoutDetailStatsViewHolder statsViewHolder;
    private WorkoutDetailSocialViewHolder socialViewHolder;
    private WorkoutDetailGearViewHolder gearViewHolder;
    private WorkoutDetailSplitsSettingsViewHolder splitSettingsViewHolder;
    private WorkoutDetailSplitsGraphViewHolder splitsViewHolder;
    private WorkoutDetailShowAllDataViewHolder showAllDataViewHolder;
    private WorkoutDetailWeatherViewHolder weatherViewHolder;
    private WorkoutDetailCoursesViewHolder coursesViewHolder;

    /**
     * Shared by every holder. The include methods fill it, and holders read from it when they are
     * constructed or bound.
     */
    private final WorkoutDetailModuleHelper moduleHelper = new WorkoutDetailModuleHelper();
    /**
     * Kept sorted after each add, so a module's index in this list is its adapter position.
     */
    private final List<WorkoutDetailModule> modules = new ArrayList<>();

    /**
     * Hands the live module list to the sticky header library, so changes from addModule,
     * updateModule and removeAllModule are visible there directly.
     */
    @Override
    public List<WorkoutDetailModule> getAdapterData() {
        return modules;
    }

    @Override
    public WorkoutDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        WorkoutDetailViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                viewHolder = getHeaderViewHolder(parent);
                break;
            case TYPE_MAP:
                viewHolder = getMapViewHolder(parent);
                break;
            case TYPE_GAIT_COACHING_BAR:
                viewHolder = getGaitCoachingBarViewHolder(parent);
                break;
            case TYPE_STATS:
                viewHolder = getStatsViewHolder(parent);
                break;
            case TYPE_SOCIAL:
                viewHolder = getSocialViewHolder(parent);
                break;
            case TYPE_GEAR:
                viewHolder = getGearViewHolder(parent);
                break;
            case TYPE_SPLITS_SETTINGS:
                viewHolder = getSplitSettingsViewHolder(parent);
                break;
            case TYPE_STICKY_HEADER:
                viewHolder = getStickyHeaderViewHolder(parent);
                break;
            case TYPE_SPLITS:
                viewHolder = getSplitsViewHolder(parent);
                break;
            case TYPE_SHOW_ALL_DATA_BUTTON:
                viewHolder = getShowAllDataViewHolder(parent);
                break;
            case TYPE_WEATHER:
                viewHolder = getWeatherViewHolder(parent);
                break;
            case TYPE_COURSES:
                viewHolder = getCoursesViewHolder(parent);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(WorkoutDetailViewHolder holder, int position) {
        // A null holder is skipped. Otherwise the module's model is passed on, and each holder
        // checks the model's class and hides itself when it does not match.
        if(holder != null) {
            holder.onBind(modules.get(position).getModel());
        }
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the module at that index, so the module class decides which holder
        // renders it.
        return modules.get(position).getType();
    }

    @Override
    public void onViewRecycled(WorkoutDetailViewHolder holder) {
        // Lets the holder release per-bind state; the map holder forwards this to its
        // MapController.
        holder.onRecycled();
    }

    /**
     * Each include overload stores one dependency in the shared helper and returns this for
     * chaining. These calls must come before the holders that read them are created or bound; for
     * example, the map holder reads the MapController and the map state Bundle in its constructor.
     */
    public WorkoutDetailRecyclerAdapter include(WorkoutNameFormat workoutNameFormat) {
        moduleHelper.setWorkoutNameFormat(workoutNameFormat);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(DateTimeFormat dateTimeFormat) {
        moduleHelper.setDateTimeFormat(dateTimeFormat);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(ActivityTypeManagerHelper activityTypeManagerHelper) {
        moduleHelper.setActivityTypeManagerHelper(activityTypeManagerHelper);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(Context context) {
        moduleHelper.setContext(context);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(EventBus eventBus) {
        moduleHelper.setEventBus(eventBus);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(MapController mapController) {
        moduleHelper.setMapController(mapController);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(SplitsGraphController splitsGraphController) {
        moduleHelper.setSplitsGraphController(splitsGraphController);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(Bundle mapState) {
        moduleHelper.setMapState(mapState);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(DistanceFormat distanceFormat) {
        moduleHelper.setDistanceFormat(distanceFormat);
        return this;
    }
    
    public WorkoutDetailRecyclerAdapter include(TemperatureFormat tempFormat) {
        moduleHelper.setTemperatureFormat(tempFormat);
        return this;
    }
    
    public WorkoutDetailRecyclerAdapter include(PremiumManager premiumManager) {
        moduleHelper.setPremiumManager(premiumManager);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(ImageCache imageCache){
        moduleHelper.setImageCache(imageCache);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(InputMethodManager inputMethodManager){
        moduleHelper.setInputMethodManager(inputMethodManager);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(AppConfig appConfig){
        moduleHelper.setAppConfig(appConfig);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(AnalyticsManager analyticsManager){
        moduleHelper.setAnalyticsManager(analyticsManager);
        return this;
    }

    /**
     * A module that the list already contains, by its equals, is handled as an update of that
     * item. A new module is appended, the list is re-sorted by the modules' natural ordering, and
     * every row is refreshed because later positions may shift.
     */
    public WorkoutDetailRecyclerAdapter addModule(WorkoutDetailModule workoutDetailModule) {
        if(!modules.contains(workoutDetailModule)) {
            modules.add(workoutDetailModule);
            Collections.sort(modules);
             notifyDataSetChanged();
        }
        else {
            updateModule(workoutDetailModule);
        }
        return this;
    }

    public WorkoutDetailRecyclerAdapter updateModule(WorkoutDetailModule workoutDetailModule) {
        // Finds the stored module equal to the argument and swaps in the new instance, so its
        // current model is bound. If no such module exists, only its type is logged and nothing
        // changes.
        int position = modules.indexOf(workoutDetailModule);

        if(position == -1) {
            MmfLogger.debug("WorkoutDetailRecyclerAdapter updateModule Cannot find module " + workoutDetailModule.getType());
        }
        else {
            modules.set(position, workoutDetailModule);
            notifyItemChanged(position);
        }
        return this;
    }

    public WorkoutDetailRecyclerAdapter removeAllModule() {
        // Empties the list and refreshes all rows. The cached holders are kept and reused when
        // modules are added again.
        modules.clear();
        notifyDataSetChanged();
        return this;
    }

    private WorkoutDetailViewHolder getHeaderViewHolder(ViewGroup parent) {
        if(headerViewHolder == null) {
            headerViewHolder = new WorkoutDetailHeaderViewHolder(parent, moduleHelper);
        }
        return headerViewHolder;
    }

    private WorkoutDetailViewHolder getGaitCoachingBarViewHolder(ViewGroup parent) {
        if(workoutDetailGaitCoachingBarViewHolder == null) {
            workoutDetailGaitCoachingBarViewHolder = new WorkoutDetailGaitCoachingBarViewHolder(parent, moduleHelper);
        }
        return workoutDetailGaitCoachingBarViewHolder;
    }

    private WorkoutDetailViewHolder getMapViewHolder(ViewGroup parent) {
        if(mapViewHolder == null) {
            mapViewHolder = new WorkoutDetailMapViewHolder(parent, moduleHelper);
        }
        return mapViewHolder;
    }

    private WorkoutDetailViewHolder getStatsViewHolder(ViewGroup parent) {
        if(statsViewHolder == null) {
            statsViewHolder = new WorkoutDetailStatsViewHolder(parent, moduleHelper);
        }
        return statsViewHolder;
    }

    private WorkoutDetailSplitsSettingsViewHolder getSplitSettingsViewHolder(ViewGroup parent){
        if(splitSettingsViewHolder == null){
            splitSettingsViewHolder = new WorkoutDetailSplitsSettingsViewHolder(parent, moduleHelper);
        }
        return splitSettingsViewHolder;
    }

    /**
     * Built fresh on each call, unlike the other sections, which each reuse their one cached
     * holder.
     */
    private WorkoutDetailViewHolder getStickyHeaderViewHolder(ViewGroup parent) {
        return new WorkoutDetailStickyHeaderViewHolder(parent, moduleHelper);
    }

    private WorkoutDetailViewHolder getSplitsViewHolder(ViewGroup parent) {
        if(splitsViewHolder == null) {
            splitsViewHolder = new WorkoutDetailSplitsGraphViewHolder(parent, moduleHelper);
        }
        return splitsViewHolder;
    }

    private WorkoutDetailViewHolder getShowAllDataViewHolder(ViewGroup parent) {
        if(showAllDataViewHolder == null) {
            showAllDataViewHolder = new WorkoutDetailShowAllDataViewHolder(parent, moduleHelper);
        }
        return showAllDataViewHolder;
    }

    private WorkoutDetailViewHolder getWeatherViewHolder(ViewGroup parent){
        if(weatherViewHolder == null) {
            weatherViewHolder = new WorkoutDetailWeatherViewHolder(parent, moduleHelper);
        }
        return weatherViewHolder;
    }

    private WorkoutDetailViewHolder getCoursesViewHolder(ViewGroup parent) {
        if(coursesViewHolder == null) {
            coursesViewHolder = new WorkoutDetailCoursesViewHolder(parent, moduleHelper);
        }
        return coursesViewHolder;
    }

    private WorkoutDetailViewHolder getGearViewHolder(ViewGroup parent) {
        if(gearViewHolder == null) {
            gearViewHolder = new WorkoutDetailGearViewHolder(parent, moduleHelper);
        }
        return gearViewHolder;
    }

    private WorkoutDetailViewHolder getSocialViewHolder(ViewGroup parent) {
        if(socialViewHolder == null) {
            socialViewHolder = new WorkoutDetailSocialViewHolder(parent, moduleHelper);
        }
        return socialViewHolder;
    }

    
}
