/*
 * Builds workout titles from several sources: past-tense names for WorkoutInfo and Workout
 * objects, a distance- or duration-based name for a Workout, and activity-story titles filled in
 * from a template. The WorkoutInfo and Workout paths fetch the activity type through the injected
 * manager, turn it into a past-tense verb, convert distance to miles or kilometres, and pick a
 * string template by which pieces are present. Lookup failures are logged under TAG and lead
 * either to a null result or to a date-only title, depending on the method.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryTemplate;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.workout.Workout;

import java.util.Map;

import javax.inject.Inject;

/**
 * Handler class for all formatting of workout names.
 */
public class WorkoutNameFormat extends BaseFormat {
    
	/**
	 * Prefix prepended to every error this class logs.
	 */
	private static final String TAG = "WorkoutNameFormat ";
	
    @Inject ActivityTypeManager activityTypeManager;   
    @Inject ActionToVerbFormat actionToVerbFormat;
    /**
     * Supplies the imperial-or-metric choice for the Workout overloads, in place of the inherited
     * check that the WorkoutInfo overload uses.
     */
    @Inject DistanceFormat distanceFormat;
    @Inject DurationFormat durationFormat;
    @Inject	ActivityTypeManagerHelper activityTypeManagerHelper;
      
    protected WorkoutNameFormat(){
    }
    
    
    /**
     * Picks among four templates: date only when no verb is available; type with or without
     * distance when there is no route name; type with or without distance plus route otherwise.
     * Distance counts only above 0.05 of the converted unit, and a missing distance counts as
     * zero.
     */
    public String getNamePastTense(WorkoutInfo workoutInfo, ActivityType activityType){
        
        String activityTypeName = null;
        
        if(activityType != null){
        	activityTypeName = actionToVerbFormat.getPastTenseVerb(activityType);
            if(activityTypeName != null){
            	activityTypeName = Utils.capitalize(activityTypeName);
            }
        }
        
        double distanceMeters = 0;
        String distanceUnitStr;
        
        if(workoutInfo.getDistanceMeters() != null){
        	distanceMeters = workoutInfo.getDistanceMeters();
        }
        
        if(useImperialForDistance()){
            distanceMeters = Utils.metersToMiles(distanceMeters);
        	distanceUnitStr = getString(R.string.mile);
        }else{
            distanceMeters = Utils.metersToKM(distanceMeters);
        	distanceUnitStr = getString(R.string.km);        		
        }
        
        String routeName = workoutInfo.getRouteName();
        
        DateTime startDateTime;
        
        // Falls back to the server creation date when the start time is unset, so the title can
        // still carry a date.
        if(workoutInfo.getStartDateTime() == null){
            startDateTime = new DateTime(workoutInfo.getServerCreateDate());
        }else{
            startDateTime = new DateTime(workoutInfo.getStartDateTime());
        }
        
        String title;
        
        int resId;
        String date = startDateTime.getLocaleDisplayDate(applicationContext);
        String time = startDateTime.getLocaleTime(applicationContext);
        if(Utils.isEmpty(activityTypeName)){
            resId = R.string.workoutNameAsDate;
        }else if(Utils.isEmpty(routeName)){
            if(distanceMeters > .05){
                resId = R.string.workoutNameAsTypeDistanceDate;
            }else{
                resId = R.string.workoutNameAsTypeDate;
            }
        }else if(distanceMeters > .05){
            resId = R.string.workoutNameAsTypeDistanceRoute;
        }else{
            resId = R.string.workoutNameAsTypeRoute;
        }
        
        // All templates share one positional argument list, and the route name is passed last
        // whether or not the chosen template uses it.
        title = res.getString(resId, distanceMeters, distanceUnitStr, activityTypeName, date, time, routeName);
        
        return title;
    }    

    
	/**
	 * Resolves the activity type from the workout's id; a UaException is logged and null is
	 * returned instead of a title.
	 */
	public String getNamePastTense(WorkoutInfo workoutInfo){
		ActivityType activityType;
		try {
			activityType = activityTypeManager.fetchActivityType(
                    ActivityTypeRef.getBuilder()
                        .setActivityTypeId(workoutInfo.getActivityTypeId())
                        .build());
			return getNamePastTense(workoutInfo,activityType);
		} catch (UaException e) {
			MmfLogger.error(TAG + "Error fetching activity type", e);
		}
		return null;
	}

    
    
    
    /**
     * Location-aware types are named by converted distance, and all others by short active
     * duration. When the type is unknown or its fetch failed, the duration template gets an empty
     * type name. The raw activity type name is used here, not a localized or past-tense form. The
     * active time total is unboxed with intValue, so it must be present.
     */
    public String getWorkoutName(Workout workout){

        String workoutName;
        ActivityType activityType = null;
        
        if(workout.getActivityTypeRef() != null){
        	try {
			    activityType = activityTypeManager.fetchActivityType(workout.getActivityTypeRef());
			} catch (UaException e) {
				MmfLogger.error(TAG + "Error fetching activity type", e);
			}
        }
                
        double distanceMeters = 0;
        String distanceUnitStr;
        
        if(workout.getAggregates().getDistanceTotal() != null){
        	distanceMeters = workout.getAggregates().getDistanceTotal();
        }
        
        if(distanceFormat.useImperialForDistance()){
            distanceMeters = Utils.metersToMiles(distanceMeters);
        	distanceUnitStr = res.getString(R.string.mile);
        }else{
            distanceMeters = Utils.metersToKM(distanceMeters);
        	distanceUnitStr = res.getString(R.string.km);        		
        }
        
        // Computed even when the distance template is chosen.
        String durationStr = durationFormat.formatShort(workout.getAggregates().getActiveTimeTotal().intValue());
        
        if(activityType != null && activityType.isLocationAware()){
                	
        	workoutName = res.getString(R.string.workoutNameAsDistanceActivityType, distanceMeters, distanceUnitStr, activityType.getName()); 
        	
        }else{
            
        	workoutName = res.getString(R.string.workoutNameAsDurationActivityType, durationStr, activityType != null ? activityType.getName() : "");
        }
        
        return workoutName;

    }
        
