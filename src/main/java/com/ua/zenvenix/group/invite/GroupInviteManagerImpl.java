package com.ua.zenvenix.group.invite;

/**
 * No call of the app goes through this manager yet; it is provided so the graph holds one.
 */
public class GroupInviteManagerImpl implements GroupInviteManager {
}
