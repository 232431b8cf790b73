/*
 * A reference to an activity type. When no href is given, it is derived from PATH and the id. The
 * builder and the parcel creator both go through that constructor.
 */
package com.ua.zenvenix.activitytype;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.BaseReference;

public class ActivityTypeRef extends BaseReference<ActivityType> {

    public static final String PATH = "/v7.2/activity_type/";

    public ActivityTypeRef(String id, String href) {
        super(id, href != null ? href : hrefOf(PATH, id));
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String id;

        public Builder setActivityTypeId(String id) {
            this.id = id;
            return this;
        }

        public ActivityTypeRef build() {
            // Passes a null href, so the href is derived from the id set on the builder. With no
            // id set, the id is null as well.
            return new ActivityTypeRef(id, null);
        }
    }

    public static final Parcelable.Creator<ActivityTypeRef> CREATOR = new Parcelable.Creator<ActivityTypeRef>() {
        @Override
        public ActivityTypeRef createFromParcel(Parcel source) {
            // Reads the id first, then the href, so the writing side must use the same order.
            return new ActivityTypeRef(source.readString(), source.readString());
        }

        @Override
        public ActivityTypeRef[] newArray(int size) {
            return new ActivityTypeRef[size];
        }
    };
}
