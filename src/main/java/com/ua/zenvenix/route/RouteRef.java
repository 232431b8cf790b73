/*
 * Identifies a route by id and href. When no href is given, it builds one from the route path and
 * the id. A builder can append a field_set query, and a Parcelable creator restores a reference
 * from a parcel.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.BaseReference;

public class RouteRef extends BaseReference<Route> {

    public static final String PATH = "/v7.2/route/";

    public RouteRef(String id, String href) {
        // A null href falls back to hrefOf(PATH, id); a non-null href is kept as given, query
        // included.
        super(id, href != null ? href : hrefOf(PATH, id));
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String id;
        private String fieldSet;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * "detailed" asks for the route's points too.
         */
        public Builder setFieldSet(String fieldSet) {
            this.fieldSet = fieldSet;
            return this;
        }

        public RouteRef build() {
            String href = hrefOf(PATH, id);
            // The query is added only when an href could be built and a field set was given. For
            // example, fieldSet "detailed" gives the id's href followed by "?field_set=detailed".
            if (href != null && fieldSet != null) {
                href = href + "?field_set=" + fieldSet;
            }
            return new RouteRef(id, href);
        }
    }

    public static final Parcelable.Creator<RouteRef> CREATOR = new Parcelable.Creator<RouteRef>() {
        @Override
        public RouteRef createFromParcel(Parcel source) {
            // Reads the id, then the href, so the parcel must hold them in that order.
            return new RouteRef(source.readString(), source.readString());
        }

        @Override
        public RouteRef[] newArray(int size) {
            return new RouteRef[size];
        }
    };
}
