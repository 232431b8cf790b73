/*
 * The seven auto-start states a workout can be in, from DISABLED to UNKNOWN.
 */
package com.ua.qualevel.core.workout;

public enum AtlasAutoStartState {
    DISABLED, ACTIVITY_MODE_ENABLED, RSC_MODE_ENABLED, ARMED, STARTED, STOP_SEQUENCE_STARTED, UNKNOWN
}
