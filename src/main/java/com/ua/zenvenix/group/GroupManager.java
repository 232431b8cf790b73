package com.ua.zenvenix.group;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.activitystory.ActivityStoryGroupObject;

/**
 * Groups (challenges) a user belongs to.
 */
public interface GroupManager {

    /**
     * The groups whose members include the user.
     */
    Request fetchGroupList(EntityRef userRef, FetchCallback<EntityList<ActivityStoryGroupObject>> callback);
}
