package com.velvadex.android.map.plugin;

import com.velvadex.android.dal.poi.PoiType;

/**
 * Map plugin for a dropped pin, shown with the icon of the chosen point-of-interest type.
 */
public interface PinPlugin extends MapPlugin {
    void updatePoiType(PoiType poiType);
}
