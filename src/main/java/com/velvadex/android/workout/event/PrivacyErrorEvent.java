package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when a user with a private profile tries to comment.
 */
public class PrivacyErrorEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "PrivacyErrorEvent";
    }
}
