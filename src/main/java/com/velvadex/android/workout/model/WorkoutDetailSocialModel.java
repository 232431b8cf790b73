/*
 * Holds the social state of a workout's story as plain fields that the caller sets one at a time,
 * with nothing derived. Booleans start false, counts start at zero, the like string and privacy
 * level start null, and the comment list starts empty. The counts are kept apart from the comment
 * list, so commentsCount can differ from getComments().size(), for example before the comments
 * have loaded.
 */
package com.velvadex.android.workout.model;

import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.privacy.Privacy;

import java.util.ArrayList;
import java.util.List;

/**
 * Likes, comments and the comment-entry state of the workout's story.
 */
public class WorkoutDetailSocialModel {

    private boolean shouldDisplaySocial;
    private boolean isLikedByUser;
    private int likesCount;
    private int commentsCount;
    private String likeString;
    private boolean hasCommentsLoaded;
    /**
     * A single list instance for the model's whole life; setComments refills it in place and never
     * swaps in another list.
     */
    private final List<ActivityStory> comments = new ArrayList<>();
    private Privacy.Level userPrivacyLevel;
    private boolean showCommentRow;
    private boolean focusOnComment;
    private boolean isUserWorkout;

    public boolean shouldDisplaySocial() {
        return shouldDisplaySocial;
    }

    public void setShouldDisplaySocial(boolean shouldDisplaySocial) {
        this.shouldDisplaySocial = shouldDisplaySocial;
    }

    public boolean isLikedByUser() {
        return isLikedByUser;
    }

    public void setLikedByUser(boolean likedByUser) {
        isLikedByUser = likedByUser;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getLikeString() {
        return likeString;
    }

    public void setLikeString(String likeString) {
        this.likeString = likeString;
    }

    public boolean hasCommentsLoaded() {
        return hasCommentsLoaded;
    }

    public void setHasCommentsLoaded(boolean hasCommentsLoaded) {
        this.hasCommentsLoaded = hasCommentsLoaded;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds to or clears it changes the model
     * directly.
     */
    public List<ActivityStory> getComments() {
        return comments;
    }

    /**
     * Copies the elements in, so the list handed over can change later without touching the model.
     */
    public void setComments(List<ActivityStory> comments) {
        // Clearing first makes this a replace, not an append: setting [a, b] and then [c] leaves
        // [c]. A null argument throws at addAll after the clear has already run, so the list is
        // left empty.
        this.comments.clear();
        this.comments.addAll(comments);
    }

    public Privacy.Level getUserPrivacyLevel() {
        return userPrivacyLevel;
    }

    public void setUserPrivacyLevel(Privacy.Level userPrivacyLevel) {
        this.userPrivacyLevel = userPrivacyLevel;
    }

    public boolean showCommentRow() {
        return showCommentRow;
    }

    public void setShowCommentRow(boolean showCommentRow) {
        this.showCommentRow = showCommentRow;
    }

    public boolean isFocusOnComment() {
        return focusOnComment;
    }

    public void setFocusOnComment(boolean focusOnComment) {
        this.focusOnComment = focusOnComment;
    }

    public boolean isUserWorkout() {
        return isUserWorkout;
    }

    public void setUserWorkout(boolean userWorkout) {
        isUserWorkout = userWorkout;
    }
}
