/*
 * Uploads photos and turns any failure into a retry notification. onHandleIntent reads a Uri and
 * an EntityRef from the intent and, when both are present, passes them to attachImage with order
 * 0. attachImage calls the subclass's uploadImage and catches every exception, logging it and
 * calling showRetryNotification with the same Uri and reference. MediaUploadManager makes the
 * callback-based story media upload blocking, with a timeout, and NotificationChannelHelper
 * creates a notification channel on demand.
 */
package com.velvadex.android.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryBuilder;
import com.ua.zenvenix.activitystory.ActivityStoryManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Base of the background photo uploads. An intent with "uri" and "entityRef" (a retry) uploads
 * that photo; a failed upload posts a retry notification.
 */
public abstract class PhotoUploadIntentService extends BaseIntentService {
    public static final String EXTRA_URI = "uri";
    public static final String EXTRA_ENTITY_REF = "entityRef";

    @Inject
    protected EventBus eventBus;
    @Inject
    protected MediaUploadManager mediaUploadManager;
    @Inject
    protected NotificationChannelHelper notificationChannelHelper;
    @Inject
    protected NotificationManager notificationManager;

    public PhotoUploadIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Uri uri = intent.getParcelableExtra(EXTRA_URI);
        EntityRef entityRef = intent.getParcelableExtra(EXTRA_ENTITY_REF);
        // Both extras are required; an intent missing either is dropped with no log entry and no
        // notification.
        if (uri != null && entityRef != null) {
            // This path passes order 0, whatever index the photo had in its first upload.
            attachImage(uri, entityRef, 0);
        }
    }

    protected void attachImage(Uri uri, EntityRef entityRef, int order) {
        try {
            uploadImage(uri, entityRef, order);
        } catch (Exception e) {
            MmfLogger.error(getClass().getSimpleName() + " failed to upload a photo.", e);
            showRetryNotification(uri, entityRef);
        }
    }

    /**
     * Must throw on failure; returning normally counts as success and posts no notification.
     */
    protected abstract void uploadImage(Uri uri, EntityRef entityRef, int order) throws Exception;

    /**
     * Receives the same Uri and reference that were passed to uploadImage.
     */
    protected abstract void showRetryNotification(Uri uri, EntityRef entityRef);

    /**
     * Adds photos to saved activity stories.
     */
    public static class MediaUploadManager {
        private static final long TIMEOUT_SECONDS = 60;

        private final ActivityStoryManager activityStoryManager;

        @Inject
        public MediaUploadManager(ActivityStoryManager activityStoryManager) {
            this.activityStoryManager = activityStoryManager;
        }

        /** Uploads to the story and waits for the answer; order is the photo's index, from 0. */
        public void uploadActivityStoryMedia(ActivityStoryBuilder builder, EntityRef<ActivityStory> storyRef, int order)
                throws UaException, InterruptedException {
            // Lets the calling thread wait for the callback; it is counted down once, on success
            // or on error.
            final CountDownLatch done = new CountDownLatch(1);
            // One-element array so the anonymous callback can hand its error back; writing it
            // before countDown makes the value visible to the thread returning from await.
            final UaException[] error = new UaException[1];
            activityStoryManager.uploadActivityStoryMedia(builder, storyRef, order, new CreateCallback<ActivityStory>() {
                @Override
                public void onCreated(ActivityStory story, UaException e) {
                    error[0] = e;
                    done.countDown();
                }
            });
            // await returns false when no callback came within 60 seconds; for order 2 this throws
            // "Photo 2 upload timed out", and a callback arriving later is ignored.
            if (!done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                throw new UaException("Photo " + order + " upload timed out");
            }
            // A null error means the callback reported success; the created story is not returned
            // to the caller.
            if (error[0] != null) {
                throw error[0];
            }
        }
    }

    /**
     * Makes sure a notification's channel exists (Android 8 and later) before it is posted.
     */
    public static class NotificationChannelHelper {
        private final Context context;
        private final NotificationManager notificationManager;

        @Inject
        public NotificationChannelHelper(@ForApplication Context context, NotificationManager notificationManager) {
            this.context = context;
            this.notificationManager = notificationManager;
        }

        public void setNotificationChannel(NotificationCompat.Builder builder, String channelId) {
            // The id is set on every platform; the channel is created only from Android 8 (API
            // 26), and only once per id, since a later call finds it through
            // getNotificationChannel.
            builder.setChannelId(channelId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(channelId) == null) {
                // Every channel created here gets the same miscellaneous name and default
                // importance, whatever its id.
                String name = context.getString(com.velvadex.android.R.string.notification_channel_miscellaneous);
                notificationManager.createNotificationChannel(
                        new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }
}
