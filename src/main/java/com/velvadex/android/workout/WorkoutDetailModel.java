/*
 * A plain holder for each part of the workout detail screen, with a loaded flag beside most parts.
 * Each data setter stores its value and sets that part's flag, even when the value is null. A flag
 * therefore says that a load finished, not that data exists. The boolean setters change only the
 * flag and leave the stored value as it is. resetLoadState clears the ten part flags together but
 * leaves the ads flag and the pending workout untouched. Nothing here is synchronized.
 */
package com.velvadex.android.workout;

import com.velvadex.android.dal.workouts.PendingWorkout;
import com.ua.jalriro.api.routeCourses.model.RouteCourses;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.internal.weather.Weather;
import com.ua.zenvenix.internal.weather.association.WeatherAssociation;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;

import javax.inject.Inject;

/**
 * Everything the workout detail screen loads, each part with its loaded flag. Setting a part marks
 * it loaded; a failed load clears the flag again through its setter.
 */
public class WorkoutDetailModel {

    /**
     * Stays as it is across resetLoadState until setWorkout replaces it.
     */
    private Workout workout;
    private boolean workoutLoaded;
    private ActivityType activityType;
    private boolean activityTypeLoaded;
    private ActivityStory activityStory;
    private boolean activityStoryLoaded;
    private EntityList<ActivityStory> comments;
    private boolean commentsLoaded;
    private Route route;
    private boolean routeLoaded;
    private User user;
    private boolean userLoaded;
    private UserGear userGear;
    private boolean userGearLoaded;
    private WeatherAssociation weatherAssociation;
    private boolean weatherAssociationLoaded;
    private Weather weather;
    private boolean weatherLoaded;
    private RouteCourses routeCourses;
    private boolean coursesLoaded;
    private PendingWorkout pendingWorkout;
    /**
     * Changed only through setAdsLoaded; resetLoadState leaves it as it is.
     */
    private boolean adsLoaded;

    @Inject
    public WorkoutDetailModel() {
    }

    /**
     * Clears every loaded flag, so the next load fetches each part again. The data already held
     * stays until it is replaced.
     */
    public void resetLoadState() {
        // Only flags are cleared here, so the getters keep returning the previous data while the
        // reload runs.
        workoutLoaded = false;
        activityTypeLoaded = false;
        activityStoryLoaded = false;
        commentsLoaded = false;
        routeLoaded = false;
        userLoaded = false;
        userGearLoaded = false;
        weatherAssociationLoaded = false;
        weatherLoaded = false;
        coursesLoaded = false;
    }

    public Workout getWorkout() {
        return workout;
    }

    public void setWorkout(Workout workout) {
        this.workout = workout;
        // setWorkout(null) still makes isWorkoutLoaded() return true.
        workoutLoaded = true;
    }

    public boolean isWorkoutLoaded() {
        return workoutLoaded;
    }

    /**
     * Changes only the flag. The workout already stored stays readable through getWorkout().
     */
    public void setWorkoutLoaded(boolean workoutLoaded) {
        this.workoutLoaded = workoutLoaded;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType;
        activityTypeLoaded = true;
    }

    public boolean isActivityTypeLoaded() {
        return activityTypeLoaded;
    }

    public void setActivityTypeLoaded(boolean activityTypeLoaded) {
        this.activityTypeLoaded = activityTypeLoaded;
    }

    public ActivityStory getActivityStory() {
        return activityStory;
    }

    public void setActivityStory(ActivityStory activityStory) {
        this.activityStory = activityStory;
        // Set here and cleared by setActivityStoryLoaded or resetLoadState.
        activityStoryLoaded = true;
    }

    public void setActivityStoryLoaded(boolean activityStoryLoaded) {
        this.activityStoryLoaded = activityStoryLoaded;
    }

    public EntityList<ActivityStory> getComments() {
        return comments;
    }

    public void setComments(EntityList<ActivityStory> comments) {
        this.comments = comments;
        commentsLoaded = true;
    }

    public boolean isCommentsLoaded() {
        return commentsLoaded;
    }

    public void setCommentsLoaded(boolean commentsLoaded) {
        this.commentsLoaded = commentsLoaded;
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
        routeLoaded = true;
    }

    public boolean isRouteLoaded() {
        return routeLoaded;
    }

    public void setRouteLoaded(boolean routeLoaded) {
        this.routeLoaded = routeLoaded;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        userLoaded = true;
    }

    public boolean isUserLoaded() {
        return userLoaded;
    }

    public void setUserLoaded(boolean userLoaded) {
        this.userLoaded = userLoaded;
    }

    public UserGear getUserGear() {
        return userGear;
    }

    public void setUserGear(UserGear userGear) {
        this.userGear = userGear;
        userGearLoaded = true;
    }

    public boolean isUserGearLoaded() {
        return userGearLoaded;
    }

    public void setUserGearLoaded(boolean userGearLoaded) {
        this.userGearLoaded = userGearLoaded;
    }

    public WeatherAssociation getWeatherAssociation() {
        return weatherAssociation;
    }

    public void setWeatherAssociation(WeatherAssociation weatherAssociation) {
        this.weatherAssociation = weatherAssociation;
        // Outside resetLoadState, this is the only place that changes this flag. It is read
        // through isWorkoutWeatherAssociationLoaded.
        weatherAssociationLoaded = true;
    }

    public boolean isWorkoutWeatherAssociationLoaded() {
        return weatherAssociationLoaded;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
        weatherLoaded = true;
    }

    public boolean isWeatherLoaded() {
        return weatherLoaded;
    }

    public void setWeatherLoaded(boolean weatherLoaded) {
        this.weatherLoaded = weatherLoaded;
    }

    public RouteCourses getRouteCourses() {
        return routeCourses;
    }

    public void setCourses(RouteCourses routeCourses) {
        this.routeCourses = routeCourses;
        // The flag is named coursesLoaded but is read through isCourseInfoLoaded.
        coursesLoaded = true;
    }

    public boolean isCourseInfoLoaded() {
        return coursesLoaded;
    }

    public void setCoursesLoaded(boolean coursesLoaded) {
        this.coursesLoaded = coursesLoaded;
    }

    /**
     * Tied to no loaded flag and not cleared by resetLoadState.
     */
    public void setPendingWorkout(PendingWorkout pendingWorkout) {
        this.pendingWorkout = pendingWorkout;
    }

    public boolean isAdsLoaded() {
        return adsLoaded;
    }

    public void setAdsLoaded(boolean adsLoaded) {
        this.adsLoaded = adsLoaded;
    }
}
