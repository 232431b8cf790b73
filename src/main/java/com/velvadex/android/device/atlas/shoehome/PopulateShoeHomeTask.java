/*
 * Snapshots every remembered shoe wrapper into an AtlasShoe with its device, user gear id and
 * name. It then hands the list to the singleton loader, which replaces what it held.
 */
package com.velvadex.android.device.atlas.shoehome;

import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.ua.qualevel.control.shoehome.AtlasShoe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Builds the shoe home list from the remembered shoes.
 */
public class PopulateShoeHomeTask extends ExecutorTask<Void, Void, List<AtlasShoe>> {

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    AtlasShoeHomeLoaderImpl atlasShoeHomeLoader;

    @Inject
    public PopulateShoeHomeTask() {
    }

    @Override
    protected List<AtlasShoe> onExecute(Void... params) {
        // No remembered shoes gives an empty list, which clears the shoe home.
        List<AtlasShoe> shoes = new ArrayList<>();
        for (AtlasDeviceWrapper wrapper : deviceManagerWrapper.getRememberedAtlasDevices()) {
            AtlasShoe shoe = new AtlasShoe(wrapper.getDevice(), wrapper.getUserGearId());
            shoe.setName(wrapper.getName());
            shoes.add(shoe);
        }
        return shoes;
    }

    @Override
    protected void onPostExecute(List<AtlasShoe> shoes) {
        // Replacing rather than merging drops shoes that are no longer remembered.
        atlasShoeHomeLoader.setAtlasShoes(shoes);
    }
}
