/*
 * Builds a plain-text ACTION_SEND intent with the app name as subject and the app name plus a web
 * link as text. It opens the intent through a chooser titled with the app name. The link comes
 * from the configured site URL and points to the workout when the story wraps one, and otherwise
 * to the story itself.
 */
package com.velvadex.android.social;

import android.content.Context;
import android.content.Intent;

import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;

/**
 * Shares a workout story through the apps the device offers for text (a chooser with a link to the
 * workout on the web site).
 */
public class SocialWorkoutShareProcess {

    private final Context context;
    private final AppConfig appConfig;

    @Inject
    public SocialWorkoutShareProcess(@ForActivity Context context, AppConfig appConfig) {
        this.context = context;
        this.appConfig = appConfig;
    }

    public void createSocialShare(ActivityStory activityStory) {
        String link = getWorkoutLink(activityStory);
        String title = appConfig.getAppName();

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + " " + link);
        context.startActivity(Intent.createChooser(send, title));
    }

    private String getWorkoutLink(ActivityStory activityStory) {
        String site = appConfig.getSiteUrl();
        if (!site.startsWith("http")) {
            site = "https://" + site;
        }
        if (site.endsWith("/")) {
            site = site.substring(0, site.length() - 1);
        }
        // For example, a workout ref with id 42 gives site + "/workout/42". A story with another
        // kind of object, or with no ref, uses its own id under /activity_story/.
        if (activityStory.getObject() instanceof ActivityStoryWorkoutObject) {
            WorkoutRef workoutRef = ((ActivityStoryWorkoutObject) activityStory.getObject()).getWorkoutRef();
            if (workoutRef != null) {
                return site + "/workout/" + workoutRef.getId();
            }
        }
        return site + "/activity_story/" + activityStory.getId();
    }
}
