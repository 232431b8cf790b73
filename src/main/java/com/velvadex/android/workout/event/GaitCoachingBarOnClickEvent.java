package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when the gait-coaching bar is tapped.
 */
public class GaitCoachingBarOnClickEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "GaitCoachingBarOnClickEvent";
    }
}
