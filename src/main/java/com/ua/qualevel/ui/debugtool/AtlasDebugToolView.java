/*
 * Receives the stored device models keyed by string, plus the filter-all-shoes flag.
 */
package com.ua.qualevel.ui.debugtool;

import com.ua.qualevel.core.debugtool.AtlasDebugDeviceModel;

import java.util.Map;

public interface AtlasDebugToolView {

    void onLoad(Map<String, AtlasDebugDeviceModel> atlasDebugDeviceModelMap, boolean filterAllShoes);

}
