package com.ua.zenvenix.user.stats;

/**
 * No call of the app goes through this manager yet; it is provided so the graph holds one.
 */
public class UserStatsManagerImpl implements UserStatsManager {
}
