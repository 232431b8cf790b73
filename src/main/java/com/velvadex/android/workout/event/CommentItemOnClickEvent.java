/*
 * An event posted on the bus that carries the tapped comment's story to whatever handles comment
 * taps. The story is set at construction and returned unchanged.
 */
package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;
import com.ua.zenvenix.activitystory.ActivityStory;

/**
 * Posted when a comment is tapped, with the comment's story.
 */
public class CommentItemOnClickEvent extends AbstractEvent {

    private ActivityStory activityStory;

    public CommentItemOnClickEvent(ActivityStory activityStory) {
        this.activityStory = activityStory;
    }

    @Override
    public String getEventName() {
        // This is a fixed string, so renaming the class does not change the name the event
        // reports.
        return "CommentItemOnClickEvent";
    }

    public ActivityStory getActivityStory() {
        return activityStory;
    }
}
