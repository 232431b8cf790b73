package com.velvadex.android.event.type;

/**
 * Posted when the map's find-me button is tapped.
 */
public class MapFindMeClickEvent {
}
