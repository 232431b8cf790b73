package com.velvadex.android.event.type;

/**
 * Base of the bus events that have a name.
 */
public abstract class AbstractEvent {

    public abstract String getEventName();
}
