/*
 * An event posted on the bus that reports whether the comment-entry row is now open, as a flag
 * fixed at construction.
 */
package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when the comment-entry row opens or closes.
 */
public class SocialCommentRowVisibilityEvent extends AbstractEvent {

    private boolean visible;

    /**
     * True means the row has opened, and false means it has closed.
     */
    public SocialCommentRowVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String getEventName() {
        return "SocialCommentRowVisibilityEvent";
    }

    public boolean isVisible() {
        return visible;
    }
}
