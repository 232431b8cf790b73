package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when the like button is tapped.
 */
public class LikeOnClickEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "LikeOnClickEvent";
    }
}
