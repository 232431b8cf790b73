package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when the likes text is tapped.
 */
public class LikeTextOnClickEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "LikeTextOnClickEvent";
    }
}
