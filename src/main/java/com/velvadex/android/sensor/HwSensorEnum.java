/*
 * Sensor kinds, each with a numeric id and a display name; fromId maps a stored id back to its
 * kind.
 */
package com.velvadex.android.sensor;

/**
 * The kinds of hardware the app connects to, each with a stable id that saved sensors use.
 */
public enum HwSensorEnum {
    HEART_RATE(1, "Heart Rate Monitor"),
    ARMOUR39(2, "Armour39"),
    ATLAS(3, "Connected Footwear"),
    /**
     * ATLAS and ATLAS_V2 have the same display name, so only the id tells them apart.
     */
    ATLAS_V2(4, "Connected Footwear"),
    UA_HEARTRATE(5, "UA Heart Rate"),
    UA_BAND(6, "UA Band"),
    UA_SCALE(7, "UA Scale"),
    UA_HEALTHBOX(8, "UA HealthBox"),
    UA_JBL(9, "JBL Heart Rate Headphones");

    private final int id;
    private final String name;

    HwSensorEnum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans every constant in turn. An id that no constant has, such as 0, returns null.
     */
    public static HwSensorEnum fromId(int id) {
        for (HwSensorEnum value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        return null;
    }
}
