/*
 * Posts a membership to PATH inside the client's create call and reads the answer as
 * GroupUserImpl. The callback goes to client.create together with that call.
 */
package com.ua.zenvenix.group.user;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;

/**
 * Group memberships through POST /v7.2/group_user/.
 */
public class GroupUserManagerImpl implements GroupUserManager {

    public static final String PATH = "/v7.2/group_user/";

    private final UaApiClient client;

    public GroupUserManagerImpl(UaApiClient client) {
        this.client = client;
    }

    @Override
    public Request createGroupUser(final GroupUser groupUser, CreateCallback<GroupUser> callback) {
        return client.create(new UaApiClient.Call<GroupUser>() {
            @Override
            public GroupUser run() throws UaException {
                // The groupUser captured from the caller is posted as it stands when the call
                // runs.
                return client.post(client.url(PATH), groupUser, GroupUserImpl.class);
            }
        }, callback);
    }
}
