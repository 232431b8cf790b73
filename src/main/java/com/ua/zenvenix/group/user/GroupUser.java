package com.ua.zenvenix.group.user;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A user's membership of a group (challenge).
 */
public interface GroupUser extends Entity<EntityRef<GroupUser>> {
}
