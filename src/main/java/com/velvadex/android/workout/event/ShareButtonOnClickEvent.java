package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when the share button is tapped.
 */
public class ShareButtonOnClickEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "ShareButtonOnClickEvent";
    }
}
