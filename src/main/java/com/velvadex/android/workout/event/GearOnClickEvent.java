package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when the gear row is tapped.
 */
public class GearOnClickEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "GearOnClickEvent";
    }
}
