/*
 * References a user by id and href. When no href is given, it derives one from the user path and
 * the id. A generic builder and a parcel creator build it through the same constructor.
 */
package com.ua.zenvenix.user;

import android.os.Parcelable;

import com.ua.zenvenix.BaseReference;

public class UserRef extends BaseReference<User> {

    public static final String PATH = "/v7.2/user/";

    public UserRef(String id, String href) {
        super(id, href != null ? href : hrefOf(PATH, id));
    }

    public static Builder<UserRef> getBuilder() {
        return new Builder<>(UserRef::new);
    }

    public static final Parcelable.Creator<UserRef> CREATOR = creatorOf(UserRef::new, UserRef[]::new);
}
