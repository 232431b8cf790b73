/*
 * Flags an entity; the callback receives the moderation action that the server creates.
 */
package com.ua.zenvenix.moderation;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Request;

public interface ModerationManager {

    Request flagEntity(EntityRef entity, CreateCallback<ModerationAction> callback);
}
