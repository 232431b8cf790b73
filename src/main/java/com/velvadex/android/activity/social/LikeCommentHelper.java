/*
 * Creates and deletes likes and comments on activity stories through ActivityStoryManager. Each
 * request wraps the caller's callback, posts the matching event with success meaning no exception,
 * and then forwards the result when a callback was given. The overloads without a callback pass
 * null. deleteLike has no callback: it fetches the story's like stories, deletes the first one
 * whose actor is the current user, and reports the outcome only as an event.
 */
package com.velvadex.android.activity.social;

import android.content.res.Resources;

import com.velvadex.android.R;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

/**
 * Likes and comments on stories; a finished request posts its Create/Delete Like/Comment event and
 * goes to the caller's callback, if any.
 */
public class LikeCommentHelper {
    private final ActivityStoryManager activityStoryManager;
    private final EventBus eventBus;
    private final Resources res;
    private final UserManager userManager;

    @Inject
    public LikeCommentHelper(ActivityStoryManager activityStoryManager, EventBus eventBus, Resources res,
            UserManager userManager) {
        this.activityStoryManager = activityStoryManager;
        this.eventBus = eventBus;
        this.res = res;
        this.userManager = userManager;
    }

    public void createLike(ActivityStory story) {
        createLike(story.getRef(), null);
    }

    public void createLike(EntityRef<ActivityStory> storyRef, final CreateCallback<ActivityStory> callback) {
        activityStoryManager.createLike(storyRef, new CreateCallback<ActivityStory>() {
            @Override
            public void onCreated(ActivityStory like, UaException e) {
                // The event is posted before the caller's callback runs, and it is posted even
                // when no callback was given.
                eventBus.post(new CreateLikeEvent(e == null));
                if (callback != null) {
                    callback.onCreated(like, e);
                }
            }
        });
    }

    /** The user's like is found among the story's like stories by its actor. */
    public void deleteLike(ActivityStory story) {
        // The user id is read before the fetch, so the match uses the user who was current at call
        // time.
        final String currentUserId = userManager.getCurrentUserRef().getId();
        activityStoryManager.fetchActivityStoryList(story.getLikesRef(), new FetchCallback<EntityList<ActivityStory>>() {
            @Override
            public void onFetched(EntityList<ActivityStory> likes, UaException e) {
                // A failed fetch is reported as a failed delete, and nothing is deleted.
                if (e != null) {
                    eventBus.post(new DeleteLikeEvent(false));
                    return;
                }
                for (ActivityStory like : likes.getAll()) {
                    // Likes without an actor are skipped instead of failing on a null dereference.
                    if (like.getActor() != null && currentUserId.equals(like.getActor().getId())) {
                        activityStoryManager.deleteStory(like.getRef(), new DeleteCallback<EntityRef<ActivityStory>>() {
                            @Override
                            public void onDeleted(EntityRef<ActivityStory> ref, UaException error) {
                                eventBus.post(new DeleteLikeEvent(error == null));
                            }
                        });
                        // Only the first matching like is deleted, and the return also keeps the
                        // failure event below from being posted.
                        return;
                    }
                }
                // Reached when none of the likes belongs to the current user; this counts as a
                // failed delete.
                eventBus.post(new DeleteLikeEvent(false));
            }
        });
    }

    public void createComment(String text, ActivityStory story) {
        createComment(text, story.getRef(), null);
    }

    public void createComment(String text, ActivityStory story, CreateCallback<ActivityStory> callback) {
        createComment(text, story.getRef(), callback);
    }

    /**
     * Both shorter overloads end here, passing the story's ref and either the caller's callback or
     * null.
     */
    public void createComment(String text, EntityRef<ActivityStory> storyRef, final CreateCallback<ActivityStory> callback) {
        activityStoryManager.createComment(text, storyRef, new CreateCallback<ActivityStory>() {
            @Override
            public void onCreated(ActivityStory comment, UaException e) {
                eventBus.post(new CreateCommentEvent(e == null));
                if (callback != null) {
                    callback.onCreated(comment, e);
                }
            }
        });
    }

    public void deleteComment(ActivityStory comment) {
        deleteComment(comment, null);
    }

    /**
     * Whatever comment story is passed is deleted by its ref; the event and then the caller's
     * callback report the outcome.
     */
    public void deleteComment(ActivityStory comment, final DeleteCallback<EntityRef<ActivityStory>> callback) {
        activityStoryManager.deleteStory(comment.getRef(), new DeleteCallback<EntityRef<ActivityStory>>() {
            @Override
            public void onDeleted(EntityRef<ActivityStory> ref, UaException e) {
                eventBus.post(new DeleteCommentEvent(e == null));
                if (callback != null) {
                    callback.onDeleted(ref, e);
                }
            }
        });
    }

    /**
     * "1 like", "5 likes"; empty without likes.
     */
    public String getLikeString(ActivityStory story) {
        int likes = story.getLikeCount();
        // Zero returns empty text rather than a plural form. For other counts the first likes
        // chooses the plural form and the second fills the format, so 5 selects the many form and
        // gives "5 likes".
        return likes == 0 ? "" : res.getQuantityString(R.plurals.like_count, likes, likes);
    }
}
