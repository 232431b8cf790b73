/*
 * Shows one activity story with its comments on a single screen, reached in one of two ways. With
 * only a story reference in its arguments, it shows a loading view and fetches the story when
 * started. It then opens either the workout detail screen or a new instance of this fragment
 * holding the fetched story, and finishes itself. With a full story, it picks a feed item and view
 * holder by the story's object type, wires the comment field, post button and comment long-press
 * menu, and handles the item's callbacks through inner listener classes. Changes go back to the
 * caller through setResult: RESULT_OK with the refreshed story and its position, or result code 1
 * after the story or its workout is deleted.
 */
package com.velvadex.android.activity.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ScrollView;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.VideoPlayerActivity;
import com.velvadex.android.activity.components.CommentsView;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.PrivacyDialog;
import com.velvadex.android.activity.dialog.ReportContentDialogFragment;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.activity.social.LikeSummaryFragment;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.analytics.ActivityFeedAnalyticsHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.velvadex.android.workout.photos.PhotoViewerFragment;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryRef;
import com.ua.zenvenix.activitystory.ActivityStoryStatusObject;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.VideoAttachment;
import com.ua.zenvenix.activitystory.object.ActivityStoryStatusObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryWorkoutObjectImpl;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.moderation.ModerationAction;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyHelper;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.user.UserRef;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutBuilder;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Displays an activity story from the feed.
 */
public class ActivityStoryFragment extends BaseFragment
{

    /**
     * Its presence in the arguments selects the loading mode: onCreateViewSafe returns a loading
     * view and onStartSafe fetches the story.
     */
    private static final String REF = "ref";
    public static final String STORY = "story";
    public static final String STORY_POSITION = "position";
    public static final String FEED_TYPE = "feed_type";
    public static final String COMMENTING = "commenting";
    public static final String TRACKING_ID = "tracking_id";
    public static final String FEED_VARIANT_ID = "feed_variant_id";

    /**
     * Copied from the arguments and passed on to the feed item, the comment analytics event and
     * the fragment opened after a fetch.
     */
    private String trackingId;
    private String feedVariantId;
    private String feedType;

    /**
     * Null when the arguments carry only a reference, because that bundle has no STORY entry.
     */
    private ActivityStory story;
    /**
     * Read from the arguments in onCreateViewSafe and cleared once onResumeSafe schedules the
     * keyboard, so the keyboard opens once per view creation.
     */
    private boolean commenting;
    private int position;
    /**
     * Assigned only for the four handled object types. It stays null in the loading mode, which is
     * why onActivityResultSafe checks it.
     */
    private FeedItem item;
    /**
     * Created in onCreateViewSafe on the full-story path only. onResumeSafe uses it just when
     * commenting is true, which the reference-only arguments never set.
     */
    private Handler handler;
    /**
     * Set by a successful comment post and consumed by onCommentsLoaded, so only the reload after
     * a new comment scrolls to the bottom.
     */
    boolean scollToBottom = false;
    /**
     * Blocks repeated detail opening in onDetailClick; it is reset in onResumeSafe and in
     * handleImage.
     */
    private boolean storyClicked = false;

    ActivityStoryFragment self;

    private CommentsView commentsView;
    private EditText commentField;
    private ScrollView scrollView;

    /**
     * Providers let onCreateViewSafe obtain a feed item only for the type the story needs.
     */
    @Inject
    Provider<WorkoutFeedItem> workoutItemProvider;

    @Inject
    Provider<FriendshipItem> friendshipItemProvider;

    @Inject
    Provider<StatusPostItem> statusPostItemProvider;

    @Inject
    Provider<GroupLeaderboardItem> leaderboardItemProvider;

    @Inject
    ActivityStoryManager activityStoryManager;

    @Inject
    UserManager userManager;

    @Inject
    LikeCommentHelper likeCommentHelper;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    UaExceptionHandler uaExceptionHandler;

    @Inject
    ModerationManager moderationManager;

    @Inject
    ModerationHelper moderationHelper;

    @Inject
    ActivityFeedAnalyticsHelper activityFeedAnalyticsHelper;

    @Inject
    WorkoutManager workoutManager;

    @Inject
    UaExceptionHandler exceptionHandler;

    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    WorkoutConverter workoutConverter;

    @Inject
    PopupMenuHelper popupMenuHelper;

