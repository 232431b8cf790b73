package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when the header's sync note is tapped.
 */
public class SyncNoteOnClickEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "SyncNoteOnClickEvent";
    }
}
