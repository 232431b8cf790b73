package com.ua.zenvenix.moderation;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Request;

public interface ModerationManager {

    /**
     * Reports the entity as inappropriate.
     */
    Request flagEntity(EntityRef entity, CreateCallback<ModerationAction> callback);
}
