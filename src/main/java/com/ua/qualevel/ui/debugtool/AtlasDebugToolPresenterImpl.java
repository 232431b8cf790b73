/*
 * Connects the debug tool view to the shared persistence store. Construction loads stored settings
 * and immediately passes the device map and filter flag to the view. onSave writes the view's
 * edited list and flag back through one chained call that ends in save.
 */
package com.ua.qualevel.ui.debugtool;

import com.ua.qualevel.core.debugtool.AtlasDebugDeviceModel;
import com.ua.qualevel.core.debugtool.AtlasDebugPersistence;

import java.util.List;

/**
 * I present the devices on screen to manually enable or disable.
 */
public class AtlasDebugToolPresenterImpl implements AtlasDebugToolPresenter {

    private AtlasDebugPersistence storageBuilder;
    private AtlasDebugToolView atlasDebugToolView;

    public AtlasDebugToolPresenterImpl(AtlasDebugToolView atlasDebugToolView){
        this.atlasDebugToolView = atlasDebugToolView;
        storageBuilder = AtlasDebugPersistence.getInstance();
        // load must run before the map and flag are read below.
        storageBuilder.load();
        this.atlasDebugToolView.onLoad(storageBuilder.getAtlasDebugDeviceModelMap(), storageBuilder.isShouldFilterAllShoesOut());
    }

    @Override
    public void onSave(List<AtlasDebugDeviceModel> atlasDebugDeviceModels, boolean filterAllShoes) {
        storageBuilder.
                addDebugDeviceInfos(atlasDebugDeviceModels).
                setFilterAllShoesEnabled(filterAllShoes).
                save();
    }
}
