/*
 * Shows a single workout's detail screen and hands nearly all of the loading and rendering to
 * WorkoutDetailController. The static createAgs and createArgs helpers build the arguments bundle;
 * onCreateViewSafe reads it back and passes it to the controller together with the views and the
 * listener objects. Lifecycle callbacks forward to the controller in matching pairs. The inner
 * listeners turn controller events into host navigation, fragment results, popup menus, moderation
 * flags and story deletion. A photo returned through onActivityResultSafe starts
 * MyUpdateWorkoutTask, which adds a photo attachment to the workout and then starts the upload
 * service; the updateWorkoutTask field keeps only one such task active.
 */
package com.velvadex.android.workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.ReportContentDialogFragment;
import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.velvadex.android.activity.feed.ModerationHelper;
import com.velvadex.android.activity.feed.PopupMenuHelper;
import com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.device.atlas.AtlasZendeskInfo;
import com.velvadex.android.gear.GearEditFragment;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.social.SocialWorkoutShareProcess;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.ui.widget.EmptyView;
import com.velvadex.android.workout.photos.PhotoViewerFragment;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryCommentObject;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.moderation.ModerationAction;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutBuilder;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.io.Serializable;

import javax.inject.Inject;

/*
 *   ====WORKOUT DETAIL====
 *   Handles view for displaying detail data after selecting a
 *   workout from the list
 */
public class WorkoutDetailFragment extends BaseFragment {

    private static final String TAG = "WorkoutDetailFragment";

    /**
     * Saved map state is read back under this key in onCreateViewSafe and passed to the
     * controller.
     */
    private static final String KEY_MAP_STATE = "mapStateKey";
    /**
     * Key under which shareDialogModel is written in onSaveInstanceStateSafe and read back in
     * onCreateSafe.
     */
    private static final String EXTRA_SHARE_DIALOG = "shareDialogExtra";

    //Request codes
    private static final int REQUEST_LOG_WORKOUT = 10;
    /**
     * Request codes let onActivityResultSafe tell apart results from gear edit and the photo
     * viewer; REQUEST_LOG_WORKOUT is handed to the controller's editWorkout.
     */
    private static final int REQUEST_EDIT_GEAR = 20;
    private static final int REQUEST_PHOTO_VIEWER = 30;

    /**
     * Extra name for the WorkoutInfo that the edit screen returns under REQUEST_LOG_WORKOUT.
     */
    private static final String WORKOUT_INFO_KEY = "workoutInfo";
    private static final String ACTIVITY_STORY_KEY = "activity_story";

    /**
     * Argument keys written by the createAgs/createArgs helpers and read back in onCreateViewSafe.
     * A missing boolean reads as false, a missing int as 0, and a missing string or parcelable as
     * null.
     */
    private static final String REFERENCE_KEY = "reference_key";
    private static final String WORKOUT_REF = "workout_ref";
    private static final String FEED_POSITION = "feed_position";
    private static final String SHOW_CREATE_COMMENT = "show_create_comment";
    private static final String FOCUS_ON_COMMENTS = "focus_on_comment";
    private static final String HAS_PHOTO_ATTACHMENT = "has_photo_attachment";
    private static final String IS_CURRENT_USER = "is_current_user";
    private static final String AD_TYPE_KEY = "adType";
    private static final String SEEN_INTERSTITIAL_AD_KEY = "seenInterstitialAd";

    private static final String ENTERED_FROM_SHOE_HOME = "entered_from_shoe_home";

    /**
     * Restored in onCreateSafe only when there is saved state, so it stays null on a first
     * creation.
     */
    private ShareDialogModel shareDialogModel;

    @Inject
    WorkoutDetailController workoutDetailController;
    @Inject
    WorkoutManager workoutManager;
    @Inject
    UserManager userManager;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    ActivityStoryManager activityStoryManager;
    @Inject
    ModerationHelper moderationHelper;
    @Inject
    ModerationManager moderationManager;
    @Inject
    SocialWorkoutShareProcess socialShareHelper;
    @Inject
    PopupMenuHelper popupMenuHelper;
    @Inject
    ShopNavigationHelper shopNavigationHelper;

