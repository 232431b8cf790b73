/*
 * Builds present-tense display titles for route-based workouts from a localized activity type
 * name, the distance converted to miles or kilometres, and the start date and time. The two
 * two-argument overloads run the same steps, one reading a WorkoutInfo and the other a Workout's
 * aggregates. The one-argument overload looks up the activity type by id and delegates to the
 * WorkoutInfo version. Unit choice, string lookup and the date context come from inherited
 * BaseFormat state.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;

import javax.inject.Inject;

public class RouteNameFormat extends BaseFormat {
    
    /**
     * Used only by the one-argument overload, to resolve a WorkoutInfo's activity type id.
     */
    @Inject ActivityTypeManager activityTypeManager;   
    @Inject	ActivityTypeManagerHelper activityTypeManagerHelper;
      
    protected RouteNameFormat(){
    }
    
    /**
     * A null activityType leaves the name null, which selects the date-only template whatever the
     * distance.
     */
    public String getNamePresentTense(WorkoutInfo workoutInfo, ActivityType activityType){
        
        String activityTypeName = null;
        
        if(activityType != null){
        	activityTypeName = activityTypeManagerHelper.getNameLocale(activityType);
        }
        
        double distanceMeters = 0;
        String distanceUnitStr;
        
        // A missing distance counts as zero, so such workouts never take the distance template.
        if(workoutInfo.getDistanceMeters() != null){
        	distanceMeters = workoutInfo.getDistanceMeters();
        }
        
        // Conversion happens before the threshold test below, so the 0.05 cutoff is in miles or
        // kilometres, not metres.
        if(useImperialForDistance()){
            distanceMeters = Utils.metersToMiles(distanceMeters);
        	distanceUnitStr = getString(R.string.mile);
        }else{
            distanceMeters = Utils.metersToKM(distanceMeters);
        	distanceUnitStr = getString(R.string.km);        		
        }
        
        DateTime startDateTime = new DateTime(workoutInfo.getStartDateTime());
        
        String title;
        
        int resId;
        String date = startDateTime.getLocaleDisplayDate(applicationContext);
        String time = startDateTime.getLocaleTime(applicationContext);
        if(activityTypeName == null){
            resId = R.string.workoutNameAsDate;
        }else{
            if(distanceMeters > .05){
                // The name is lowercased only on this branch; the plain type template receives it
                // exactly as localized.
                activityTypeName = activityTypeName.toLowerCase();
                resId = R.string.routeNameAsTypeDistanceRoute;
            }else{
                resId = R.string.workoutNameAsTypeRoute;
            }
        }
        
        // Every template receives the same six positional arguments and uses only those its format
        // string references; the final slot, which the past-tense formatter fills with a route
        // name, gets the date again here.
        title = res.getString(resId, distanceMeters, distanceUnitStr, activityTypeName, date, time, date);
        
        return title;
    }     
    
    public String getNamePresentTense(Workout workout, ActivityType activityType){
        
        String activityTypeName = null;
        
        if(activityType != null){
        	activityTypeName = activityTypeManagerHelper.getNameLocale(activityType);
        }
        
        double distanceMeters = 0;
        String distanceUnitStr;
        
        WorkoutAggregates aggregates = workout.getAggregates();
        
        // Same flow as the WorkoutInfo overload, with the distance read from the workout's
        // aggregates.
        if(aggregates.getDistanceTotal() != null){
        	distanceMeters = aggregates.getDistanceTotal();
        }
        
        if(useImperialForDistance()){
            distanceMeters = Utils.metersToMiles(distanceMeters);
        	distanceUnitStr = getString(R.string.mile);
        }else{
            distanceMeters = Utils.metersToKM(distanceMeters);
        	distanceUnitStr = getString(R.string.km);        		
        }
        
        DateTime startDateTime = new DateTime(workout.getStartTime());
        
        String title;
        
        int resId;
        String date = startDateTime.getLocaleDisplayDate(applicationContext);
        String time = startDateTime.getLocaleTime(applicationContext);
        if(activityTypeName == null){
            resId = R.string.workoutNameAsDate;
        }else{
            if(distanceMeters > .05){
                activityTypeName = activityTypeName.toLowerCase();
                resId = R.string.routeNameAsTypeDistanceRoute;
            }else{
                resId = R.string.workoutNameAsTypeRoute;
            }
        }
        
        title = res.getString(resId, distanceMeters, distanceUnitStr, activityTypeName, date, time, date);
        
        return title;
    }

	public String getNamePresentTense(WorkoutInfo workoutInfo){
		ActivityType activityType;
		try {
			// A UaException from the lookup is logged and the method returns null, so callers must
			// handle a missing title.
			activityType = activityTypeManager.fetchActivityType(
                    ActivityTypeRef.getBuilder()
                        .setActivityTypeId(workoutInfo.getActivityTypeId())
                        .build());
			return getNamePresentTense(workoutInfo,activityType);
		} catch (UaException e) {
			MmfLogger.error("Error fetching activity type", e);
		}
		return null;
	}    
}
