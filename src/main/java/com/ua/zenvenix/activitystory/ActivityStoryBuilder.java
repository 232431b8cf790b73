/*
 * Each setter fills fields of one ActivityStoryImpl in place and returns the builder for chaining.
 * setStatus, setComment and setLike each overwrite the verb and object, so the last one called
 * decides the kind of story. Images are kept apart from the story and read through getImages, as
 * the manager's media upload does. build stamps the publish time and hands back the same instance
 * each time.
 */
package com.ua.zenvenix.activitystory;

import android.net.Uri;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.object.ActivityStoryCommentObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryLikeObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryStatusObjectImpl;
import com.ua.zenvenix.privacy.Privacy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Puts together a new story (a status post, a comment or a like) and the images to attach to it.
 */
public class ActivityStoryBuilder {

    private final ActivityStoryImpl story = new ActivityStoryImpl();
    private final List<Uri> images = new ArrayList<>();

    public ActivityStoryBuilder setActor(EntityRef actor) {
        // The actor is always typed USER; a null ref leaves its id null rather than removing the
        // actor.
        story.actor = new ActivityStoryActorImpl(ActivityStoryActor.Type.USER, actor == null ? null : actor.getId(), null);
        return this;
    }

    public ActivityStoryBuilder setStatus(String text, Privacy.Level privacy, SocialSettings socialSettings) {
        story.verb = "post";
        // A null level sends no privacy object.
        story.object = new ActivityStoryStatusObjectImpl(text, privacy == null ? null : new Privacy(privacy));
        story.social = socialSettings;
        return this;
    }

    public ActivityStoryBuilder setComment(String text, EntityRef<ActivityStory> target) {
        story.verb = "comment";
        story.object = new ActivityStoryCommentObjectImpl(text);
        // The target link names the story being commented on; the comments of a story are listed
        // by this target.
        story.setLink("target", target);
        return this;
    }

    public ActivityStoryBuilder setLike(EntityRef<ActivityStory> target) {
        story.verb = "like";
        story.object = new ActivityStoryLikeObjectImpl();
        story.setLink("target", target);
        return this;
    }

    public ActivityStoryBuilder addImageAttachment(Uri uri) {
        images.add(uri);
        return this;
    }

    public List<Uri> getImages() {
        // The live list is returned, so callers see and can change the pending images.
        return images;
    }

    /**
     * Each call resets published to now and returns the same story object, so calling it twice, as
     * the manager's create does, only moves the timestamp of one instance.
     */
    public ActivityStoryImpl build() {
        story.published = new Date();
        return story;
    }
}