    @ForActivity
    @Inject
    Context context;

    /**
     * The photo update task that is currently active, if any. updateWorkout cancels it before
     * starting another, and the task clears this field in onFinally.
     */
    private MyUpdateWorkoutTask updateWorkoutTask;

    /**
     * Opens by workout ref with no feed position and with the comment and photo flags off.
     */
    public static Bundle createAgs(WorkoutRef workoutRef, boolean isEnteredFromShoeHome) {
        return createAgs(workoutRef, null, false, false, isEnteredFromShoeHome);
    }

    public static Bundle createAgs(WorkoutRef workoutRef) {
        return createAgs(workoutRef, null, false, false, false);
    }

    /**
     * Forwards with focusOnComments and isCurrentUser both false.
     */
    public static Bundle createAgs(WorkoutRef workoutRef, Integer position, boolean showCreateComment, boolean hasPhotoAttachment, boolean isEnteredFromShoeHome) {
        return createAgs(workoutRef, position, showCreateComment, false, hasPhotoAttachment, false, isEnteredFromShoeHome);
    }

    public static Bundle createAgs(WorkoutRef workoutRef, Integer position, boolean showCreateComment, boolean focusOnComments, boolean hasPhotoAttachment, boolean isCurrentUser, boolean isEnteredFromShoeHome) {
        Bundle args = new Bundle();
        args.putParcelable(WORKOUT_REF, workoutRef);
        // A null position is stored as 0, so the feed position read later is never null.
        args.putInt(FEED_POSITION, position == null ? 0 : position);
        args.putBoolean(SHOW_CREATE_COMMENT, showCreateComment);
        args.putBoolean(FOCUS_ON_COMMENTS, focusOnComments);
        args.putBoolean(HAS_PHOTO_ATTACHMENT, hasPhotoAttachment);
        args.putBoolean(IS_CURRENT_USER, isCurrentUser);
        args.putBoolean(ENTERED_FROM_SHOE_HOME, isEnteredFromShoeHome);
        return args;
    }

    /**
     * @param referenceKey reference key of the workout to fetch
     * @return an arguments bundle holding the reference key
     */
    public static Bundle createAgs(String referenceKey) {
        Bundle args = new Bundle();
        args.putString(REFERENCE_KEY, referenceKey);
        return args;
    }

    /**
     * @param referenceKey reference key of the workout to fetch
     * @param activityStory used as the temporary data source for the workout detail screen
     * @return an arguments bundle holding the reference key and the activity story
     */
    public static Bundle createAgs(String referenceKey, ActivityStory activityStory) {
        // The story is stored beside the key and given to the controller as temporary data while
        // the workout is fetched.
        Bundle args = new Bundle();
        args.putString(REFERENCE_KEY, referenceKey);
        args.putParcelable(ACTIVITY_STORY_KEY, activityStory);
        return args;
    }

    /**
     * Same as createAgs(String) but also records the shoe-home entry flag.
     */
    public static Bundle createArgs(String referenceKey, boolean isEnteredFromShoeHome) {
        Bundle args = new Bundle();
        args.putString(REFERENCE_KEY, referenceKey);
        args.putBoolean(ENTERED_FROM_SHOE_HOME, isEnteredFromShoeHome);
        return args;
    }

    /**
     * The empty bundle keeps getArguments from returning null in onCreateViewSafe when the
     * fragment is created without arguments.
     */
    public WorkoutDetailFragment() {
        // Creates an generic constructor for use during fragment instantiation
        this.setArguments(new Bundle());
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // savedInstanceState is null on a first creation, and the model is left unset in that
        // case.
        if (savedInstanceState != null) {
            shareDialogModel = (ShareDialogModel) savedInstanceState.getSerializable(EXTRA_SHARE_DIALOG);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The toolbar is set up and the options menu enabled before inflation, so
        // onCreateOptionsMenuSafe and onPrepareOptionsMenuSafe run for this screen.
        getHostActivity().setToolbarForWorkoutDetails();
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_workout_detail, container, false);

        // Restore UI state from the savedInstanceState.
        Bundle mapState = null;
        // mapState stays null on a first creation, and that null is passed on to the controller.
        if (savedInstanceState != null) {
            mapState = savedInstanceState.getParcelable(KEY_MAP_STATE);
        }

        // Bind UI controller
        View collapsingContentEmpty = LayoutInflater.from(getContext()).inflate(R.layout.workout_detail_empty_photo, container, false);
        View collapsingContent = LayoutInflater.from(getContext()).inflate(R.layout.workout_detail_collapsing_header, container, false);
        EmptyView emptyView = (EmptyView) view.findViewById(R.id.emptyView);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.workout_detail_recycler);
        //Used for high performance optimization
        recyclerView.setHasFixedSize(true);

