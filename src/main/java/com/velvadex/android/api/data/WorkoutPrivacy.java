package com.velvadex.android.api.data;

import com.ua.zenvenix.privacy.Privacy;

/**
 * Who may see a workout, with the ids the API uses.
 */
public enum WorkoutPrivacy {
    PRIVATE(0),
    FRIENDS(1),
    PUBLIC(3);

    private final int id;

    WorkoutPrivacy(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * @return the privacy with the given id; an unknown id is PRIVATE
     */
    public static WorkoutPrivacy fromId(int id) {
        for (WorkoutPrivacy privacy : values()) {
            if (privacy.id == id) {
                return privacy;
            }
        }
        return PRIVATE;
    }

    /**
     * @return the privacy of the SDK privacy; null is PRIVATE
     */
    public static WorkoutPrivacy fromPrivacy(Privacy privacy) {
        if (privacy == null || privacy.getLevel() == null) {
            return PRIVATE;
        }
        return fromId(privacy.getLevel().id);
    }
}
