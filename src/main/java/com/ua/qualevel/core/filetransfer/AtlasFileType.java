package com.ua.qualevel.core.filetransfer;

/**
 * The file a download request asks for; the value is the request's first byte.
 */
public enum AtlasFileType {
    WORKOUT_SUMMARY(1),
    WORKOUT(2);

    private final int value;

    AtlasFileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
