/*
 * Builds the href of a user gear list query. The builder puts the user's id into the user
 * parameter, or null for a null ref. build() has a throwaway BaseListRef join PATH and the
 * parameters into the href.
 */
package com.ua.zenvenix.gear.user;

import com.ua.zenvenix.BaseListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.user.User;

public class UserGearListRef extends BaseListRef<UserGear> {

    public static final String PATH = "/v7.2/user_gear/";

    public UserGearListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BaseListRef.Params params = new BaseListRef.Params();

        public Builder setUser(EntityRef<User> value) {
            params.put("user", value == null ? null : value.getId());
            return this;
        }

        public UserGearListRef build() {
            return new UserGearListRef(new BaseListRef<UserGear>(PATH, params.get()).getHref());
        }
    }
}
