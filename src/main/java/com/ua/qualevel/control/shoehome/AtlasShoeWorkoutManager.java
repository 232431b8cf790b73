package com.ua.qualevel.control.shoehome;

/**
 * Syncs a shoe's workouts and life stats; results go to the registered callback.
 */
public interface AtlasShoeWorkoutManager {
    void registerAtlasShoeWorkoutCallbacks(AtlasShoeWorkoutCallback atlasShoeWorkoutCallback);
    void unregisterAtlasShoeWorkoutCallbacks(AtlasShoeWorkoutCallback atlasShoeWorkoutCallback);
    void syncWorkoutsForAtlasShoe(AtlasShoe atlasShoe, boolean syncShoeWorkouts);
    void cancelWorkoutSyncTask();
    void syncStatsForAtlasShoe(AtlasShoe atlasShoe);
    void cancelShoeStatSyncTask();
}
