/*
 * An event posted on the bus when a comment is sent, carrying the comment text set at
 * construction.
 */
package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when a comment is sent, with its text.
 */
public class PostCommentOnClickEvent extends AbstractEvent {

    private String commentText;

    /**
     * The text is stored exactly as given; nothing here trims it or rejects empty or null text.
     */
    public PostCommentOnClickEvent(String commentText) {
        this.commentText = commentText;
    }

    @Override
    public String getEventName() {
        return "PostCommentOnClickEvent";
    }

    public String getCommentText() {
        return commentText;
    }
}
