package com.ua.zenvenix.privacy;

/**
 * Who may see a workout or a post.
 */
public class Privacy {

    public enum Level {
        PRIVATE(0),
        FRIENDS(1),
        PUBLIC(3);

        public final int id;

        Level(int id) {
            this.id = id;
        }

        /**
         * The level of an id; an unknown id is PRIVATE.
         */
        public static Level fromId(int id) {
            for (Level level : values()) {
                if (level.id == id) {
                    return level;
                }
            }
            return PRIVATE;
        }
    }

    private final Level level;

    public Privacy(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * "private", "friends" or "public".
     */
    public String getPrivacyDescription() {
        return level == null ? null : level.name().toLowerCase(java.util.Locale.US);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Privacy && ((Privacy) o).level == level;
    }

    @Override
    public int hashCode() {
        return level == null ? 0 : level.hashCode();
    }
}
