/*
 * Gson maps the API's story JSON onto the fields, and the getters turn missing parts into
 * defaults: absent counters read as 0 and not liked, and an absent attachment list reads as zero
 * attachments. The comment and like lists are not stored; they are derived from the id as list
 * queries on the story path, filtered by target and verb. createFromParcel rebuilds a story by
 * parsing a JSON string with UaApiClient.GSON.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ApiEntity;
import com.ua.zenvenix.Source;
import com.ua.zenvenix.UaApiClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A story as the API holds it. A comment or like is a story too, whose "target" link names the
 * story it answers; the comments and likes of a story are the stories that target it. The story of
 * a workout links it as "workout".
 */
public class ActivityStoryImpl extends ApiEntity implements ActivityStory {

    /**
     * Fields are package-private so ActivityStoryBuilder and ActivityStoryManagerImpl can set them
     * directly before posting.
     */
    @SerializedName("actor")
    ActivityStoryActor actor;
    @SerializedName("verb")
    String verb;
    @SerializedName("object")
    ActivityStoryObject object;
    @SerializedName("published")
    Date published;
    @SerializedName("template")
    ActivityStoryTemplate template;
    @SerializedName("comments")
    Counter comments;
    @SerializedName("likes")
    Counter likes;
    @SerializedName("attachments")
    List<Attachment> attachments;
    @SerializedName("source")
    Source source;
    @SerializedName("social")
    SocialSettings social;

    /**
     * Shape of the JSON comments and likes objects: a count and, for likes, whether the current
     * user liked the story.
     */
    static class Counter {
        @SerializedName("count")
        int count;
        @SerializedName("liked")
        boolean liked;
    }

    @Override
    public ActivityStoryRef getRef() {
        // A ref needs at least the id or the self link; when both are missing, null is returned.
        String id = getId();
        String href = getLinkHref("self");
        return id == null && href == null ? null : new ActivityStoryRef(id, href);
    }

    @Override
    public ActivityStoryActor getActor() {
        return actor;
    }

    @Override
    public ActivityStoryObject getObject() {
        return object;
    }

    @Override
    public ActivityStoryTemplate getTemplate() {
        return template;
    }

    @Override
    public Date getPublished() {
        return published;
    }

    @Override
    public int getAttachmentCount() {
        return attachments == null ? 0 : attachments.size();
    }

    @Override
    public Attachment getAttachment(int index) {
        // Callers should check getAttachmentCount first, since a missing list or an index outside
        // 0 to count-1 throws.
        return attachments.get(index);
    }

    /**
     * Creates the list on first use, so a story built in code, which starts with none, can gain
     * attachments.
     */
    void addAttachment(Attachment attachment) {
        if (attachments == null) {
            attachments = new ArrayList<>();
        }
        attachments.add(attachment);
    }

    @Override
    public int getCommentCount() {
        return comments == null ? 0 : comments.count;
    }

    @Override
    public int getLikeCount() {
        return likes == null ? 0 : likes.count;
    }

    @Override
    public boolean isLikedByCurrentUser() {
        return likes != null && likes.liked;
    }

    @Override
    public ActivityStoryListRef getCommmentsRef() {
        return repliesRef("comment");
    }

    @Override
    public ActivityStoryListRef getLikesRef() {
        return repliesRef("like");
    }

    /**
     * For example, id abc and verb like give /v7.2/activity_story/?target=abc&verb=like, with the
     * id inserted as is. Without an id the result is null.
     */
    private ActivityStoryListRef repliesRef(String replyVerb) {
        String id = getId();
        return id == null ? null : new ActivityStoryListRef(ActivityStoryListRef.PATH + "?target=" + id + "&verb=" + replyVerb);
    }

    @Override
    public Source getSource() {
        return source;
    }

    public static final Parcelable.Creator<ActivityStoryImpl> CREATOR = new Parcelable.Creator<ActivityStoryImpl>() {
        @Override
        public ActivityStoryImpl createFromParcel(Parcel source) {
            // Expects the parcel to hold the story as a single JSON string.
            return UaApiClient.GSON.fromJson(source.readString(), ActivityStoryImpl.class);
        }

        @Override
        public ActivityStoryImpl[] newArray(int size) {
            return new ActivityStoryImpl[size];
        }
    };
}
