/*
 * Marker type passed to readAutoStartState; it declares no methods.
 */
package com.ua.qualevel.core.workout;

public interface AtlasReadDebugWorkoutStateCallback {
}
