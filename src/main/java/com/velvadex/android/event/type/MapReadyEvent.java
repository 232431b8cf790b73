package com.velvadex.android.event.type;

/**
 * Posted when the map is ready to draw.
 */
public class MapReadyEvent {
}
