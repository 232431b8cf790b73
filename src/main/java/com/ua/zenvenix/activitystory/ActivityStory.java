package com.ua.zenvenix.activitystory;

import android.os.Parcelable;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.Source;

import java.util.Date;

/**
 * One story of the activity feed: an actor did something (verb) to an object, e.g. a user
 * posted a workout or a status, commented on or liked a story, befriended a user.
 */
public interface ActivityStory extends Entity<ActivityStoryRef>, Parcelable {

    String getId();

    ActivityStoryActor getActor();

    ActivityStoryObject getObject();

    ActivityStoryTemplate getTemplate();

    Date getPublished();

    int getAttachmentCount();

    Attachment getAttachment(int index);

    int getCommentCount();

    int getLikeCount();

    boolean isLikedByCurrentUser();

    ActivityStoryListRef getCommmentsRef();

    ActivityStoryListRef getLikesRef();

    Source getSource();
}
