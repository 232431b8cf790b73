package com.ua.qualevel.control.jumptest;

/**
 * How a jump test compares with the user's baseline; value is the stored performance code.
 */
public enum AtlasJumpTestPerformance {
    BELOW(-1),
    NORMAL(0),
    ABOVE(1);

    public final int value;

    AtlasJumpTestPerformance(int value) {
        this.value = value;
    }
}
