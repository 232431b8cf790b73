package com.ua.zenvenix.group;

/**
 * Groups (challenges) a user belongs to. The app calls none of its operations.
 */
public interface GroupManager {
}
