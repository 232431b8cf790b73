package com.ua.zenvenix.group.invite;

/**
 * Invitations to groups. The app calls none of its operations.
 */
public interface GroupInviteManager {
}
