/*
 * Handles taps and inline replies on the app's actionable notifications. onHandleIntent reads the
 * notification group and id from the intent, cancels that notification, then switches on the
 * action. It can like or comment on an activity story through LikeCommentHelper, accept or decline
 * a friend request through FriendshipHelper, or toggle the recorded workout between paused and
 * running. The network actions report back through inner callbacks that post a success or error
 * toast to the shared Handler. The pause toggle also posts to that Handler, followed by a start of
 * RecordService. The wakeful intent is released whether onHandleIntent returns normally or throws.
 */
package com.velvadex.android.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.RemoteInput;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.social.FriendshipHelper;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.record.RecordService;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipRef;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

public class NotificationActionIntentService extends BaseIntentService {

    /**
     * Key of the inline reply in the RemoteInput results; getMessageText returns null unless the
     * notification's RemoteInput stored its text under this same key.
     */
    public static final String KEY_TEXT_REPLY = "key_text_reply";
    /**
     * These five action strings are the only values the switch in onHandleIntent acts on; any
     * other action does nothing beyond cancelling the notification.
     */
    public static final String COMMENT_ACTIVITY_STORY_INTENT = "comment_activity_story";
    public static final String LIKE_ACTIVITY_STORY_INTENT = "like_activity_story";
    public static final String ACCEPT_FRIEND_REQUEST_INTENT = "accept_friend_request";
    public static final String DECLINE_FRIEND_REQUEST_INTENT = "decline_friend_request";
    public static final String PAUSE_RESUME_WORKOUT_INTENT = "pause_resume_workout";

    @Inject UserManager userManager;
    @Inject RecordTimer recordTimer;
    @Inject LikeCommentHelper likeCommentHelper;
    @Inject FriendshipHelper friendshipHelper;
    @Inject AnalyticsManager analyticsManager;
    @Inject NotificationManager notificationManager;

    /**
     * The Handler is bound to the looper of the thread that constructs the service, which Android
     * does on the main thread, so toasts and timer changes posted to it run there and not on the
     * IntentService worker thread.
     */
    private final Handler handler = new Handler();

