/*
 * The unit system chosen when a workout is started.
 */
package com.ua.qualevel.core.workout;

public enum AtlasWorkoutUnit {
    METRIC, IMPERIAL
}
