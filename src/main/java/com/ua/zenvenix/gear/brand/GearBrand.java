package com.ua.zenvenix.gear.brand;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

public interface GearBrand extends Entity<EntityRef<GearBrand>> {

    String getBrandName();

    /**
     * Popular brands come first in the brand list.
     */
    boolean isPopular();
}
