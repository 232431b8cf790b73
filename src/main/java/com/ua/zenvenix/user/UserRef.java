package com.ua.zenvenix.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.BaseReference;

public class UserRef extends BaseReference<User> {

    public static final String PATH = "/v7.2/user/";

    public UserRef(String id, String href) {
        super(id, href != null ? href : hrefOf(PATH, id));
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public UserRef build() {
            return new UserRef(id, null);
        }
    }

    public static final Parcelable.Creator<UserRef> CREATOR = new Parcelable.Creator<UserRef>() {
        @Override
        public UserRef createFromParcel(Parcel source) {
            return new UserRef(source.readString(), source.readString());
        }

        @Override
        public UserRef[] newArray(int size) {
            return new UserRef[size];
        }
    };
}
