/*
 * Contract for saving the edited device models and the filter-all-shoes flag.
 */
package com.ua.qualevel.ui.debugtool;

import com.ua.qualevel.core.debugtool.AtlasDebugDeviceModel;

import java.util.List;

public interface AtlasDebugToolPresenter {

    void onSave(List<AtlasDebugDeviceModel> atlasDebugDeviceModels, boolean filterAllShoes);
}
