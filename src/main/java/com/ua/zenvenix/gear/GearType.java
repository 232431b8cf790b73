/*
 * Gear categories, each with the text sent in queries, such as footwear.
 */
package com.ua.zenvenix.gear;

public enum GearType {
    FOOTWEAR("footwear");

    private final String value;

    GearType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
