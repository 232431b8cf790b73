package com.ua.zenvenix.premium.livetracking;

/**
 * Live positions shared by friends during their workouts. The app calls none of its operations.
 */
public interface LiveTrackingManager {
}
