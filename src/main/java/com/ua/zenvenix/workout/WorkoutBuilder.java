/*
 * Wraps one WorkoutImpl and applies privacy and attachment changes to it in place, returning
 * itself for chaining. build returns that same instance, so later builder calls still change it.
 */
package com.ua.zenvenix.workout;

import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.premium.workout.WorkoutImpl;
import com.ua.zenvenix.privacy.Privacy;

/**
 * Changes to a workout; build() gives the workout to save.
 */
public class WorkoutBuilder {

    private final WorkoutImpl workout;

    /**
     * Package-private, so only code in this package can create one, as WorkoutManagerImpl does.
     */
    WorkoutBuilder(WorkoutImpl workout) {
        this.workout = workout;
    }

    public WorkoutBuilder setPrivacy(Privacy.Level level) {
        workout.setPrivacy(level);
        return this;
    }

    public WorkoutBuilder addAttachment(Attachment.Type type) {
        workout.addAttachmentType(type);
        return this;
    }

    public Workout build() {
        return workout;
    }
}
