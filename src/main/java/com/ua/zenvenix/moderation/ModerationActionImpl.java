/*
 * Gson maps the action keyword. The reference is null until the server has given the action an id,
 * and from then on it carries the self link's href.
 */
package com.ua.zenvenix.moderation;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ApiEntity;
import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.EntityRef;

public class ModerationActionImpl extends ApiEntity implements ModerationAction {

    @SerializedName("action")
    String action;

    @Override
    public EntityRef<ModerationAction> getRef() {
        return getId() == null ? null : new BaseReference<ModerationAction>(getId(), getLinkHref("self"));
    }
}