    public NotificationActionIntentService() {
        super("NotificationActionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The try/finally guarantees the wakeful intent is completed even if a lookup, a helper
        // call or a null action in the switch throws.
        try {
            String action = intent.getAction();

            String notificationGroup = intent.getStringExtra("notification_group_id");
            // -1 is used when the extra is missing, and it is still passed to cancel below.
            int notificationId = intent.getIntExtra("notification_id", -1);
            MmfLogger.info("NotificationActionIntentService onHandleIntent: " +
                           " notificationGroup=" + notificationGroup +
                           " notificationId=" + notificationId +
                           " action=" + action);

            // The notification is cancelled before any action runs, so it disappears even when the
            // action later fails or the comment text is missing.
            notificationManager.cancel(notificationGroup, notificationId);

            // A switch on a String throws NullPointerException when the action is null; the
            // finally block still runs.
            switch (action) {
                case (LIKE_ACTIVITY_STORY_INTENT): {

                    String likeActivityStoryId = intent.getStringExtra("activity_story_ref_id");
                    EntityRef<ActivityStory> activityStoryEntityRef = new LinkEntityRef<>(likeActivityStoryId, null);

                    CreateCallback<ActivityStory> createLikeListener = new MyCreateLikeCommentCallback(R.string.story_like_success, R.string.story_like_error);
                    likeCommentHelper.createLike(activityStoryEntityRef, createLikeListener);

                    // The event is tracked as soon as the request is issued, before the callback
                    // reports success or failure.
                    analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.ACTIONABLE_NOTIFICATION, "like", null);

                    break;
                }
                case (COMMENT_ACTIVITY_STORY_INTENT): {
                    CharSequence messageToPost = getMessageText(intent);

                    // With no reply text, nothing is posted and no event is tracked; the
                    // notification has already been cancelled.
                    if (messageToPost != null) {
                        String activityStoryId = intent.getStringExtra("activity_story_ref_id");
                        EntityRef<ActivityStory> activityStoryEntityRef = new LinkEntityRef<>(activityStoryId, null);

                        CreateCallback<ActivityStory> createCommentCallback = new MyCreateLikeCommentCallback(R.string.story_comment_success, R.string.story_comment_error);
                        likeCommentHelper.createComment(messageToPost.toString(), activityStoryEntityRef, createCommentCallback);

                        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.ACTIONABLE_NOTIFICATION, "comment", null);
                    }
                    break;
                }
                case (ACCEPT_FRIEND_REQUEST_INTENT): {
                    String friendRef = intent.getStringExtra("friend_request_friend_ref_id");
                    // The pending request runs from the requesting user to the current user, so
                    // the current user is set as the recipient and the intent's id as the sender.
                    FriendshipRef friendshipRef = FriendshipRef.getBuilder()
                            .setToUser(userManager.getCurrentUserRef())
                            .setFromUser(friendRef).build();

                    SaveCallback<Friendship> friendshipCallback = new MyAcceptFriendRequestCallback();
                    friendshipHelper.acceptFriendRequest(friendshipRef, friendshipCallback);
                    break;
                }
                case (DECLINE_FRIEND_REQUEST_INTENT): {
                    String friendRef = intent.getStringExtra("friend_request_friend_ref_id");
                    FriendshipRef friendshipRef = FriendshipRef.getBuilder().setToUser(userManager.getCurrentUserRef())
                            .setFromUser(friendRef).build();
                    DeleteCallback<Reference> friendshipCallback = new MyDenyFriendRequestCallback();
                    friendshipHelper.deleteOrDenyFriendRequest(friendshipRef, friendshipCallback);
                    break;
                }
                case (PAUSE_RESUME_WORKOUT_INTENT): {
                    updatePauseResume();
                    break;
                }
            }
        }finally {
            // Release the wakelock
            NotificationActionBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * Obtain the CharSequence result from the remote input used when commenting on an
     * actionable activity story notification.
     *
     * @param intent The Intent receiving the action
     *
     * @return The CharSequence used or null if no result is returned
     */
    private CharSequence getMessageText(Intent intent) {
        // getResultsFromIntent returns null when the intent carries no RemoteInput results, which
        // is passed on as a null message.
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        return remoteInput != null ? remoteInput.getCharSequence(KEY_TEXT_REPLY) : null;
    }

    /**
     * Display a toast message with the given resource id.
     *
     * @param messageResId The message to display
     */
    private void showToast(int messageResId)
    {
        // Posting through the Handler shows the toast on the main thread whatever thread the
        // callback runs on. The application context is used because the service may already be
        // stopped when an asynchronous callback arrives.
        handler.post(new MyShowToastRunnable(getApplicationContext(), messageResId));
    }

    /**
     * static runnable class for pause/resume workout tasks.
     */
    private static class MyPauseResumeTaskRunnable implements Runnable {

        RecordTimer recordTimer;

        public MyPauseResumeTaskRunnable(RecordTimer recordTimer) {
            this.recordTimer = recordTimer;
        }

        @Override
        public void run() {
            // User pause is checked before auto-pause: a user-paused workout resumes, an
            // auto-paused one is overridden, and a running one is paused by the user.
            if (recordTimer.isPausedByUser()) {
                recordTimer.resumeByUser();
            } else if (recordTimer.isPausedByAutoPaused()) {
                recordTimer.autoPauseOverride();
            } else {
                recordTimer.pauseByUser();
            }
        }
    }

    /**
     * static runnable class to show toasts
     */
    private static class MyShowToastRunnable implements Runnable
    {
        private int messageResId;
        private Context context;

        public MyShowToastRunnable(Context context, int messageResId)
        {
            this.messageResId = messageResId;
            this.context = context;
        }

        public void run()
        {
            Toast.makeText(context,
                           context.getString(messageResId),
                           Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the workout between paused and resumed on the main thread.
     */
    private void updatePauseResume() {
        // Both runnables go to the same Handler and run in posting order, so the timer state is
        // changed before RecordService is started.
        handler.post(new MyPauseResumeTaskRunnable(recordTimer));
        // then the record service posts its notification again, with the state just set
        final Context context = getApplicationContext();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If RecordService is already running, startService delivers a new start command
                // to it rather than creating a second instance.
                context.startService(new Intent(context, RecordService.class));
            }
        });
    }

    /**
     * Listener for Create Like / Comment actions
     */
    private class MyCreateLikeCommentCallback implements CreateCallback<ActivityStory> {

        /**
         * String resource ids chosen per action, so one callback class serves both likes and
         * comments.
         */
        int success,error;
        public MyCreateLikeCommentCallback(int successResId, int errorResId) {
            this.success = successResId;
            this.error = errorResId;
        }

        @Override
        public void onCreated(ActivityStory activityStory, UaException error) {
            // A non-null error marks failure; the returned ActivityStory is not used in either
            // branch.
            if (error != null) {
                // display error toast
                showToast(this.error);
                MmfLogger.warn("NotificationActionIntentService activity createLike", error);

            } else {
                // display success toast
                showToast(this.success);
            }
        }
    }

    /**
     * Listener for accepting a friend request
     */
    private class MyAcceptFriendRequestCallback implements SaveCallback<Friendship> {
        @Override
        public void onSaved(Friendship friendship, UaException error) {
            // A non-null error marks failure and also logs a warning; on success only the toast is
            // shown.
            if (error != null) {
                // display error toast
                showToast(R.string.friendship_approve_error);
                MmfLogger.warn("NotificationActionIntentService friendShip SaveCallback", error);

            } else {
                // display success toast
                showToast(R.string.friendship_approve_success);
            }
        }
    }
    /**
     * Callback for declining a friend request: shows the decline success or error toast and logs
     * the error on failure.
     */
    private class MyDenyFriendRequestCallback implements DeleteCallback<Reference> {
        @Override
        public void onDeleted(Reference reference, UaException error) {

            if (error != null) {
                // display error toast
                showToast(R.string.friendship_decline_error);
                MmfLogger.warn("NotificationActionIntentService friendShip DeleteCallback", error);

            } else {
                // display success toast
                showToast(R.string.friendship_decline_success);
            }
        }
    }

}
