package com.ua.qualevel.core.workout;

public interface AtlasReadDebugWorkoutStateCallback {
    void onAutoStartStateRead(AtlasAutoStartState state);
}
