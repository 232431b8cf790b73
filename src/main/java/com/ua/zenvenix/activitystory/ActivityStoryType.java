package com.ua.zenvenix.activitystory;

/**
 * Kinds of story lists: the stories about one entity of that kind.
 */
public enum ActivityStoryType {
    WORKOUT("workout");

    private final String value;

    ActivityStoryType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