        // Hands the controller every argument, view and listener in one chain. It must run here,
        // before onStartSafe calls init. The chain ends with showPhotoLoadingState, so the header
        // shows the loading state before any data arrives.
        workoutDetailController.setReferenceKey(getArguments().getString(REFERENCE_KEY))
                .setTemporaryActivityStory(getArguments().<ActivityStory>getParcelable(ACTIVITY_STORY_KEY))
                .setWorkoutRef(getArguments().<WorkoutRef>getParcelable(WORKOUT_REF))
                .setFragmentManager(getFragmentManager())
                .setRecyclerView(recyclerView)
                .setMapState(mapState)
                .setOnGearClickListener(new MyOnGearClickListener())
                .setShowCreateNewComment(getArguments().getBoolean(SHOW_CREATE_COMMENT, false))
                .setFocusOnComments(getArguments().getBoolean(FOCUS_ON_COMMENTS, false))
                .setFeedPosition(getArguments().getInt(FEED_POSITION))
                .setCollapsingContentLayout(collapsingContent)
                .setHasPhotoAttached(getArguments().getBoolean(HAS_PHOTO_ATTACHMENT))
                .setPhotoLoaderListener(new MyOnPhotoLoaderListener())
                .setEmptyPhotoLayout(collapsingContentEmpty)
                .setLoadingView(view.findViewById(R.id.loading_view))
                .setAnalyticsKey(getAnalyticsKey())
                .setIsCurrentUsersWorkout(getArguments().getBoolean(IS_CURRENT_USER))
                .setEmptyView(emptyView)
                .setEnteredFromShoeHome(getArguments().getBoolean(ENTERED_FROM_SHOE_HOME))
                .setOnResultListener(new MyOnResultListener())
                .setOnMenuOptionsListener(new MyOnMenuOptionsListener())
                .showPhotoLoadingState();

