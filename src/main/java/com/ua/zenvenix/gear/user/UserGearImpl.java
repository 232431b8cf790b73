/*
 * Gson fills this user gear entity, and it is also built locally for creation and for patching.
 * The no-argument constructor leaves every field null, so a patch holds values only in the fields
 * its setters touched. The three-argument constructor makes new gear with a purchase date, a
 * target and zero distance. The target-distance and retired getters turn null into 0 and false,
 * while the other getters return the raw fields.
 */
package com.ua.zenvenix.gear.user;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ApiEntity;
import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearImpl;

public class UserGearImpl extends ApiEntity implements UserGear {

    public static final String PATH = "/v7.2/user_gear/";

    @SerializedName("gear")
    private GearImpl gear;
    @SerializedName("name")
    private String name;
    @SerializedName("purchase_date")
    private LocalDate purchaseDate;
    @SerializedName("current_distance")
    private Double currentDistance;
    @SerializedName("target_distance")
    private Double targetDistance;
    /**
     * This is boxed so that an unset value stays null and is told apart from false.
     */
    @SerializedName("retired")
    private Boolean retired;
    @SerializedName("serial_number")
    private String serialNumber;

    public UserGearImpl() {
    }

    /**
     * New gear of the user, bought today and not used yet.
     */
    public UserGearImpl(GearImpl gear, LocalDate purchaseDate, double targetDistance) {
        this.gear = gear;
        this.purchaseDate = purchaseDate;
        // Starts at zero, the distance of gear not yet used.
        this.currentDistance = 0.0;
        this.targetDistance = targetDistance;
    }

    @Override
    public EntityRef<UserGear> getRef() {
        String id = getId();
        String href = getLinkHref("self");
        // Id "42" with no self link gives the href "/v7.2/user_gear/42/". With a self link but no
        // id, the ref has a null id. The ref is null only when both are missing.
        return id == null && href == null ? null : new BaseReference<UserGear>(id, href != null ? href : PATH + id + "/");
    }

    @Override
    public Gear getGear() {
        return gear;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public LocalDate getPurchaseDate() {
        return purchaseDate;
    }

    @Override
    public Double getCurrentDistance() {
        return currentDistance;
    }

    @Override
    public Double getTargetDistance() {
        // A null target reads as 0 so that callers never unbox null, while the field itself stays
        // null, as in an empty patch.
        return targetDistance == null ? 0d : targetDistance;
    }

    @Override
    public void setTargetDistance(Double targetDistance) {
        this.targetDistance = targetDistance;
    }

    @Override
    public boolean isRetired() {
        // A null flag, as in a fresh patch object, reads as not retired.
        return retired != null && retired;
    }

    @Override
    public void setRetired(boolean retired) {
        this.retired = retired;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public EntityRef getDataSourceRef() {
        // A ref is made only when a data_source link exists, and its id and href both come from
        // that link.
        return getLink("data_source") == null ? null : new BaseReference(getLinkId("data_source"), getLinkHref("data_source"));
    }
}
