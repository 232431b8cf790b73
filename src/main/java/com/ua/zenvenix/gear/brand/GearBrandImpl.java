/*
 * Gson fills this brand entity from brand_name and popular, and popular is false when its key is
 * absent. getRef needs an id and returns null without one. When it has an id, it takes its href
 * from the self link.
 */
package com.ua.zenvenix.gear.brand;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ApiEntity;
import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.EntityRef;

public class GearBrandImpl extends ApiEntity implements GearBrand {

    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("popular")
    private boolean popular;

    @Override
    public EntityRef<GearBrand> getRef() {
        return getId() == null ? null : new BaseReference<GearBrand>(getId(), getLinkHref("self"));
    }

    @Override
    public String getBrandName() {
        return brandName;
    }

    @Override
    public boolean isPopular() {
        return popular;
    }
}
