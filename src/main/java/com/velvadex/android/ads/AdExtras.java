package com.velvadex.android.ads;

import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.workout.Workout;

/**
 * What an ad request may be targeted with: the workout, goal or route on the screen, or a local image
 * (drawable resource) to show instead of a served ad.
 */
public class AdExtras {
    private final Workout workout;
    private final UserGoal goal;
    private final Route route;
    private final int resourceId;

    private AdExtras(Builder builder) {
        this.workout = builder.workout;
        this.goal = builder.goal;
        this.route = builder.route;
        this.resourceId = builder.resourceId;
    }

    public Workout getWorkout() {
        return workout;
    }

    public UserGoal getGoal() {
        return goal;
    }

    public Route getRoute() {
        return route;
    }

    public int getResourceId() {
        return resourceId;
    }

    public static class Builder {
        private Workout workout;
        private UserGoal goal;
        private Route route;
        private int resourceId;

        public Builder setWorkout(Workout workout) {
            this.workout = workout;
            return this;
        }

        public Builder setUserGoal(UserGoal goal) {
            this.goal = goal;
            return this;
        }

        public AdExtras build() {
            return new AdExtras(this);
        }
    }
}
