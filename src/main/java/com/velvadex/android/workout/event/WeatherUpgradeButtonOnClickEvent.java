package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when the weather row's upgrade button is tapped.
 */
public class WeatherUpgradeButtonOnClickEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "WeatherUpgradeButtonOnClickEvent";
    }
}
