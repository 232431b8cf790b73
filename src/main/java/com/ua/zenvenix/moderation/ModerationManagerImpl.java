/*
 * Flags content by POSTing a new moderation action inside the client's create call, which hands
 * the result or the failure to the callback.
 */
package com.ua.zenvenix.moderation;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;

/**
 * Reports through POST /v7.2/moderation_action/ with action "flag" and a "resource" link.
 */
public class ModerationManagerImpl implements ModerationManager {

    public static final String PATH = "/v7.2/moderation_action/";

    private final UaApiClient client;

    public ModerationManagerImpl(UaApiClient client) {
        this.client = client;
    }

    @Override
    public Request flagEntity(final EntityRef entity, CreateCallback<ModerationAction> callback) {
        return client.create(new UaApiClient.Call<ModerationAction>() {
            @Override
            public ModerationAction run() throws UaException {
                // The body is built inside run, when the request executes: it holds action "flag"
                // and the flagged entity as its resource link. The reply is parsed as a
                // ModerationActionImpl.
                ModerationActionImpl action = new ModerationActionImpl();
                action.action = "flag";
                action.setLink("resource", entity);
                return client.post(client.url(PATH), action, ModerationActionImpl.class);
            }
        }, callback);
    }
}
