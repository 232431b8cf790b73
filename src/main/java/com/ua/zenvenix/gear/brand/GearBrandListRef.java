/*
 * Builds and restores references to a brand list query. The builder turns an optional gear type
 * into the gear_type parameter. build() has a throwaway BaseListRef join PATH and the parameters
 * into an href. The parcel creator rebuilds the reference from that single href string.
 */
package com.ua.zenvenix.gear.brand;

import com.ua.zenvenix.BaseListRef;
import com.ua.zenvenix.gear.GearType;

public class GearBrandListRef extends BaseListRef<GearBrand> {

    public static final String PATH = "/v7.2/gear_brand/";

    public GearBrandListRef(String href) {
        super(href);
    }

    public static final Creator<GearBrandListRef> CREATOR = new Creator<GearBrandListRef>() {
        @Override
        public GearBrandListRef createFromParcel(android.os.Parcel source) {
            // Only one string is read, because the reference is fully described by its href.
            return new GearBrandListRef(source.readString());
        }

        @Override
        public GearBrandListRef[] newArray(int size) {
            return new GearBrandListRef[size];
        }
    };

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BaseListRef.Params params = new BaseListRef.Params();

        public Builder setType(GearType value) {
            // A null type is passed on as a null parameter value rather than skipped here.
            // FOOTWEAR becomes gear_type=footwear.
            params.put("gear_type", value == null ? null : value.getValue());
            return this;
        }

        public GearBrandListRef build() {
            return new GearBrandListRef(new BaseListRef<GearBrand>(PATH, params.get()).getHref());
        }
    }
}
