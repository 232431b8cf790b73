/*
 * Builds workout list refs that narrow the user's workouts to one shoe's gear.
 */
package com.velvadex.android.device.atlas.shoehome;

import android.net.Uri;

import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.WorkoutListRef;

public class AtlasShoeWorkoutUtil {

    /**
     * The user's workouts recorded with the shoe's gear.
     */
    public static WorkoutListRef getWorkoutListRef(AtlasShoe atlasShoe, EntityRef<User> userRef) {
        String href = WorkoutListRef.getBuilder().setUser(userRef).build().getHref();
        if (atlasShoe.getUserGearId() != null) {
            // Appends with '&' if the href already has a query, else with '?'; a gear id "a b"
            // becomes "user_gear=a%20b". With no gear id the list stays unfiltered.
            href += (href.contains("?") ? "&" : "?") + "user_gear=" + Uri.encode(atlasShoe.getUserGearId());
        }
        return new WorkoutListRef(href);
    }
}
