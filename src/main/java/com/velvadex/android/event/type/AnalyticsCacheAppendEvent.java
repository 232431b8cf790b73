package com.velvadex.android.event.type;

/**
 * Posted when a line is added to the analytics debug cache.
 */
public class AnalyticsCacheAppendEvent {
}
