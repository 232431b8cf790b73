package com.velvadex.android.event.type;

/**
 * Posted when the step detector counts a step during a recording.
 */
public class RunStepsEvent {
}
