/*
 * Takes one queued workout save, builds an SDK workout from its locally stored info and time
 * series, and sends it to the server, then runs follow-up steps that use the saved result.
 * processPendingSave drives the flow. convertToWorkout builds the workout, an Atlas-sourced file
 * is checked for overlap with the user's workouts already on the server, and saveWorkout sends it.
 * Photo upload, social share, rating, attachment composition, Google Fit, S Health and training
 * plan calls follow. Every outcome maps to a PendingWorkoutManager.Result telling the caller
 * whether the entry was handled, failed for good, or should be retried, and the database rows and
 * bus events follow that outcome.
 */
package com.velvadex.android.dal.workouts.pending;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.WorkoutUpdatedEvent;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.sync.googlefit.GoogleFitManager;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.ua.dalnelia.DeviceLog;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.UaRequestFailedException;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeRef;
import com.ua.zenvenix.internal.workoutrating.WorkoutRating;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingImpl;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.premium.workout.WorkoutImpl;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutListRef;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PendingWorkoutProcessor
{
    public static final String TAG = "PendingWorkoutProcessor";

    @ForApplication
    @Inject
    Context appContext;

    @Inject
    WorkoutDatabase workoutDatabase;

    @Inject
    WorkoutManager workoutManager;

    @Inject
    WorkoutConverter workoutConverter;

    @Inject
    SocialManager socialManager;

    @Inject
    EventBus eventBus;

    @Inject
    AnalyticsManager analytics;

    @Inject
    GoogleFitManager fitManager;

    @Inject
    WorkoutRatingManger workoutRatingManager;

    @Inject
    UserManager userManager;

    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    TrainingPlanManager trainingPlanManager;

    @Inject
    SHealthSyncManager sHealthSyncManager;

    @Inject
    PendingWorkoutManager pendingWorkoutManager;

    @Inject
    AttachmentCompositionManager attachmentCompositionManager;

    /**
     * process a pending save request for a workout
     * @param pendingWorkout pending workout to be processed
     * @return result of processing
     */
    protected PendingWorkoutManager.Result processPendingSave(PendingWorkout pendingWorkout)
    {
        // workoutInfo is replaced after a successful save and set to null once its row is deleted.
        // The finally block relies on these nulls to tell whether anything still needs writing
        // back.
        WorkoutInfo workoutInfo = pendingWorkout.getWorkoutInfo();
        PendingWorkoutManager.Result result = null;
        Workout workout = null;
        
        MmfLogger.info("PendingWorkoutProcessor processPendingSave start. workoutInfo.localId="+workoutInfo.getLocalId());
        
        
        try
        {
            // Conversion runs inside the try so a fetch or conversion failure is sorted by the
            // catches below. If it fails, workout stays null and neither the begin nor the end
            // event is posted. The begin event goes out before the overlap check, so a duplicate
            // also gets a begin and end pair.
            workout = convertToWorkout(pendingWorkout, workoutInfo);
            eventBus.postAsync(new PendingWorkoutManager.ProcessPendingWorkoutBeginEvent(workout));

            //if an Atlas workout overlaps an existing one in time, ignore this one
            if (isAtlasSource(pendingWorkout) && overlapsExistingAtlas(workout))
            {
                MmfLogger.debug("PendingWorkoutProcessor workout overlaps existing. duplicate rejected.");
                // A duplicate still falls through to the deletes below. The pending entry is
                // removed without being uploaded, and the caller sees DUPLICATE rather than a
                // retry.
                result = PendingWorkoutManager.Result.DUPLICATE;
            }
            else
            {
                // saveWorkout writes the server id or update date into workoutInfo. The info is
                // then rebuilt from the saved workout, so sendTrainingPlan and the delete below
                // see the server-side values.
                workout = saveWorkout(workout, workoutInfo);
                workoutInfo = workoutConverter.fromUaSdkWorkout(workout);
                // The follow-up steps run only after the server save succeeded and each uses the
                // saved workout's ref. All of them except sendTrainingPlan swallow their own
                // exceptions, so their failures leave the result at SUCCESS.
                queuePhotoUploads(pendingWorkout, workout);
                sendSocialShare(pendingWorkout, workout);
                saveRating(pendingWorkout, workout);
                saveAttachmentCompositionData(workout);
                saveFitData(workout);
                saveSHealthData(workout);
                sendTrainingPlan(workoutInfo, workout);
                result = PendingWorkoutManager.Result.SUCCESS;
            }

            //delete from pending queue and the info entry
            workoutDatabase.deletePendingWorkout(pendingWorkout);

            // For a success this deletes the info rebuilt from the server workout, and for a
            // duplicate the original info. The workout, whether uploaded or rejected, is then
            // added to the recently saved list.
            workoutDatabase.deleteWorkoutInfo(workoutInfo);

            //also, add to recently completed list
            pendingWorkoutManager.addRecentlySavedWorkout(workout);

            //already deleted, so the finally block must not save them again
            pendingWorkout = null;
            workoutInfo = null;
        }
        catch (UaRequestFailedException ex)
        {
            // The status code picks the outcome. For example, 404 gives FATAL_ERROR and flags the
            // entry, 503 gives RETRY_BACKOFF, and a code outside 400 to 599, such as 302, gives
            // plain RETRY. The finally block then saves the flag to the database.
            MmfLogger.error("PendingWorkoutProcessor: workout save failed. responseCode=" + ex.getResponseCode(), ex);

            if (ex.getResponseCode()>=400 &&
                    ex.getResponseCode()<=499)
            {
                //fatal error, like a bad request (ie: invalid data)
                pendingWorkout.setFatalError(true);
                result = PendingWorkoutManager.Result.FATAL_ERROR;
            }
            else if (ex.getResponseCode()>=500 &&
                    ex.getResponseCode()<=599)
            {
                //5xx error indicates that we need to wait a while
                result = PendingWorkoutManager.Result.RETRY_BACKOFF;
            }
            else
            {
                //normal retry logic
                result = PendingWorkoutManager.Result.RETRY;
            }
        }
        catch (UaNetworkFailedException ex)
        {
            //network error. retry
            MmfLogger.error("PendingWorkoutProcessor: workout save failed. network failure. \n"+ex.getMessage());
            // A network failure leaves the entry unflagged, and the finally block writes it back
            // so it stays queued for another attempt.
            result = PendingWorkoutManager.Result.RETRY;
        }
        catch (Exception ex)
        {
            //something unexpected happened. mark as fatal
            MmfLogger.reportError("PendingWorkoutProcessor: Unhandled exception.", ex);
            if (pendingWorkout!=null)
            {
                pendingWorkout.setFatalError(true);
            }
            // Any other exception, including a runtime one from a follow-up step or from
            // conversion, ends processing for good. The fatal flag is persisted by the finally
            // block.
            result = PendingWorkoutManager.Result.FATAL_ERROR;
        }
        finally
        {
            //save to ensure set state persists once task ends
            if (pendingWorkout!=null)
            {
                // Writes the entry back only when it was not deleted. This keeps a fatal flag, or
                // a photo list cleared by queuePhotoUploads, across runs.
                workoutDatabase.savePendingSave(pendingWorkout);
            }
            if (workoutInfo!=null)
            {
                // For a failed run this persists whatever the try block set on the info, such as a
                // server id or date written by saveWorkout before a later step threw.
                workoutDatabase.updateWorkoutInfo(workoutInfo);

            }

            if (workout!=null)
            {
                // The end event carries the result, so listeners can tell success, duplicate and
                // each failure kind apart.
                eventBus.postAsync(new WorkoutUpdatedEvent(workout));
                eventBus.postAsync(new PendingWorkoutManager.ProcessPendingWorkoutEndEvent(workout, result));
            }
        }

        MmfLogger.info("PendingWorkoutProcessor processPendingSave ended. result=" + result +
                " pendingWorkout=" + pendingWorkout +
                " workout=" + workout);

        analytics.trackPendingWorkoutProcessor(result != null ? result.toString() : "none");
        return result;
    }

    // Returns null if the activity type can't be fetched
    private HashMap<String, Object> buildTrackRouteCreateDimensions(WorkoutInfo workoutInfo, Long id,
                                                                    Location firstLocation)
    {
        HashMap<String, Object> eventParams = null;

        try {
            ActivityType baseActivity = activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder().
                    setActivityTypeId(workoutInfo.getWorkoutId()).build());
            while (!baseActivity.isRoot())
            {
                baseActivity = activityTypeManager.fetchActivityType(baseActivity.getRootRef());
            }

            eventParams = new HashMap<String, Object>();

            eventParams.put("label", id);
            eventParams.put("route_activity", baseActivity.getName());
            eventParams.put("route_state",
                    "");
            eventParams.put("route_city",
                    "");
            eventParams.put("route_country",
                    "");
            eventParams.put("route_id", id);
            eventParams.put("route_distance", workoutInfo.getDistanceMeters()
                    .toString());
            eventParams.put("route_elevation_delta", "");

            eventParams.put("route_distance_int", workoutInfo.getDistanceMeters()
                    .intValue());
            eventParams.put("route_elevation_delta_int", "");

            Geocoder geocoder = new Geocoder(appContext, Locale.getDefault());
            try
            {
                List<Address> addresses =
                        geocoder.getFromLocation(firstLocation.getLatitude(),
                                firstLocation.getLongitude(), 1);
                if ((addresses != null) && (addresses.size() >= 1))
                {
                    Address address = addresses.get(0);

                    eventParams.put("route_country",
                            address.getCountryName());
                    eventParams.put("route_city",
                            address.getLocality());
                    eventParams.put("route_state",
                            address.getAdminArea());
                }
            } catch (IOException e)
            {
                // Catch network or other I/O problems.
                MmfLogger.warn("Exception thrown from getting the location", e);
            }
        }
        catch (UaException e)
        {
            MmfLogger.error("Error fetching activity type", e);
        }

        return eventParams;
    }

    /**
     * Time series are loaded by local id in both branches. A workout not yet on the server is
     * built from local data alone. One already saved is first fetched by its stored server id, and
     * the converter combines that copy with the local info and series. A fetch failure propagates
     * as UaException to processPendingSave's handlers.
     */
    protected Workout convertToWorkout(PendingWorkout pendingWorkout, WorkoutInfo workoutInfo)
            throws UaException
    {
        List<TimeSeries> allTimeSeries = workoutDatabase.getTimeSeries(workoutInfo.getLocalId());

        Workout workout;
        if (!workoutInfo.isServerSaved())
        {
            //create new workout on server
            workout = workoutConverter.toUaSdkWorkout(workoutInfo, pendingWorkout, allTimeSeries);
        }
        else
        {
            //workout already exists on server
            String workoutId = workoutInfo.getWorkoutId();
            Workout serverWorkout =
                    workoutManager.fetchWorkout(WorkoutRef.getBuilder().setId(workoutId).build(),
                                                true);
            workout = workoutConverter.toUaSdkWorkout(serverWorkout, workoutInfo, pendingWorkout,
                                                      allTimeSeries);
        }
        return workout;
    }

    protected boolean isAtlasSource(PendingWorkout pendingWorkout)
    {
        // A null entry or a null source counts as not Atlas. Only the two Atlas workout file
        // sources return true.
        boolean result = false;

        if (pendingWorkout != null && pendingWorkout.getSource() != null)
        {
            PendingWorkoutSource source = pendingWorkout.getSource();

            if (source == PendingWorkoutSource.ATLAS_V2_WORKOUT_FILE
                    || source == PendingWorkoutSource.ATLAS_WORKOUT_FILE)
            {
                result = true;
            }
        }
        return result;
    }


    /***
     * Will check if the given workout is an edge case duplicate workout (Atlas 1 and Atlas 2 workouts) by checking for workouts on the server within a range that intersects
     * @param workout workout to check
     * @return true if an overlapping workout is a duplicate
     */
    protected boolean overlapsExistingAtlas(Workout workout) throws UaException
    {
        boolean overlapResult = false;

        if (workout == null){DeviceLog.error("PendingWorkoutProcessor null Workout cannot overlap other workouts"); return overlapResult;}

        // A null workout or one with no time range yields false, so such a workout is never
        // rejected as a duplicate and goes on to be saved.
        WorkoutListRef workoutRef = buildDateRangedWorkoutListRef(workout);
        if (workoutRef == null){return overlapResult;}

        // Walks the result pages in order and stops at the first workout isDuplicate accepts. A
        // null page result or a missing next page ends the loop. For example, with two pages where
        // page two holds a footpod-attributed workout, the method returns true after two fetches.
        for(EntityListRef<Workout> page = workoutRef; page != null;)
        {
            EntityList<Workout> overlapWorkouts = workoutManager.fetchWorkoutList(page);
            if(overlapWorkouts != null && !overlapWorkouts.isEmpty())
            {
                for(Workout checkWorkout : overlapWorkouts.getAll())
                {
                    if (isDuplicate(checkWorkout)) { return true; }
                }
            }

            page = overlapWorkouts != null ? overlapWorkouts.getNextPage() : null;
        }

        return overlapResult;
    }

    /***
     * Builds an entity list ref given the range of the activity provided
     * Will return null if the start time or elapsed time is missing
     * @param workout workout whose time range is used
     * @return the list ref, or null
     */
    protected WorkoutListRef buildDateRangedWorkoutListRef(Workout workout)
    {
        WorkoutListRef workoutListRef = null;
        if (workout == null) { DeviceLog.error("PendingWorkoutProcessor Cannot build WorkoutListRef from null workout"); return workoutListRef; }

        //Start time and elapsed time could be null. Elapsed time is required for this check. Fail otherwise
        if(workout.getStartTime() == null || workout.getAggregates() == null || workout.getAggregates().getElapsedTimeTotal() == null)
        {
            DeviceLog.error("PendingWorkoutProcessor workout does not have time range.");
            return workoutListRef;
        }

        Date startEntity = workout.getStartTime();
        // The elapsed total is treated as seconds and turned into milliseconds, truncated toward
        // zero. For example, a start of 10:00:00 with 1800.75 s gives an end of 10:30:00.750.
        Date endEntity = new Date(startEntity.getTime() + ((long)(workout.getAggregates().getElapsedTimeTotal()*1000)));

        // The query is limited to the current user and to workouts whose time range intersects the
        // start to end span, so a server workout that only partly overlaps still matches.
        workoutListRef = WorkoutListRef.getBuilder()
                .setUser(userManager.getCurrentUserRef())
                .setRangeIntersectionStart(startEntity)
                .setRangeIntersectionEnd(endEntity)
                .build();

        return workoutListRef;
    }

    /***
     * Rules:
     * Is a duplicate if attributed to a UA footpod, or record equipped without a UA band
     **/
    boolean isDuplicate(Workout workout)
    {
        boolean offMeasuringDevice = false;
        boolean isUaBand = false;

        if (workout == null){DeviceLog.error("PendingWorkoutProcessor Null Workout not a duplicate"); return false;}
        List<WorkoutAttributionRef> workoutAttributionRefList = workout.getWorkoutAttributionRefList();

        if(workoutAttributionRefList != null)
        {
            for (WorkoutAttributionRef workoutAttributionRef : workoutAttributionRefList) {
                // Any footpod id returns true at once. Otherwise a duplicate needs record_equipped
                // without ua_band anywhere in the list. For example, ids record_equipped and
                // ua_band give false, record_equipped alone gives true, and an empty or null list
                // gives false.
                switch (workoutAttributionRef.getId())
                {
                    case "ua_footpod":
                    case "ua_footpod_untethered":
                    case "ua_footpod_2":
                    case "ua_footpod_2_untethered":
                        return true;
                    case "record_equipped":
                        offMeasuringDevice = true;
                        break;
                    case "ua_band":
                        isUaBand = true;
                        break;
                    default:
                        break;
                }
            }
        }

        if (offMeasuringDevice && !isUaBand){ return true; }
        return false;
    }

    protected Workout saveWorkout(Workout workout, WorkoutInfo workoutInfo) throws UaException
    {
        // createWorkout is called for both new and already-saved workouts, and only the
        // workoutInfo bookkeeping differs. A new workout takes its id from the returned ref and
        // gets a server create date. An existing one only gets a fresh update date.
        Workout createdWorkout = workoutManager.createWorkout(workout);

        if (!workoutInfo.isServerSaved())
        {
            //new workout created on server
            workoutInfo.setWorkoutId(createdWorkout.getRef().getId());
            workoutInfo.setServerCreateDate(new Date());
        }
        else
        {
            workoutInfo.setUpdateDate(new Date());
        }
        return createdWorkout;
    }

    protected void queuePhotoUploads(PendingWorkout pendingWorkout, Workout workout)
    {
        try
        {
            if (pendingWorkout.getPhotoInfo() != null && !pendingWorkout.getPhotoInfo().isEmpty())
            {
                // Uploading is handed to a separate service, given the photo info and the saved
                // workout's ref, so it starts only after the workout exists on the server.
                Intent postImagesIntent = new Intent(appContext, WorkoutPhotoUploadIntentService.class);
                postImagesIntent.putExtra("photos_info", pendingWorkout.getPhotoInfo());
                postImagesIntent.putExtra("entityRef", workout.getRef());
                appContext.startService(postImagesIntent);

                //clear the photos so they aren't queued again
                pendingWorkout.setPhotoInfo(null);
                // Saving right away records the cleared list even if a later step fails and the
                // entry is kept. A retry then does not start a second upload.
                workoutDatabase.savePendingSave(pendingWorkout);
            }
        }
        catch (Exception ex)
        {
            MmfLogger.warn("PendingWorkoutProcessor: failed to queue photos for upload. non-fatal. will not retry.",
                           ex);
            //not normally critical, continue
        }
    }

    public void saveRating(PendingWorkout pendingWorkout, Workout workout)
    {

        try
        {
            if(pendingWorkout.getRatingBadgeRef() != null)
            {
                // The stored badge value is wrapped in a RatingBadgeRef and tied to the saved
                // workout's ref. No rating is created when the entry has no badge, and a failure
                // is logged without changing the result.
                RatingBadgeRef ratingBadgeRef = new RatingBadgeRef(pendingWorkout.getRatingBadgeRef());
                WorkoutRating rating = new WorkoutRatingImpl(workout.getRef(),ratingBadgeRef);
                workoutRatingManager.createRating(rating);
            }
        }
        catch (Exception ex)
        {
            MmfLogger.warn("PendingWorkoutProcessor: failed to save run rating. non-fatal. will not retry.", ex);
            //not normally critical, continue
        }
    }


    protected void sendSocialShare(PendingWorkout pendingWorkout, Workout workout)
    {
        try
        {
            //send up social share
            Privacy privacy = workout.getPrivacy();
            // A null share flag from the entry counts as not sharing.
            boolean postToFacebook = false;


            if (pendingWorkout.getShareFacebook() != null)
            {
                postToFacebook = pendingWorkout.getShareFacebook();
            }

            // Both conditions must hold, so a workout with PRIVATE privacy is never shared even
            // when the flag is set. The outcome arrives later through MyShareWorkoutCallback.
            if (privacy.getLevel() != Privacy.Level.PRIVATE &&
                (postToFacebook))
            {
                //workout isn't private and user wants to post it
                socialManager.shareWorkout(workout, postToFacebook, workout.getNotes(),
                                           new MyShareWorkoutCallback());

                //analytic tracking
                if (postToFacebook)
                {
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.SOCIAL, "share_workout",
                                                "" + SocialNetwork.FACEBOOK.name());
                }

            }
        }
        catch (Exception ex)
        {
            MmfLogger.warn(
                    "PendingWorkoutProcessor: failed to request social share. non-fatal. will not retry.",
                    ex);
            //not normally critical, continue
        }
    }
    
    private void saveAttachmentCompositionData(Workout workout)
    {
    	try
    	{
    		// Failures are logged only and do not change the result of processPendingSave.
    		attachmentCompositionManager.saveComposition(appContext, workout);
    	}
    	catch (Exception ex)
    	{
    		MmfLogger.warn("PendingWorkoutProcessor: failed saving attachmentComposition", ex);
    	}
    }
    
    /**
     * Builds a workout holding only a self link to the given workout
     * */
    private Workout formatWorkoutForRef(Workout workout)
    {
		WorkoutImpl workoutImpl = new WorkoutImpl();
		workoutImpl.addLink("self", new Link(workout.getRef().getHref(), workout.getRef().getId()));

		return workoutImpl;
    }

    /**
     * Reacts only to errors. A 405 response turns off the stored setting for posting to Facebook
     * on finish, while any other error code, or a successful result, does nothing.
     */
    protected static class MyShareWorkoutCallback implements SocialManager.ShareWorkoutCallback
    {

        @Override
        public void onDataReceived(Boolean data)
        {
        }

        @Override
        public void onDataError(int responseCode)
        {
            if (responseCode == 405)
            {
                // turn the share default setting flag off for facebook
                UserInfo.setSocialPostOnFinish(SocialNetwork.FACEBOOK, false);
            }
        }
    }

    protected void saveSHealthData(Workout workout)
    {
        try
        {
            // Passes only the saved workout's ref. A failure is logged and leaves the result
            // unchanged.
            sHealthSyncManager.saveWorkout(workout.getRef());

        }
        catch (Exception ex)
        {
            MmfLogger.warn("PendingWorkoutProcessor: failed writing workout to S Health",
                           ex);
            //not normally critical, continue
        }
    }

    protected void saveFitData(Workout workout){
        try
        {
            // Does nothing when Google Fit is disabled. When it is enabled, a false insert result
            // is only logged, and the manager is disconnected once the insert returns.
            if(fitManager.isEnabled()){
                boolean status = fitManager.insertData(workout);

                if(!status){
                    MmfLogger.error("Google Fit - Failed add data to fit");
                }else{
                    MmfLogger.debug("Google Fit - Successfully added data to fit");
                }

                // disconnect from fit
                fitManager.disconnect();
            }

        }
        catch (Exception ex)
        {
            MmfLogger.warn("PendingWorkoutProcessor: failed writing workout to Google Fit. non-fatal. will not retry.",
                           ex);
            //not normally critical, continue
        }
    }

    protected void sendTrainingPlan(WorkoutInfo workoutInfo, Workout workout)
    {
        // Receives the info rebuilt from the saved workout together with the workout itself. No
        // exception is caught here, so one thrown by the training plan manager reaches
        // processPendingSave's handlers.
        trainingPlanManager.patchSessionWithWorkoutRef(workoutInfo, workout);
    }
    
}
