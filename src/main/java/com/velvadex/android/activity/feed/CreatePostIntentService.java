/*
 * Turns a CreatePostData parcel into a status story in the background. It builds the story with
 * the post text, privacy level and Facebook-share flag, creates it through ActivityStoryManager,
 * then hands each photo to the inherited attachImage path, where uploadImage attaches it to the
 * new story. Intents without the parcel, such as the retry notification's intent carrying only
 * "uri" and "entityRef", go to the superclass handler. Failures surface through
 * showRetryNotification.
 */
package com.velvadex.android.activity.feed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.velvadex.android.R;
import com.velvadex.android.activity.PhotoUploadIntentService;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryBuilder;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;

import java.util.ArrayList;

import javax.inject.Inject;

public class CreatePostIntentService extends PhotoUploadIntentService {

    @Inject
    ActivityStoryManager activityStoryManager;

    @Inject
    UserManager userManager;

    @Inject
    MmfSystemTime mmfSystemTime;

    @Inject
    AppConfig appConfig;

    @ForApplication
    @Inject
    Context appContext;

    /**
     * Key shared with CreatePostFragment for the service intent, the result intent and the saved
     * state.
     */
    public static final String POST_DATA = "createPostData";

    /**
     * Reassigned from each incoming intent at the start of onHandleIntent.
     */
    private CreatePostData model;

    public CreatePostIntentService() {
        super("CreatePostIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        model = intent.getParcelableExtra(POST_DATA);
        if (model == null) {
            super.onHandleIntent(intent);
        } else {
            try {
                // Carries the draft's Facebook-share flag into the story's social settings.
                SocialSettings socialSettings = SocialSettings.getBuilder()
                        .setFacebookShare(model.feedSettings.getHasFacebookShare())
                        .build();
                ActivityStoryBuilder storyBuilder = new ActivityStoryBuilder()
                        .setStatus(model.post, getPrivacyLevel(model.feedSettings.getPrivacy()), socialSettings)
                        .setActor(userManager.getCurrentUserRef());

                // Local copy of the URIs, uploaded one by one after the story exists.
                ArrayList<Uri> photoUris = new ArrayList<>();
                if (model.photoUris != null && !model.photoUris.isEmpty()) {
                    for (Uri uri : model.photoUris) {
                        storyBuilder.addImageAttachment(uri);
                        photoUris.add(uri);
                    }
                }

                ActivityStory activityStory = activityStoryManager.createStatus(storyBuilder);

                // If the draft had photos but the builder holds no images after createStatus,
                // nothing is uploaded. A retry notification is shown for the first photo and the
                // new story's ref, so with three photos only photo 0 is offered for retry.
                if (model.photoUris != null && model.photoUris.size() > 0 && storyBuilder.getImages().isEmpty()) {
                    showRetryNotification(model.photoUris.get(0), activityStory.getRef());
                } else {
                    // A text-only post sends CreateStatusPostEvent at once. With photos,
                    // uploadImage sends it once per uploaded photo.
                    if (photoUris.isEmpty()) {
                        eventBus.postAsync(new CreateStatusPostEvent());
                    } else {
                        int order = 0;
                        for (Uri photoUri : photoUris) {
                            // Order numbers follow the draft's list, starting at 0: photos 0, 1, 2
                            // and so on.
                            attachImage(photoUri, activityStory.getRef(), order++);
                        }
                    }
                }
            } catch (UaException e) {
                // Story creation failed, so there is no URI or ref. The notification gets no tap
                // action and keeps the failure text.
                showRetryNotification(null, null);
                MmfLogger.error("Error saving post", e);
            }
        }
    }

    @Override
    protected void uploadImage(Uri uri, EntityRef entityRef, int order) throws Exception {
        // Each upload uses a builder holding just this one image, attached to the existing story
        // at the given order.
        ActivityStoryBuilder builder = new ActivityStoryBuilder()
                .addImageAttachment(uri);
        mediaUploadManager.uploadActivityStoryMedia(builder, entityRef, order);
        eventBus.postAsync(new CreateStatusPostEvent());
    }

    @Override
    protected void showRetryNotification(Uri uri, EntityRef entityRef) {
        Intent resultIntent = new Intent(this, CreatePostIntentService.class);
        resultIntent.putExtra("uri", uri);
        resultIntent.putExtra("entityRef", entityRef);
        // The current time cut to an int serves as the request code, so each notification's
        // PendingIntent is distinct and FLAG_UPDATE_CURRENT does not overwrite an earlier one's
        // extras.
        int notifyId = (int) mmfSystemTime.currentTimeMillis();
        PendingIntent resultPendingIntent = PendingIntent.getService(this, notifyId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getApplicationContext(), "miscellaneous_notification_channel")
                        .setSmallIcon(R.drawable.common_ic_notification)
                        .setContentTitle(getString(R.string.notification_post_fail))
                        .setAutoCancel(true)
                        .setContentText(getString(R.string.create_post_failed))
                        .setGroup("miscellaneous_notification_channel");
        // Only a failure with a photo URI gets a tap action that reruns this service, and its text
        // changes to the retry message.
        if (uri != null) {
            builder.setContentIntent(resultPendingIntent)
                    .setContentText(getString(R.string.upload_retry));
        }

        notificationChannelHelper.setNotificationChannel(builder, "miscellaneous_notification_channel");

        Notification notification = builder.build();
        // A fixed tag and id 4 mean each new failure notification replaces the previous one.
        notificationManager.notify("miscellaneous_notification_channel", 4, notification);
    }

    /**
     * Maps 0 to PRIVATE, 1 to FRIENDS and 3 to PUBLIC. Any other value, such as 2, also gives
     * PRIVATE.
     */
    private Privacy.Level getPrivacyLevel(long privacy) {
        switch ((int) privacy) {
            case 0:
                return Privacy.Level.PRIVATE;
            case 1:
                return Privacy.Level.FRIENDS;
            case 3:
                return Privacy.Level.PUBLIC;
            default:
                return Privacy.Level.PRIVATE;
        }
    }
}
