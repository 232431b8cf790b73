/*
 * Uploads photos into the activity story of a workout. onHandleIntent takes a list of photo URI
 * strings plus the workout ref and calls attachImage once per photo, with order 0, 1, 2 and so on.
 * Any other intent goes to the base service. uploadImage finds the workout's story list and
 * uploads the image to its first story, throwing when there is none. showRetryNotification posts a
 * notification whose tap sends a single-photo intent with EXTRA_URI back to this service.
 */
package com.velvadex.android.activity.workout;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.velvadex.android.R;
import com.velvadex.android.activity.PhotoUploadIntentService;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryBuilder;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryType;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Adds a workout's photos to its activity story: one ("uri") or a saved workout's ("photos_info",
 * their URIs), with the workout's ref.
 */
public class WorkoutPhotoUploadIntentService extends PhotoUploadIntentService {
    public static final String EXTRA_PHOTOS_INFO = "photos_info";

    @Inject
    ActivityStoryManager activityStoryManager;

    public WorkoutPhotoUploadIntentService() {
        super("WorkoutPhotoUploadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<String> photos = intent.getStringArrayListExtra(EXTRA_PHOTOS_INFO);
        EntityRef workoutRef = intent.getParcelableExtra(EXTRA_ENTITY_REF);
        // The list path needs both extras. Otherwise the base class handles the intent, as with
        // the single-URI retry intent.
        if (photos != null && workoutRef != null) {
            int order = 0;
            for (String photo : photos) {
                // Orders count up from 0 in list order.
                attachImage(Uri.parse(photo), workoutRef, order++);
            }
        } else {
            super.onHandleIntent(intent);
        }
    }

    @Override
    protected void uploadImage(Uri uri, EntityRef workoutRef, int order) throws Exception {
        ActivityStoryListRef storyRef = ActivityStoryListRef.getBuilder()
                .setActivityStoryType(ActivityStoryType.WORKOUT)
                .setId(workoutRef.getId())
                .build();
        EntityList<ActivityStory> stories = activityStoryManager.fetchActivityStoryList(storyRef);
        // A workout with no story yet fails rather than uploading anywhere, and only the first
        // story in the list receives the image.
        if (stories == null || stories.isEmpty()) {
            throw new IllegalStateException("The workout " + workoutRef.getId() + " has no story yet");
        }
        ActivityStoryBuilder builder = new ActivityStoryBuilder().addImageAttachment(uri);
        mediaUploadManager.uploadActivityStoryMedia(builder, stories.get(0).getRef(), order);
    }

    @Override
    protected void showRetryNotification(Uri uri, EntityRef workoutRef) {
        Intent retryIntent = new Intent(this, WorkoutPhotoUploadIntentService.class);
        retryIntent.putExtra(EXTRA_URI, uri);
        retryIntent.putExtra(EXTRA_ENTITY_REF, workoutRef);
        // The current time as request code gives each retry its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier retry's extras.
        PendingIntent retryPendingIntent = PendingIntent.getService(this, (int) System.currentTimeMillis(),
                retryIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
                "miscellaneous_notification_channel")
                .setSmallIcon(R.drawable.common_ic_notification)
                .setContentTitle(getString(R.string.workout_photo_upload_failed))
                .setContentText(getString(R.string.upload_retry))
                .setContentIntent(retryPendingIntent)
                .setAutoCancel(true);
        notificationChannelHelper.setNotificationChannel(builder, "miscellaneous_notification_channel");
        Notification notification = builder.build();
        // Tag and id 5 are fixed, so a newer failure notification replaces an older one.
        notificationManager.notify("miscellaneous_notification_channel", 5, notification);
    }
}