        return view;
    }

    @Override
    public void onStartSafe() {
        // register must come before init so the controller is listening before loading starts;
        // onStopSafe undoes it with unregister.
        workoutDetailController.register();
        workoutDetailController.init();
    }

    @Override
    public void onStopSafe() {
        workoutDetailController.unregister();
    }

    @Override
    public void onResumeSafe() {
        // The story is fetched again on every resume, so changes made on screens opened from here
        // show up when the user comes back.
        workoutDetailController.onResume();
        //will refresh the workout info
        workoutDetailController.refetchStory();
    }

    @Override
    public void onDestroySafe() {
        workoutDetailController.onDestroy();
    }

    @Override
    public void onLowMemorySafe() {
        workoutDetailController.onLowMemory();
    }

    @Override
    public void onPauseSafe() {
        workoutDetailController.onPause();
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as handled; the controller decides what happens and
        // finishes the screen through MyOnResultListener.
        workoutDetailController.onBackPressed();
        return true;
    }

    /**
     * Saves the share dialog model, which may be null, for onCreateSafe to restore.
     */
    @Override
    public void onSaveInstanceStateSafe(Bundle savedInstanceState) {
        //save share dialog model
        savedInstanceState.putSerializable(EXTRA_SHARE_DIALOG, shareDialogModel);
    }

    /**
     * Routes each request code to its handler, and codes not listed are ignored. For example, a
     * REQUEST_LOG_WORKOUT result of RESULT_OK that carries a WorkoutInfo resets the model, while
     * result code 1 sets 1 on the host activity and closes the screen.
     */
    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case REQUEST_PHOTO_VIEWER:
                // Only result code 100 from the photo viewer changes state, forcing the
                // empty-photo header.
                if (resultCode == 100) {
                    workoutDetailController.setIsForceEmptyPhotoState(true);
                }
                break;
            case REQUEST_LOG_WORKOUT:
                // Both RESULT_OK and a WorkoutInfo extra are needed. The render state is
                // invalidated before the model is reset so the screen redraws from the new data.
                if (resultCode == Activity.RESULT_OK && data.getSerializableExtra(WORKOUT_INFO_KEY) != null) {
                    workoutDetailController.invalidateRenderState()
                            .resetWorkoutDetailModel((WorkoutInfo)data.getSerializableExtra(WORKOUT_INFO_KEY));
                } else if (resultCode == 1) {
                    getActivity().setResult(1);
                    finish();
                }

                break;
            case REQUEST_EDIT_GEAR:
                if (resultCode == GearEditFragment.RESULT_RETIRED) {
                    workoutDetailController.removeGear();
                }
                break;
            // Both request codes share the shoe-home support handler, which then switches on the
            // result code.
            case 1001:
            case 1020:
                onShoeHomeSupportRequest(resultCode, data);
                break;

            // The photo URI comes from the controller rather than from the returned intent, and it
            // is used only on RESULT_OK.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    updateWorkout(workoutDetailController.getPhotoUri());
                }
                break;
            // The photo URI comes from the intent's data; a null intent shows an error toast and
            // no update starts.
            case 1234:
                if (data != null) {
                    updateWorkout(data.getData());
                }
                else {
                    Toast.makeText(getActivity(), R.string.error_image, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.workout_details_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenuSafe(Menu menu) {
        // Edit and delete are shown only for the user's own workout; share also needs the social
        // section to be rendered. Each findItem check skips items the inflated menu lacks.
        boolean isUserWorkout = workoutDetailController.isUserWorkout();
        if (menu.findItem(R.id.menu_edit) != null) {
            menu.findItem(R.id.menu_edit).setVisible(isUserWorkout);
        }

        if (menu.findItem(R.id.menu_delete) != null) {
            menu.findItem(R.id.menu_delete).setVisible(isUserWorkout);
        }

        if (menu.findItem(R.id.menu_share) != null) {
            if (isUserWorkout && workoutDetailController.isSocialRendered()) {
                menu.findItem(R.id.menu_share).setVisible(true);
            }
            else {
                menu.findItem(R.id.menu_share).setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {

        // Returns true for edit and the up arrow, and false for share, delete and unknown items;
        // for example, tapping delete starts the deletion and still returns false.
        boolean selected = true;
        int itemId = item.getItemId();
        if (itemId == R.id.menu_edit) { // go to edit workout view
            workoutDetailController.editWorkout(this, REQUEST_LOG_WORKOUT);
        }
        else if (itemId == R.id.menu_share) { // share to social
            analytics.trackStoryShare(getAnalyticsKey());
            socialShareHelper.createSocialShare(workoutDetailController.getWorkoutDetailModel().getActivityStory());
            selected = false;
        }
        else if(itemId == R.id.menu_delete) { // delete workout
            workoutDetailController.deleteWorkout();
            selected = false;
        }
        else if(itemId == android.R.id.home){ // up arrow
            // Returns to previous activity
            onBackPressed();
        }
        else {
            selected = false;
        }

        return selected;
    }

    /**
     * Marks the photo upload as in progress first, then cancels any earlier task, so at most one
     * update is active and it works on the workout in the current model.
     */
    private void updateWorkout(Uri photoUri) {
        workoutDetailController.setIsPhotoUploadInProgress(true);
        if(updateWorkoutTask != null){
            updateWorkoutTask.cancel();
            updateWorkoutTask = null;
        }

        updateWorkoutTask = new MyUpdateWorkoutTask(workoutDetailController.getWorkoutDetailModel().getWorkout(), photoUri);
        updateWorkoutTask.execute();
    }

    private void uploadPhoto(Uri photoUri) {

        // Called from the task's onExecute only after updateWorkout has succeeded. The entity ref
        // comes from the WORKOUT_REF argument, not from the updated workout.
        Intent postIntent = new Intent(appContext, WorkoutPhotoUploadIntentService.class);
        postIntent.putExtra("uri", photoUri);
        postIntent.putExtra("entityRef", (Parcelable) getArguments().getParcelable(WORKOUT_REF));
        appContext.startService(postIntent);
    }

    /**
     * Logs the flag in analytics before the moderation request; MyModerationCallback records the
     * story in moderationHelper once the request succeeds.
     */
    private void reportContent(ActivityStory story) {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "feed_story_flagged", story.getId());
        moderationManager.flagEntity(story.getRef(),
                new MyModerationCallback(story));
    }

    /**
     * Searches the comments in order and removes the first one whose id matches, by index. For
     * example, ids [a, b, c] and "b" remove position 1. The comments are reloaded even when
     * nothing matched.
     */
    private void removeComment(String commentId) {
        int commentPosition = 0;
        for (ActivityStory activityStory : workoutDetailController.getWorkoutDetailModel().getComments().getAll()) {
            if (commentId.equals(activityStory.getId())) {
                workoutDetailController.getWorkoutDetailModel().getComments().remove(commentPosition);
                break;
            }
            commentPosition++;
        }

        workoutDetailController.reloadComments();
    }

    private void onShoeHomeSupportRequest(int resultCode, Intent intent) {

        // Handles result codes 2002, 100 and 401; any other code does nothing.
        if (resultCode == 2002) {
            //The user had problems with his/her device.  We're gonna make a ticket!
            AtlasShoe atlasShoe = intent.getExtras().getParcelable("atlasShoe");

            //This should definitely not happen, but the information being sent to Zendesk is useless without a device
            if (atlasShoe == null || atlasShoe.getDevice() == null) {
                // Without a shoe and its device there is no serial number to look up, so the
                // ticket is skipped.
                MmfLogger.error("WorkoutDetailFragment: AtlasShoe is null or has null device");
                return;
            }

            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SETTINGS, "report_a_problem", null);

            // The serial number selects the device wrapper whose log info is attached to the
            // ticket along with the two tags.
            String serialNumber = atlasShoe.getDevice().getSerialNumber();

            AtlasDeviceWrapper atlasDeviceWrapper = deviceManagerWrapper.getDeviceBySerialNumber(serialNumber);

            AtlasZendeskInfo atlasZendeskInfo = new AtlasZendeskInfo(atlasDeviceWrapper);

            getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(atlasZendeskInfo.getAtlasLogInfo(), new String[]{"android_atlas", "report_problem"}));
        }
        else if (resultCode == 100) {
            //The user wanted to get some extra help.  We're gonna make a ticket!
            getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[]{"android_atlas"}));
        }
        else if(resultCode == 401) {
            //The user wants to shop!  We're gonna get them there.
            shopNavigationHelper.goToAppsAndDevicesLearnMoreBuyGear();
        }
    }

    /**
     * The injected activity context is cast to HostActivity to get its support fragment manager,
     * so the dialog is attached to the hosting activity.
     */
    private void openReportContentDialog(ActivityStory story) {
        ReportContentDialogFragment reportContentDialogFragment = ReportContentDialogFragment.newInstance(false);
        reportContentDialogFragment.setListener(new ReportContentClickListener(story));
        reportContentDialogFragment.show(((HostActivity) context).getSupportFragmentManager(), "ReportDialog");
    }

    /**
     * Serializable so it can be written into the saved-instance bundle under EXTRA_SHARE_DIALOG.
     */
    private static class ShareDialogModel implements Serializable {
        private boolean isInProgress;

        private SocialNetwork network;

        public boolean isInProgress() {
            return isInProgress;
        }

        public void setInProgress(boolean isInProgress) {
            this.isInProgress = isInProgress;
        }

        public SocialNetwork getNetwork() {
            return network;
        }

        public void setNetwork(SocialNetwork network) {
            this.network = network;
        }
    }

    @Override
    public String getAnalyticsKey() {
        // The same key goes to the controller in onCreateViewSafe and into the share analytics
        // event.
        return "workout_details";
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    //*******************************************/
    //            Inner Listeners
    //*******************************************/

    /**
     * Handles OnPhotoLoaderListener callbacks from the controller
     */
    private class MyOnPhotoLoaderListener implements WorkoutDetailController.OnPhotoLoaderListener{

        @Override
        public void onPhotoLoaded(View collapsingContentLayout) {

            // The photo header and the empty header both go into the host's collapsing area; they
            // differ only in the boolean passed with them.
            getHostActivity().addCollapsingContent(collapsingContentLayout, false);
        }

        @Override
        public void onClearToolbar() {

            getHostActivity().removeCollapsingContent();
        }

        @Override
        public void onEmptyState(View emptyPhotoLayout) {

            getHostActivity().addCollapsingContent(emptyPhotoLayout, true);
        }

        @Override
        public void onOpenPhotoViewer(Bundle args) {
            // Passing this fragment and REQUEST_PHOTO_VIEWER sends the viewer's result back to
            // onActivityResultSafe.
            getHostActivity().show(PhotoViewerFragment.class, args, WorkoutDetailFragment.this, REQUEST_PHOTO_VIEWER);
        }
    }

    private class MyOnGearClickListener implements WorkoutDetailController.OnGearClickListener {
        @Override
        public void onClick(UserGear userGear) {
            // When gear edit returns RESULT_RETIRED, onActivityResultSafe removes the gear from
            // the controller.
            getHostActivity().show(GearEditFragment.class, GearEditFragment.createArgs(userGear), WorkoutDetailFragment.this, REQUEST_EDIT_GEAR);
        }
    }

    private class MyOnResultListener implements WorkoutDetailController.OnResultListener {

        /**
         * Each outcome sets a result and closes the screen, except resultForDeletedWorkout, which
         * only closes. Story and position go back as extras named "story" and "position".
         */
        @Override
        public void resultForActivityFeed(ActivityStory activityStory, int feedPosition) {

            Bundle extras = new Bundle();
            extras.putParcelable("story", activityStory);
            extras.putInt("position", feedPosition);

            setResult(Activity.RESULT_OK, new Intent().putExtras(extras));
            finish();
        }

        @Override
        public void resultForWorkout(boolean workoutModified) {
            // An unmodified workout returns 0, the value of Activity.RESULT_CANCELED.
            setResult((workoutModified ? Activity.RESULT_OK : 0));
            finish();
        }

        @Override
        public void resultForDeleteWorkout(ActivityStory activityStory, int feedPosition) {
            Intent intent = new Intent();
            intent.putExtra("story", activityStory);
            intent.putExtra("position", feedPosition);

            // Result code 1 marks a deletion; it is the same code that onActivityResultSafe
            // forwards after an edit screen returns 1.
            setResult(1, intent);
            finish();
        }

        @Override
        public void resultForDeletedWorkout() {
            finish();
        }
    }

    private class MyUpdateWorkoutTask extends ExecutorTask<Void, Void, UaException> {

        Workout workout;

        Uri photoUri;

        MyUpdateWorkoutTask(Workout workout, Uri photoUri) {
            this.workout =  workout;
            this.photoUri = photoUri;
        }

        @Override
        protected UaException onExecute(Void... params) {
            // The builder starts from the workout in the model, and the photo attachment is added
            // before build.
            WorkoutBuilder builder = workoutManager.getWorkoutBuilderUpdate(workout, false);

            // Mark the workout as having a photo attachment before uploading it
            builder.addAttachment(Attachment.Type.PHOTO);

            try {
                // The workout is replaced by the updated one, and the photo upload starts only if
                // the update did not throw.
                workout = workoutManager.updateWorkout(builder.build());
                uploadPhoto(photoUri);
            } catch (UaException e) {
                MmfLogger.error("WorkoutDetailFragment Error updating workout", e);
                return e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(UaException result) {
            // Only logs the outcome; the controller's upload-in-progress flag is not changed here.
            if(result == null) {
                MmfLogger.info("Workout updated, photos uploaded");
            }
            else{
                MmfLogger.warn("WorkoutDetailFragment photo upload error", result);
            }
        }

        @Override
        protected void onFinally() {
            // Clears the field once the task ends, if it still holds this task, so the next
            // updateWorkout has nothing to cancel.
            if (updateWorkoutTask == this) {
                updateWorkoutTask = null;
            }
        }
    }

    private class MyOnMenuOptionsListener implements WorkoutDetailController.OnMenuOptionsListener {

        @Override
        public void invalidate() {
            // Invalidating the menu makes onPrepareOptionsMenuSafe run again, so edit, delete and
            // share visibility follow the controller's current state.
            invalidateOptionsMenu();
        }

        @Override
        public void open(ActivityStory story, View v) {

            ActivityStoryActor actor = workoutDetailController.getWorkoutDetailModel().getActivityStory().getActor();
            // Chooses the first-party menu when the actor of the screen's main activity story
            // matches the current user, and the third-party menu otherwise. The story passed in is
            // used only by the menu listener.
            int menuId = actor.getId().equals(userManager.getCurrentUserRef().getId()) ? R.menu.first_party_story_options : R.menu.third_party_story_options;

            PopupMenu storyPopupMenu = popupMenuHelper.getBuilder()
                    .setListener(new MyStoryOptionsListener(story))
                    .setView(v)
                    .setMenuId(menuId)
                    .build();
            storyPopupMenu.show();
        }
    }

    private class MyStoryOptionsListener implements PopupMenu.OnMenuItemClickListener {

        ActivityStory story;

        MyStoryOptionsListener(ActivityStory story){
            this.story = story;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.delete_post:
                    // The callback is told whether the story is a comment, which decides between
                    // removing it from the list and leaving for the feed.
                    activityStoryManager.deleteStory(story.getRef(),
                            new MyStoryDeleteCallback(story.getObject() instanceof ActivityStoryCommentObject)
                    );
                    break;
                case R.id.report_post:
                    // The story is recorded in moderationHelper before the dialog opens, whatever
                    // the user then chooses.
                    moderationHelper.addStory(story.getRef().getId());
                    openReportContentDialog(story);
                    break;
                default:
                    MmfLogger.error("WorkoutDetailFragment unhandled menu item case");
                    break;
            }

            // Returns true for every item, including unknown ones, which are only logged.
            return true;
        }
    }

    private class MyStoryDeleteCallback implements DeleteCallback<EntityRef<ActivityStory>> {

        private boolean isComment;

        MyStoryDeleteCallback(boolean isComment){
            this.isComment = isComment;
        }

        @Override
        public void onDeleted(EntityRef<ActivityStory> storyRef, UaException e) {

            // On success a deleted comment is removed from the list, while any other story opens
            // the activity feed with the interstitial ad type; on failure the error is only
            // logged.
            if(e == null) {
                if(isComment) {
                    removeComment(storyRef.getId());
                }
                else{
                    getHostActivity().show(ActivityFeedFragment.class, ActivityFeedFragment.createArgs(false, null, ActivityFeedFragment.AdType.RECORD_INTERSTITIAL), true);
                }
            }
            else{
                MmfLogger.error("Failed to delete activityStory.", e);
            }
        }
    }

    private class MyModerationCallback implements CreateCallback<ModerationAction> {
        private ActivityStory story;

        MyModerationCallback(ActivityStory story){
            this.story = story;
        }

        @Override
        public void onCreated(ModerationAction moderationAction, UaException e) {
            // The story is recorded only when the flag succeeded and a story is present; otherwise
            // the error, which may be null, is logged.
            if (e == null && story != null) {
                moderationHelper.addStory(story.getRef().getId());
            } else {
                MmfLogger.error("Failed to report content.", e);
            }
        }
    }

    private class ReportContentClickListener implements ReportContentDialogFragment.ReportContentDialogFragmentListener {

        ActivityStory story;

        ReportContentClickListener(ActivityStory story){
            this.story = story;
        }

        @Override
        public void onReport() {
            // Reporting flags the story through reportContent; cancelling does nothing.
            reportContent(story);
        }

        @Override
        public void onCancel() {
        }
    }

}
