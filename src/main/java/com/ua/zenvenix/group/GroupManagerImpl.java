/*
 * Fetches a user's groups through the client's asynchronous fetch. The call it hands to
 * client.fetch builds a query URL from the user's id and reads the answer as a list of
 * ActivityStoryGroupObjectImpl. client.fetch is given that call and the callback together.
 */
package com.ua.zenvenix.group;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStoryGroupObject;
import com.ua.zenvenix.activitystory.object.ActivityStoryGroupObjectImpl;

/**
 * Groups through GET /v7.2/group/?user={id}.
 */
public class GroupManagerImpl implements GroupManager {

    private final UaApiClient client;

    public GroupManagerImpl(UaApiClient client) {
        this.client = client;
    }

    @Override
    public Request fetchGroupList(final EntityRef userRef, FetchCallback<EntityList<ActivityStoryGroupObject>> callback) {
        return client.fetch(new UaApiClient.Call<EntityList<ActivityStoryGroupObject>>() {
            @Override
            public EntityList<ActivityStoryGroupObject> run() throws UaException {
                // The id fills %s, so id "7" gives GROUP_PATH followed by "?user=7".
                // userRef.getId() is read when the call runs, not when fetchGroupList is called.
                return client.<ActivityStoryGroupObject>getList(client.url(ActivityStoryGroupObjectImpl.GROUP_PATH + "?user=%s",
                        userRef.getId()), ActivityStoryGroupObjectImpl.class);
            }
        }, callback);
    }
}
