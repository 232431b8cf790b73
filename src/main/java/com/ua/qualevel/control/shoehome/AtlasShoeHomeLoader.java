package com.ua.qualevel.control.shoehome;

import java.util.List;

/**
 * Gives the shoe home screen the user's shoes and the manager that syncs them.
 */
public interface AtlasShoeHomeLoader {
    List<AtlasShoe> getAtlasShoes();
    AtlasShoe getAtlasShoeForUserGearId(String userGearId);
    AtlasShoeWorkoutManager getAtlasShoeWorkoutManager();
}
