package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when the show-all-data button is tapped.
 */
public class ShowAllDataButtonOnClickEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "ShowAllDataButtonOnClickEvent";
    }
}