    @Inject
    RouteManager routeManager;

    /**
     * Cast to HostActivity when showing the report dialog and the profile screen, so the activity
     * bound under ForActivity must be a HostActivity.
     */
    @ForActivity
    @Inject
    Context context;

    @ForActivity
    @Inject
    ImageCache imageCache;

    private static final String TAG = "ActivityStoryFragment";

    /**
     * The Inject annotation lets the injection adapter build the fragment through this
     * constructor.
     */
    @Inject
    public ActivityStoryFragment()
    {
        super();
    }

    /**
     * Arguments bundle to view a story
     */
    public static Bundle createArgs(ActivityStoryRef ref, String feedType)
    {
        // Holds only the reference and the feed type, so the fragment opens in loading mode; the
        // fetched story then reopens the screen with the other createArgs.
        Bundle args = new Bundle();
        args.putParcelable(REF, ref);
        args.putString(FEED_TYPE, feedType);
        return args;
    }

    /**
     * Arguments bundle to view a story with specific position in feed.
     *
     * @param story     : The {@link com.ua.zenvenix.activitystory.ActivityStory} that will be viewed
     * @param commenting: A boolean that determines if we want to focus comment view on create
     * @param position  : The int position of the story in its container
     * @param trackingId : The String feed item ID
     * @param feedVariantId : The String feed variant ID used by analytics
     */
    public static Bundle createArgs(ActivityStory story, boolean commenting, int position, String trackingId, String feedVariantId, String feedType)
    {
        // Used by feed screens and by FetchActivityStoryCallback, which passes commenting false
        // and position 0.
        Bundle args = new Bundle();
        args.putParcelable(STORY, story);
        args.putBoolean(COMMENTING, commenting);
        args.putInt(STORY_POSITION, position);
        args.putString(TRACKING_ID, trackingId);
        args.putString(FEED_VARIANT_ID, feedVariantId);
        args.putString(FEED_TYPE, feedType);
        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        return "activity_story";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        // Without arguments no view is created.
        if(args == null)
            return null;

        // Set before the mode check so the loading screen has a title too; the full path may
        // replace it below.
        getHostActivity().setContentTitle(R.string.activityFeed);

        story = args.getParcelable(STORY);
        commenting = args.getBoolean(COMMENTING);
        position = args.getInt(STORY_POSITION);
        trackingId = args.getString(TRACKING_ID);
        feedVariantId = args.getString(FEED_VARIANT_ID);
        feedType = args.getString(FEED_TYPE);

        // Checked before the switch because story is null in this mode, and reading its object
        // would throw.
        if (args.containsKey(REF))
        {
            LoadingItemViewHolder loadingHolder = new LoadingItemViewHolder(container);
            return loadingHolder.getItemView();
        }

        FeedItemViewHolder holder;

        // The object type picks both the feed item and its holder. For example, a STATUS story
        // gets a StatusPostItem and a StatusPostItem.ViewHolder. Any other type leaves item null
        // and creates no view.
        switch (story.getObject().getType())
        {

            case WORKOUT:
                item = workoutItemProvider.get();
                holder = new WorkoutFeedItem.ViewHolder(container, true);
                break;
            case USER:
                item = friendshipItemProvider.get();
                holder = new FriendshipItem.ViewHolder(container, true);
                break;
            case STATUS:
                item = statusPostItemProvider.get();
                holder = new StatusPostItem.ViewHolder(container, true);
                break;
            case GROUP_LEADERBOARD:
                item = leaderboardItemProvider.get();
                holder = new GroupLeaderboardItem.ViewHolder(container, true, activityTypeManagerHelper);
                break;
            default:
                return null;
        }

        holder.setImageLoader(new MyImageLoader());
        // The item gets this fragment's listener, so its clicks, refreshes and comment loads come
        // back to MyFeedItemListener.
        item.init(story, true, new MyFeedItemListener(), trackingId, feedVariantId);
        item.setFeedType(feedType);
        item.setPosition(position);
        holder.setFeedItem(item);

        // A content title of 0 means the item has none, so the feed title stays.
        getHostActivity().setContentTitle(item.getContentTitle() != 0 ? item.getContentTitle() : R.string.activityFeed);

        // Each holder layout must contain the scrollView, postCommentButton, commentField and
        // commentView ids; a missing one yields null and the calls below throw.
        scrollView = (ScrollView) holder.getItemView().findViewById(R.id.scrollView);

        Button postCommentButton = (Button) holder.getItemView().findViewById(R.id.postCommentButton);
        postCommentButton.setOnClickListener(new MyCommentPostClickListener());

        commentField = (EditText) holder.getItemView().findViewById(R.id.commentField);

        commentsView = (CommentsView) holder.getItemView().findViewById(R.id.commentView);
        commentsView.setCommentOnLongClickListener(new MyCommentOnLongClickListener());
        commentsView.setImageCache(imageCache);
        // Created on the thread running view creation, so the delayed keyboard runnable in
        // onResumeSafe runs on that thread.
        handler = new Handler();
        self = this;

        return holder.getItemView();
    }

