package com.ua.zenvenix.group.leaderboard;

/**
 * No call of the app goes through this manager yet; it is provided so the graph holds one.
 */
public class GroupLeaderboardManagerImpl implements GroupLeaderboardManager {
}
