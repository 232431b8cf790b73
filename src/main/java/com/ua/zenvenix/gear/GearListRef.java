/*
 * Builds the href of a gear list query. The builder puts the brand into a parameter set. build()
 * then lets a throwaway BaseListRef join PATH and those parameters into an href, and only that
 * href is kept in the new GearListRef.
 */
package com.ua.zenvenix.gear;

import com.ua.zenvenix.BaseListRef;

/**
 * A query of the gear sold under one brand.
 */
public class GearListRef extends BaseListRef<Gear> {

    public static final String PATH = "/v7.2/gear/";

    public GearListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BaseListRef.Params params = new BaseListRef.Params();

        public Builder setBrand(String brand) {
            params.put("brand", brand);
            return this;
        }

        public GearListRef build() {
            return new GearListRef(new BaseListRef<Gear>(PATH, params.get()).getHref());
        }
    }
}
