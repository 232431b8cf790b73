/*
 * Receives a shoe's synced workout list and its stats result, and each call carries an exception
 * parameter.
 */
package com.ua.qualevel.control.shoehome;

import java.util.List;

public interface AtlasShoeWorkoutCallback {
    void onShoeWorkoutsRetrieved(AtlasShoe atlasShoe, List<AtlasShoeWorkout> atlasShoeWorkoutList, Exception exception);
    void onShoeStatsRetrieved(AtlasShoe atlasShoe, Exception exception);
}
