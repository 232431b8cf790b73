/*
 * Operations on feed stories: fetch one or a list, create status, comment and like stories, patch
 * or delete a story, and add images to a saved story. The callback forms return a Request and
 * report through a callback. The list fetch also has a blocking form, and createStatus exists only
 * in a blocking form; both blocking forms throw UaException.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

public interface ActivityStoryManager {

    Request fetchActivityStory(ActivityStoryRef ref, FetchCallback<ActivityStory> callback);

    Request fetchActivityStoryList(EntityListRef<ActivityStory> ref, FetchCallback<EntityList<ActivityStory>> callback);

    /**
     * Blocking form of the list fetch, run on the caller's thread.
     */
    EntityList<ActivityStory> fetchActivityStoryList(EntityListRef<ActivityStory> ref) throws UaException;

    /**
     * Blocking: it runs on the calling thread and returns the created story parsed from the
     * server's answer.
     */
    ActivityStory createStatus(ActivityStoryBuilder builder) throws UaException;

    Request createComment(String text, EntityRef<ActivityStory> story, CreateCallback<ActivityStory> callback);

    Request createLike(EntityRef<ActivityStory> story, CreateCallback<ActivityStory> callback);

    /**
     * Sends the story's fields to the saved story at ref.
     */
    /**
     * Adds the builder's images to the saved story as its photos, from the given place among them.
     */
    Request uploadActivityStoryMedia(ActivityStoryBuilder builder, EntityRef<ActivityStory> ref, int order, CreateCallback<ActivityStory> callback);

    /**
     * The given story's serialized fields form the patch body, so a story holding only some fields
     * sends only those; the media upload relies on this.
     */
    Request patchActivityStory(ActivityStory story, EntityRef<ActivityStory> ref, CreateCallback<ActivityStory> callback);

    Request deleteStory(EntityRef<ActivityStory> ref, DeleteCallback<EntityRef<ActivityStory>> callback);
}
