package com.ua.zenvenix.moderation;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A report of content (e.g. a story) as inappropriate.
 */
public interface ModerationAction extends Entity<EntityRef<ModerationAction>> {
}
