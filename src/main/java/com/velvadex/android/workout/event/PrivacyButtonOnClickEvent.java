package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when the header's privacy button is tapped.
 */
public class PrivacyButtonOnClickEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "PrivacyButtonOnClickEvent";
    }
}
