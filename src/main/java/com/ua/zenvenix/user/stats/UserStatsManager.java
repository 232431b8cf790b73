package com.ua.zenvenix.user.stats;

/**
 * A user's lifetime and period stats. The app calls none of its operations.
 */
public interface UserStatsManager {
}
