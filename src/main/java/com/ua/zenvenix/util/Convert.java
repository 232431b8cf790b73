/*
 * Static unit conversions for distance, length, speed and energy, each a multiply or divide by a
 * fixed factor.
 */
package com.ua.zenvenix.util;

/**
 * Unit conversions.
 */
public final class Convert {

    private static final double METERS_PER_MILE = 1609.344;
    private static final double METERS_PER_INCH = 0.0254;
    private static final double JOULES_PER_CALORIE = 4184.0;

    public static double mileToMeter(double miles) {
        return miles * METERS_PER_MILE;
    }

    public static double kilometerToMeter(double kilometers) {
        return kilometers * 1000.0;
    }

    public static double meterToInch(double meters) {
        return meters / METERS_PER_INCH;
    }

    /**
     * Null stays null.
     */
    public static Double meterPerSecToMilePerHour(Double metersPerSecond) {
        // Meters per second times 3600 gives meters per hour, which is then divided by meters per
        // mile. For example, 1 m/s gives about 2.237 mph.
        return metersPerSecond == null ? null : metersPerSecond * 3600.0 / METERS_PER_MILE;
    }

    /**
     * Joules to (kilo)calories as food labels count them; null stays null.
     */
    public static Double joulesToCalories(Double joules) {
        // Divides by 4184 joules per kilocalorie; for example, 418400 J gives 100.
        return joules == null ? null : joules / JOULES_PER_CALORIE;
    }
}
