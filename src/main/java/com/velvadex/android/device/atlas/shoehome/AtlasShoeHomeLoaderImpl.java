/*
 * Singleton store behind the shoe home screen. PopulateShoeHomeTask swaps in the shoe list,
 * readers get copies or look up one shoe by user gear id, and the workout manager is initialized
 * on first request. Every method locks the instance.
 */
package com.velvadex.android.device.atlas.shoehome;

import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeHomeLoader;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The shoes PopulateShoeHomeTask found, and the workout manager, for the shoe home screen.
 */
@Singleton
public class AtlasShoeHomeLoaderImpl implements AtlasShoeHomeLoader {

    @Inject
    AtlasShoeWorkoutManagerImpl atlasShoeWorkoutManager;

    private List<AtlasShoe> atlasShoes = new ArrayList<>();
    private boolean managerInitialized;

    @Inject
    public AtlasShoeHomeLoaderImpl() {
    }

    public synchronized void setAtlasShoes(List<AtlasShoe> shoes) {
        // The list is copied on the way in and out, so no caller shares the stored list.
        atlasShoes = new ArrayList<>(shoes);
    }

    @Override
    public synchronized List<AtlasShoe> getAtlasShoes() {
        return new ArrayList<>(atlasShoes);
    }

    @Override
    public synchronized AtlasShoe getAtlasShoeForUserGearId(String userGearId) {
        for (AtlasShoe shoe : atlasShoes) {
            // userGearId must be non-null; the first shoe with an equal gear id wins.
            if (userGearId.equals(shoe.getUserGearId())) {
                return shoe;
            }
        }
        return null;
    }

    @Override
    public synchronized AtlasShoeWorkoutManager getAtlasShoeWorkoutManager() {
        // The flag, read under the lock, keeps init to one call.
        if (!managerInitialized) {
            atlasShoeWorkoutManager.init();
            managerInitialized = true;
        }
        return atlasShoeWorkoutManager;
    }
}
