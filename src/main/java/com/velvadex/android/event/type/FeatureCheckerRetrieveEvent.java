package com.velvadex.android.event.type;

/**
 * Posted when the feature flags have been fetched.
 */
public class FeatureCheckerRetrieveEvent {
}
