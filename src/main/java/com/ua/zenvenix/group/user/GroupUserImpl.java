/*
 * This membership entity has no fields of its own; its group and user are held as links. The
 * builder fills those links on a single instance. build() returns that same instance each time, so
 * setter calls made after build() change an object already handed out.
 */
package com.ua.zenvenix.group.user;

import com.ua.zenvenix.ApiEntity;
import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.EntityRef;

public class GroupUserImpl extends ApiEntity implements GroupUser {

    @Override
    public EntityRef<GroupUser> getRef() {
        // Null until an id is present.
        return getId() == null ? null : new BaseReference<GroupUser>(getId(), getLinkHref("self"));
    }

    public static class Builder {
        private final GroupUserImpl groupUser = new GroupUserImpl();

        public Builder setGroupRef(EntityRef group) {
            groupUser.setLink("group", group);
            return this;
        }

        public Builder setUserRef(EntityRef user) {
            groupUser.setLink("user", user);
            return this;
        }

        public GroupUserImpl build() {
            return groupUser;
        }
    }
}
