/*
 * An event posted on the bus for a comment long-press. It carries both the comment's story and the
 * pressed row view, both set at construction.
 */
package com.velvadex.android.workout.event;

import android.view.View;

import com.velvadex.android.event.type.AbstractEvent;
import com.ua.zenvenix.activitystory.ActivityStory;

/**
 * Posted when a comment is long-pressed, with the comment's story and its row view.
 */
public class CommentItemOnLongClickEvent extends AbstractEvent {

    private ActivityStory activityStory;
    /**
     * Kept with the story so the handler knows which row on screen was pressed.
     */
    private View view;

    public CommentItemOnLongClickEvent(ActivityStory activityStory, View view) {
        this.activityStory = activityStory;
        this.view = view;
    }

    @Override
    public String getEventName() {
        return "CommentItemOnLongClickEvent";
    }

    public ActivityStory getActivityStory() {
        return activityStory;
    }

    public View getView() {
        return view;
    }
}
