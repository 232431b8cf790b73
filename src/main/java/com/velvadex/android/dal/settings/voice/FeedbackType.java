package com.velvadex.android.dal.settings.voice;

/**
 * What triggers voice feedback: covering the goal distance or the goal duration.
 */
public enum FeedbackType {
    DISTANCE,
    DURATION
}
