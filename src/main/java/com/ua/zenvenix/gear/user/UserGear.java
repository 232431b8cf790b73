package com.ua.zenvenix.gear.user;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.gear.Gear;

/**
 * A piece of gear a user owns and tracks (distances in meters).
 */
public interface UserGear extends Entity<EntityRef<UserGear>> {

    Gear getGear();

    String getName();

    LocalDate getPurchaseDate();

    Double getCurrentDistance();

    Double getTargetDistance();

    void setTargetDistance(Double targetDistance);

    boolean isRetired();

    void setRetired(boolean retired);

    String getSerialNumber();

    /**
     * The device or service that feeds this gear's distance, or null for gear tracked by hand.
     */
    EntityRef getDataSourceRef();
}
