package com.ua.zenvenix.group.user;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;

public interface GroupUserManager {

    /**
     * Joins the user to the group.
     */
    Request createGroupUser(GroupUser groupUser, CreateCallback<GroupUser> callback);
}