    /**
     * A failed or absent type lookup leaves the verb null and produces the date-only title rather
     * than null. Unlike the WorkoutInfo overload, the verb is not capitalized and no route
     * template is considered.
     */
    public String getNamePastTense(Workout workout){
        
        String activityTypeName = null;
        ActivityType activityType = null;
        
        if(workout.getActivityTypeRef() != null){

			try {
				activityType = activityTypeManager.fetchActivityType(workout.getActivityTypeRef());
			} catch (UaException e) {
				MmfLogger.error(TAG + "Error fetching activity type", e);
			}
            if(activityType != null){
                activityTypeName = this.actionToVerbFormat.getPastTenseVerb(activityType);       
            }
        }
        
        double distanceMeters = 0;
        String distanceUnitStr;
        
        if(workout.getAggregates().getDistanceTotal() != null){
        	distanceMeters = workout.getAggregates().getDistanceTotal();
        }
        
        if(distanceFormat.useImperialForDistance()){
            distanceMeters = Utils.metersToMiles(distanceMeters);
        	distanceUnitStr = res.getString(R.string.mile);
        }else{
            distanceMeters = Utils.metersToKM(distanceMeters);
        	distanceUnitStr = res.getString(R.string.km);        		
        }
        
        DateTime startDateTime;
        
        // Uses the creation time when the start time is missing.
        if(workout.getStartTime() == null){
            startDateTime = new DateTime(workout.getCreatedTime());
        }else{
            startDateTime = new DateTime(workout.getStartTime());
        }
        
        String title;
        
        int resId;
        String date = startDateTime.getLocaleDisplayDate(applicationContext);
        String time = startDateTime.getLocaleTime(applicationContext);
        if(Utils.isEmpty(activityTypeName)){
            resId = R.string.workoutNameAsDate;
        }else if(distanceMeters > .05){
            resId = R.string.workoutNameAsTypeDistanceDate;
        }else{
            resId = R.string.workoutNameAsTypeDate;
        }
        
        // No route is named here; the route argument is empty and no template chosen above uses it.
        title = res.getString(resId, distanceMeters, distanceUnitStr, activityTypeName, date, time, "");
        
        return title;
    }    
    
    
	/**
	 * Placeholder keys that may appear in a story's title args; each one is replaced wherever it
	 * occurs in the title template.
	 */
	private static final String ACTOR_TITLE_KEY = "{{actor.title}}";
	private static final String OBJECT_TITLE_KEY = "{{object.title}}";
	private static final String OBJECT_DISTANCE_KEY = "{{object.distance}}";
	private static final String OBJECT_DURATION_KEY = "{{object.duration}}";

	/**
	 * The story object must be an ActivityStoryWorkoutObject or the cast throws
	 * ClassCastException. Actor and object titles are substituted from the arg values, while
	 * distance and duration ignore the arg value and are reformatted from the story object itself.
	 * Keys other than the four constants are skipped, and placeholders with no matching arg stay
	 * in the text unchanged.
	 */
	public String getNamePastTense(ActivityStory activityStory) {
		ActivityStoryTemplate template = activityStory.getTemplate();
		ActivityStoryWorkoutObject object = (ActivityStoryWorkoutObject) activityStory.getObject();
		String titleTemplate = template.getTitleTemplate();
		Map<String, Object> titleArgs = template.getTitleArgs();

		for (Map.Entry<String, Object> entry : titleArgs.entrySet()) {
			String key = entry.getKey();
			if(key.equals(ACTOR_TITLE_KEY)) {
				String actorTitle = entry.getValue().toString();
				titleTemplate = titleTemplate.replace(ACTOR_TITLE_KEY, actorTitle);
			} else if(key.equals(OBJECT_TITLE_KEY)) {
				String actorTitle = entry.getValue().toString();
				titleTemplate = titleTemplate.replace(OBJECT_TITLE_KEY, actorTitle);
			} else if(key.equals(OBJECT_DISTANCE_KEY)) {
				// The distance is read only when its key is present, so stories without that key
				// never reach this value.
				String formattedDistance = distanceFormat.formatLong(object.getDistance().doubleValue(), true);
				titleTemplate = titleTemplate.replace(key, formattedDistance);
			} else if(key.equals(OBJECT_DURATION_KEY)) {
				// The duration is truncated to a whole int before short formatting.
				String formattedDuration = durationFormat.formatShort((int) object.getDuration());
				titleTemplate = titleTemplate.replace(key, formattedDuration);
			}
		}

		return titleTemplate;
	}

}