    @Override
    public void onStartSafe()
    {
        Bundle args = getArguments();
        // Runs on every start in loading mode. FetchActivityStoryCallback finishes the fragment
        // once a result arrives while it is still added.
        if (!args.isEmpty() && args.containsKey(REF))
            activityStoryManager.fetchActivityStory(args.<ActivityStoryRef>getParcelable(REF), new FetchActivityStoryCallback());
    }

    @Override
    public void onResumeSafe()
    {
        // Cleared so that a detail tap works again after returning from the screen it opened.
        storyClicked = false;
        if (commenting)
        {
            // The keyboard is requested 100 ms after resume rather than at once. Clearing
            // commenting below keeps later resumes from opening it again.
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentField,
                            InputMethodManager.SHOW_IMPLICIT);
                    commentField.requestFocus();
                }
            }, 100);
            commenting = false;
        }
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
    {
        // A saved edit from the workout editor (request code 0) is shown by fetching the story
        // again.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && item != null)
        {
            item.refreshStory();
        }
    }

    @Override
    public void onStopSafe()
    {
        // Cancels a privacy update still running when the screen stops and clears the field, so
        // the next privacy choice starts a new task.
        if (myUpdateWorkoutPrivacyTask != null)
        {
            myUpdateWorkoutPrivacyTask.cancel();
            myUpdateWorkoutPrivacyTask = null;
        }
    }

    /**
     * Determines if a photo or video are associated with the story, and bundles up to start the photo viewer.
     */
    protected void handleImage()
    {
        // Only the first attachment is checked. A photo opens the photo viewer for the whole
        // story, a video opens the player only once its status is READY, and other cases do
        // nothing. storyClicked is reset whenever the story has any attachment.
        if (story.getAttachmentCount() > 0)
        {
            Attachment attachment = story.getAttachment(0);

            if (attachment.getType() == Attachment.Type.PHOTO)
            {
                Bundle args = PhotoViewerFragment.createArgs(story, false, null);
                getHostActivity().show(PhotoViewerFragment.class, args);
            }
            else if (attachment.getType() == Attachment.Type.VIDEO && attachment.getStatus() == Attachment.Status.READY)
            {
                VideoAttachment videoAttachment = (VideoAttachment) attachment;
                VideoPlayerActivity.start(getActivity(), videoAttachment.getProviderId());
            }
            storyClicked = false;
        }
    }

    /**
     * Launches the keyboard when comment button is selected
     */
    private void openKeyboard()
    {
        // After the keyboard is requested and the field focused, the scroll view jumps to its
        // bottom 100 ms later.
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentField, InputMethodManager.SHOW_IMPLICIT);
        commentField.requestFocus();

        scrollView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100);
    }

    /**
     * Runs off the UI thread. It fetches the story's workout, its route when one is referenced,
     * and its activity type, then converts them into a WorkoutInfo for the editor. Any UaException
     * is logged and null is returned, so onPostExecute opens nothing. The story's object must be a
     * workout, because it is cast without a check.
     */
    private class MyEditWorkoutTask extends ExecutorTask<ActivityStory, Void, WorkoutInfo>
    {
        /**
         * Written in onExecute and read in onPostExecute to pass to the editor.
         */
        ActivityType type;

        @Override
        protected WorkoutInfo onExecute(ActivityStory... activityStories)
        {

            WorkoutInfo workoutInfo = null;

            try
            {
                Workout workout = workoutManager.fetchWorkout(((ActivityStoryWorkoutObject) activityStories[0].getObject()).getWorkoutRef(), true);

                Route route = null;
                // A workout without a route reference converts with a null route.
                if (workout.getRouteRef() != null)
                    route = routeManager.fetchRoute(workout.getRouteRef());
                type = activityTypeManager.fetchActivityType(workout.getActivityTypeRef());
                workoutInfo = workoutConverter.fromUaSdkWorkout(workout, route);

            } catch (UaException e)
            {
                MmfLogger.reportError("Could not open workout for editing.", e);
            }

            return workoutInfo;
        }

        @Override
        protected void onPostExecute(WorkoutInfo workoutInfo)
        {
            HostActivity activity = getHostActivity();
            if (workoutInfo != null)
            {

                // Opened with this fragment as target and request code 0, the code
                // onActivityResultSafe answers.
                activity.show(WorkoutEditFragment.class,
                        WorkoutEditFragment.createArgs(workoutInfo, type, false),
                        ActivityStoryFragment.this, 0);
            }
        }

        @Override
        protected void onFinally()
        {
            // Clearing the field lets the edit menu start another task; while the field is set,
            // edit_workout taps are ignored.
            myEditWorkoutTask = null;
        }

    }

    private MyEditWorkoutTask myEditWorkoutTask;

    private void showCommentDialog(View commentView)
    {
        int optionMenuId;
        // The long-pressed view's tag holds the comment as an ActivityStory.
        ActivityStory activityStory = (ActivityStory) commentView.getTag();
        String myUserId = ((ActivityStory) commentView.getTag()).getActor().getId();
        // Menu choice: if the comment's actor is the current user,
        // first_party_story_comment_options; else if the screen's story belongs to the current
        // user, story_comment_options; otherwise third_party_comment_options. For example, the
        // story owner long-pressing a friend's comment gets story_comment_options.
        if (myUserId.equals(userManager.getCurrentUserRef().getId()))
        {
            optionMenuId = R.menu.first_party_story_comment_options;
        } else if (story.getActor().getId().equals(userManager.getCurrentUserRef().getId()))
        {
            optionMenuId = R.menu.story_comment_options;
        } else
        {
            optionMenuId = R.menu.third_party_comment_options;
        }

        // The listener receives the comment and its view, so delete_comment can read the tag
        // again.
        PopupMenu commentPopupMenu = popupMenuHelper.getBuilder()
                .setListener(new MyStoryOptionsListener(activityStory, commentView))
                .setView(commentView)
                .setMenuId(optionMenuId)
                .build();

        commentPopupMenu.show();

    }

    private void openReportContentDialog(ActivityStory story, boolean isComment)
    {
        // The story id is recorded with moderationHelper before the dialog opens. The actual
        // flagging happens only if the user confirms through ReportContentClickListener.
        moderationHelper.addStory(story.getRef().getId());
        ReportContentDialogFragment dialog = ReportContentDialogFragment.newInstance(isComment);
        dialog.setListener(new ReportContentClickListener(story));
        dialog.show(((HostActivity) context).getSupportFragmentManager(), "ReportDialog");
    }

    private void deleteStory(ActivityStory activityStory)
    {
        // On success, DeleteActivityStoryCallback sends back the screen's own story and position
        // with result code 1, not the argument it was given.
        activityStoryManager.deleteStory(activityStory.getRef(), new DeleteActivityStoryCallback());
    }

    private void reportContent(ActivityStory activityStory)
    {
        // The analytics event is sent before the flag request, whatever its outcome;
        // MyModerationCallback only logs a failure.
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                "feed_story_flagged", activityStory.getId());
        moderationManager.flagEntity(activityStory.getRef(), new MyModerationCallback(activityStory));
    }

    /**
     * Hands every image request from the view holder to the injected activity image cache.
     */
    private class MyImageLoader implements BaseViewHolder.ImageLoader
    {

        @Override
        public void loadImage(ImageView view, int resource)
        {
            imageCache.loadImage(view, resource);
        }

        @Override
        public void loadImage(ImageView view, String url)
        {
            imageCache.loadImage(view, url);
        }

        @Override
        public void loadImage(ImageView view, String url, int resource)
        {
            imageCache.loadImage(view, url, resource);
        }

        @Override
        public ImageCache getCache()
        {
            return imageCache;
        }
    }

    private class MyCommentOnLongClickListener implements View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View v)
        {
            showCommentDialog(v);
            // Returning false leaves the long click unconsumed, as Android defines for this
            // listener.
            return false;
        }
    }

    private class MyCommentPostClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The keyboard is hidden and the field cleared before the request is sent, so the text
            // leaves the field whether or not the comment is created. The analytics event goes out
            // at once, not after the result.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentField.getWindowToken(), 0);
            String commentText = commentField.getText().toString();
            commentField.setText("");
            likeCommentHelper.createComment(commentText, story, new CreateCommentCallback());

            activityFeedAnalyticsHelper.getBuilder()
                    .setTrackingId(trackingId)
                    .setFeedVariantId(feedVariantId)
                    .setActivityStory(story)
                    .setFeedProperties(feedType, position)
                    .setEventProperties(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                            "feed_story_commented", story.getId(),
                            ActivityStoryFragment.class.getName()).build().send();
        }
    }

    /**
     * Only success has an effect. The scroll flag is set first so that the comments reload started
     * by refreshStory scrolls to the new comment in onCommentsLoaded.
     */
    private class CreateCommentCallback implements CreateCallback<ActivityStory>
    {
        @Override
        public void onCreated(ActivityStory activityStory, UaException e)
        {
            if (e == null)
            {
                scollToBottom = true;
                item.refreshStory();
            }

        }
    }

    /**
     * Result code 1 tells the caller the story is gone, as opposed to RESULT_OK from
     * onStoryRefresh, and the fragment then finishes. Failures are only logged.
     */
    private class DeleteActivityStoryCallback implements DeleteCallback<EntityRef<ActivityStory>>
    {
        @Override
        public void onDeleted(EntityRef<ActivityStory> entityRef, UaException e)
        {
            if(e == null)
            {
                Intent intent = new Intent();
                intent.putExtra(STORY, story);
                intent.putExtra(STORY_POSITION, position);
                setResult(1, intent);
                finish();
            }
            else
            {
                MmfLogger.error("Failed to delete activityStory.", e);
            }
        }
    }

    /**
     * Reloads the story so the comment list drops the deleted comment; failures are only logged.
     */
    private class DeleteCommentCallback implements DeleteCallback<EntityRef<ActivityStory>>
    {
        @Override
        public void onDeleted(EntityRef<ActivityStory> entityRef, UaException e)
        {
            if (e == null)
            {
                MmfLogger.debug("Comment deleted");
                item.refreshStory();
            } else
            {
                MmfLogger.error("Failed to delete comment.", e);
            }
        }
    }

    private class MyFeedItemListener implements FeedItem.FeedItemListener
    {

        @Override
        public void onImageClick()
        {
            handleImage();
        }

        @Override
        public void onImageClick(FeedItem item)
        {
            handleImage();
        }

        /**
         * Only the comment button does something here; every click reports true.
         */
        @Override
        public boolean onStoryClicked(FeedItem item, View v)
        {
            if (v.getId() == R.id.comment_button)
            {
                openKeyboard();
            }
            return true;
        }

        /**
         * Reports the refreshed story and its position with RESULT_OK so the caller can update its
         * copy.
         */
        @Override
        public void onStoryRefresh(int position, ActivityStory story)
        {
            Intent intent = new Intent();
            intent.putExtra(STORY, story);
            intent.putExtra(STORY_POSITION, position);
            setResult(Activity.RESULT_OK, intent);
        }

        @Override
        public void onUserClicked(EntityRef user)
        {
            getHostActivity().show(ProfileFragment.class,
                    ProfileFragment.createArgs(user), false);
        }

        @Override
        public void onLikesClicked(ActivityStory story)
        {
            getHostActivity().show(LikeSummaryFragment.class,
                    LikeSummaryFragment.createArgs(story.getLikesRef()), false);
        }

        /**
         * The first tap sets storyClicked, which blocks further taps until onResumeSafe or
         * handleImage clears it. Only workout stories open the detail screen, and other types
         * still set the flag.
         */
        @Override
        public void onDetailClick(FeedItem item)
        {
            if (!storyClicked)
            {
                storyClicked = true;
                if (story.getObject().getType() == ActivityStoryObject.Type.WORKOUT)
                {
                    ActivityStoryWorkoutObject workoutObject = (ActivityStoryWorkoutObject) story.getObject();
                    HostActivity.show(getHostActivity(), WorkoutDetailFragment.class,
                            WorkoutDetailFragment.createAgs(workoutObject.getWorkoutRef()), false);
                }
            }
        }

        @Override
        public void onCommentClicked(FeedItem item, ActivityStory story, View
                v)
        {

        }

        @Override
        public void onShareClicked(FeedItem item)
        {

        }

        /**
         * A listener is attached only for STATUS and WORKOUT stories. Status privacy is patched on
         * the story, and workout privacy is written to the workout by a background task. Other
         * types show the dialog without a listener.
         */
        @Override
        public void onPrivacyClicked(FeedItem item)
        {
            PrivacyDialog dialog = PrivacyDialog.newInstance();
            if (story.getObject().getType() == ActivityStoryObject.Type.STATUS)
            {
                ActivityStoryStatusObjectImpl statusObject = (ActivityStoryStatusObjectImpl) story.getObject();
                dialog.setListener(new StatusPrivacyClickListener(item));
            } else if (story.getObject().getType() == ActivityStoryObject.Type.WORKOUT)
            {
                ActivityStoryWorkoutObjectImpl workoutObject = (ActivityStoryWorkoutObjectImpl) story.getObject();
                dialog.setListener(new WorkoutPrivacyClickListener(item));
            }

            dialog.show(getFragmentManager(), "PrivacyDialog");

        }

        @Override
        public void onOptionClicked(FeedItem item, View v)
        {
            // Menu choice: a workout story by the current user gets first_party_workout_options,
            // any other story by the current user gets first_party_story_options, and stories by
            // others get third_party_story_options. For example, the user's own status post gets
            // first_party_story_options.
            ActivityStory storyOption = item.getStory();

            int optionMenuId;

            if (storyOption.getObject().getType() == ActivityStoryObject.Type.WORKOUT
                    &&
                    storyOption.getActor().getId().equals(userManager.getCurrentUserRef().getId()))
            {
                optionMenuId = R.menu.first_party_workout_options;
            } else if (storyOption.getActor().getId().equals(userManager.getCurrentUserRef().getId()))
            {
                optionMenuId = R.menu.first_party_story_options;
            } else
            {
                optionMenuId = R.menu.third_party_story_options;
            }

            PopupMenu storyPopupMenu = popupMenuHelper.getBuilder()
                    .setListener(new MyStoryOptionsListener(item.getStory(), v))
                    .setView(v)
                    .setMenuId(optionMenuId)
                    .build();

            storyPopupMenu.show();
        }

        @Override
        public void onRemoveItem(FeedItem item)
        {

        }

        @Override
        public void onFeedEmpty()
        {

        }

        @Override
        public void onPrivacyError()
        {
            PrivacyErrorDialog privacyErrorDialog = new PrivacyErrorDialog();
            privacyErrorDialog.show(getFragmentManager(), "PrivacyErrorDialog");
        }

        @Override
        public void onCommentsLoaded()
        {
            // Consumes the flag set by CreateCommentCallback. The scroll is posted to the view's
            // queue so that it runs after the current UI work rather than at once.
            if (scollToBottom)
            {
                scollToBottom = false;
                scrollView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

            }
        }
    }

    /**
     * Serves both story menus and comment menus. For a story menu, story is the story and
     * commentView is the options view the menu came from; for a comment menu, story is the
     * long-pressed comment and commentView is the comment view.
     */
    private class MyStoryOptionsListener implements PopupMenu.OnMenuItemClickListener
    {
        ActivityStory story;
        View commentView;

        MyStoryOptionsListener(ActivityStory story, View commentView)
        {
            this.story = story;
            this.commentView = commentView;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            int id = item.getItemId();
            switch (id)
            {
                case R.id.view_profile:
                    // Opens the profile of the actor of the story or comment this menu belongs to.
                    UserRef userRef = UserRef.getBuilder()
                            .setId(story.getActor().getId())
                            .build();
                    ((HostActivity) context).show(ProfileFragment.class,
                            ProfileFragment.createArgs(userRef), false);
                    break;
                case R.id.report_post:
                    openReportContentDialog(story, false);
                    break;
                case R.id.delete_post:
                    deleteStory(story);
                    break;
                case R.id.delete_workout:
                    // Casts the object to a workout without checking its type; MyDeleteCallback
                    // reports result code 1 on success.
                    workoutManager.deleteWorkout(((ActivityStoryWorkoutObject) story.getObject())
                            .getWorkoutRef(), new MyDeleteCallback(story.getId()));
                    break;
                case R.id.edit_workout:
                    // The type check and the null check together allow one edit task at a time,
                    // and only for workout stories.
                    if (story.getObject().getType() == ActivityStoryObject.Type.WORKOUT && myEditWorkoutTask == null)
                    {
                        myEditWorkoutTask = new MyEditWorkoutTask();
                        myEditWorkoutTask.execute(story);
                    }
                    break;
                case R.id.report_user_comment:
                    openReportContentDialog(story, true);
                    break;
                case R.id.delete_comment:
                    // Reads the comment from the long-pressed view's tag.
                    likeCommentHelper.deleteComment((ActivityStory) commentView.getTag(), new DeleteCommentCallback());
                    break;

                default:
                    MmfLogger.error("ActivityStoryFragment unhandled menu item case");
                    break;
            }

            // Every item, unknown ones included, counts as handled.
            return true;
        }
    }

    private class MyModerationCallback implements CreateCallback<ModerationAction>
    {
        private ActivityStory story;

        protected MyModerationCallback(ActivityStory story)
        {
            this.story = story;
        }

        @Override
        public void onCreated(ModerationAction entity, UaException error)
        {
            if (error != null)
            {
                MmfLogger.error("Failed to report content.", error);
            }
        }
    }

    /**
     * Fetches the story's workout, applies the chosen privacy level through an update builder and
     * saves it. It returns the UaException that stopped it, or null. A fetch failure returns
     * before any update, and an update failure goes to exceptionHandler.
     */
    private class MyUpdateWorkoutPrivacyTask extends ExecutorTask<Void, Void, UaException>
    {
        private final Privacy.Level level;
        private final FeedItem feedItem;

        public MyUpdateWorkoutPrivacyTask(Privacy.Level level, FeedItem feedItem)
        {
            this.level = level;
            this.feedItem = feedItem;
        }

        @Override
        protected UaException onExecute(Void... voids)
        {
            UaException ex = null;
            Workout workout = null;
            try
            {
                workout = workoutManager.fetchWorkout(((ActivityStoryWorkoutObject) feedItem.getStory().getObject()).getWorkoutRef(), true);
            } catch (UaException e)
            {
                MmfLogger.error("Encountered exception with fetching workout");
                ex = e;
                return ex;
            }

            WorkoutBuilder builder = workoutManager.getWorkoutBuilderUpdate(workout, false);
            builder.setPrivacy(level);

            try
            {
                workoutManager.updateWorkout(builder.build());
            } catch (UaException e)
            {
                ex = e;
                exceptionHandler.handleException("WorkoutDetailFragment Error updating workout privacy", ex);
            }

            return ex;
        }

        @Override
        protected void onPostExecute(UaException ex)
        {
            // Refreshes the item whatever the result, so it shows the state left by the attempt.
            feedItem.refreshFeedItem();
        }

        @Override
        protected void onFinally()
        {
            // Lets the next privacy choice start without cancelling anything, unless a newer
            // task already holds the field.
            if (myUpdateWorkoutPrivacyTask == this)
            {
                myUpdateWorkoutPrivacyTask = null;
            }
        }
    }

    private MyUpdateWorkoutPrivacyTask myUpdateWorkoutPrivacyTask;

    private class WorkoutPrivacyClickListener implements PrivacyDialog.PrivacyDialogListener
    {
        private final FeedItem feedItem;

        public WorkoutPrivacyClickListener(FeedItem feedItem)
        {
            this.feedItem = feedItem;
        }

        @Override
        public void onResult(Privacy.Level level)
        {
            // Uses the same event name as the status privacy listener.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                    "status_post_select_privacy", level.name());

            // Any earlier task is cancelled and replaced so the field always refers to the newest
            // choice; that older task's onFinally then leaves the field alone.
            if (myUpdateWorkoutPrivacyTask != null)
            {
                myUpdateWorkoutPrivacyTask.cancel();
                myUpdateWorkoutPrivacyTask = null;
            }

            myUpdateWorkoutPrivacyTask = new MyUpdateWorkoutPrivacyTask(level, feedItem);
            myUpdateWorkoutPrivacyTask.execute();
        }
    }

    private class StatusPrivacyClickListener implements PrivacyDialog.PrivacyDialogListener
    {
        private final FeedItem feedItem;

        public StatusPrivacyClickListener(FeedItem feedItem)
        {
            this.feedItem = feedItem;
        }

        @Override
        public void onResult(Privacy.Level level)
        {
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                    "status_post_select_privacy", level.name());
            // The new privacy is set in place on the story's status object before the whole story
            // is patched; MyUpdateActivityStoryCallback applies the returned story.
            ActivityStoryStatusObjectImpl statusObject = (ActivityStoryStatusObjectImpl) feedItem.getStory().getObject();
            // level.id is turned into a Privacy value through PrivacyHelper.
            statusObject.setPrivacy(PrivacyHelper.getPrivacyFromId(level.id));

            activityStoryManager.patchActivityStory(feedItem.getStory(),
                    feedItem.getStory().getRef(),
                    new MyUpdateActivityStoryCallback(feedItem));
        }
    }

    private class MyUpdateActivityStoryCallback implements CreateCallback<ActivityStory>
    {
        private final FeedItem feedItem;

        public MyUpdateActivityStoryCallback(FeedItem feedItem)
        {
            this.feedItem = feedItem;
        }

        @Override
        public void onCreated(ActivityStory activityStory, UaException e)
        {
            // A failed patch leaves the item as it was.
            if (e != null)
            {
                MmfLogger.error("Failed to update the story privacy.", e);
                return;
            }
            // The returned story replaces the item's copy. Status items also get populatePrivacy
            // with the returned level before the refresh.
            feedItem.setActivityStory(activityStory);
            if (feedItem instanceof StatusPostItem)
            {
                StatusPostItem item = (StatusPostItem)feedItem;
                item.populatePrivacy(((ActivityStoryStatusObject)activityStory.getObject()).getPrivacy().getLevel());
            }
            feedItem.refreshStory();
        }
    }

    /**
     * Answers workout deletion from the options menu. Success sends the screen's story and
     * position with result code 1 and finishes; failure is logged and shown in an alert with an OK
     * button.
     */
    private class MyDeleteCallback implements DeleteCallback<WorkoutRef>
    {
        private String storyId = "";

        protected MyDeleteCallback(String storyId)
        {
            this.storyId = storyId;
        }

        @Override
        public void onDeleted(WorkoutRef entityRef, UaException e)
        {
            if (e == null)
            {
                Intent intent = new Intent();
                intent.putExtra(STORY, story);
                intent.putExtra(STORY_POSITION, position);
                setResult(1, intent);
                finish();
            } else
            {
                MmfLogger.error("Workout delete failed: ", e);
                AlertDialog.Builder alert = new AlertDialog.Builder(getHostActivity());
                alert.setMessage(R.string.deleteWorkoutFailed);
                alert.setPositiveButton(R.string.ok, null);
                alert.show();
            }
        }
    }

    private class FetchActivityStoryCallback implements FetchCallback<ActivityStory>
    {
        @Override
        public void onFetched(ActivityStory activityStory, UaException e)
        {
            // A result arriving after the fragment is detached is ignored.
            if (isAdded())
            {
                // On error the exception handler receives it and the loading screen closes.
                if (e != null)
                {
                    uaExceptionHandler.handleException(e);
                    finish();
                } else
                {
                    // Workout stories go straight to the workout detail screen. All other types
                    // reopen this fragment with the full story, commenting off and position 0.
                    // Either way the loading instance finishes.
                    switch (activityStory.getObject().getType())
                    {
                        case WORKOUT:
                            getHostActivity().show(WorkoutDetailFragment.class, WorkoutDetailFragment.createAgs(
                                    ((ActivityStoryWorkoutObject) activityStory.getObject()).getWorkoutRef()), false);
                            break;
                        default:
                            getHostActivity().show(ActivityStoryFragment.class, ActivityStoryFragment.createArgs(activityStory, false, 0,
                                    trackingId, feedVariantId, feedType));
                            break;
                    }
                    finish();
                }
            }
        }
    }

    /**
     * Connects the report dialog to reportContent for the story or comment chosen from the menu.
     */
    private class ReportContentClickListener implements ReportContentDialogFragment.ReportContentDialogFragmentListener
    {
        ActivityStory story;

        ReportContentClickListener(ActivityStory story)
        {
            this.story = story;
        }

        @Override
        public void onReport()
        {
            reportContent(story);
        }

        @Override
        public void onCancel()
        {
            // do nothing
        }
    }
}
