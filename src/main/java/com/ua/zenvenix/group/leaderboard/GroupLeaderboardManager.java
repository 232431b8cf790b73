package com.ua.zenvenix.group.leaderboard;

/**
 * Group leaderboards. The app calls none of its operations.
 */
public interface GroupLeaderboardManager {
}
