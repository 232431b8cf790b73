/*
 * The workout states readWorkoutState reports, a jump test among them.
 */
package com.ua.qualevel.core.workout;

public enum AtlasWorkoutState {
    INACTIVE, ACTIVE, JUMPTEST, UNKNOWN
}
