/*
 * Tracks the recording's state and its active time as two numbers. activeMillis is the sum of
 * finished running spans, and resumedAt is the clock reading when the current span began. Every
 * state change saves the state name and both numbers, and the constructor reads them back, so a
 * recording survives a restart of the process.
 */
package com.velvadex.android.common;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The clock of the current recording: recording, paused (by the user or auto-pause) and active
 * time, kept in RecordTimerStorage.
 */
@Singleton
public class RecordTimer {
    private enum State {
        STOPPED,
        RUNNING,
        PAUSED_BY_USER,
        PAUSED_BY_AUTO_PAUSE
    }

    private final RecordTimerStorage storage;
    private final MmfSystemTime systemTime;

    private State state;
    private long activeMillis;
    private long resumedAt;

    @Inject
    public RecordTimer(RecordTimerStorage storage, MmfSystemTime systemTime) {
        this.storage = storage;
        this.systemTime = systemTime;
        String savedState = storage.getState();
        // A stored name that matches no State constant makes valueOf throw
        // IllegalArgumentException.
        state = savedState != null ? State.valueOf(savedState) : State.STOPPED;
        activeMillis = storage.getActiveMillis();
        resumedAt = storage.getResumedAt();
    }

    public synchronized void startRecording() {
        // Starting always clears the earlier count, whatever the current state.
        activeMillis = 0;
        resumedAt = systemTime.currentTimeMillis();
        setState(State.RUNNING);
    }

    public synchronized void stopRecording() {
        // Folds the running span into activeMillis before leaving RUNNING, so the total stays
        // fixed once stopped.
        activeMillis = getActiveTimeMillis();
        setState(State.STOPPED);
    }

    public synchronized boolean isRecordingWorkout() {
        return state != State.STOPPED;
    }

    public synchronized boolean isPaused() {
        return state == State.PAUSED_BY_USER || state == State.PAUSED_BY_AUTO_PAUSE;
    }

    public synchronized boolean isPausedByUser() {
        return state == State.PAUSED_BY_USER;
    }

    public synchronized boolean isPausedByAutoPaused() {
        return state == State.PAUSED_BY_AUTO_PAUSE;
    }

    public synchronized void pauseByUser() {
        if (state == State.RUNNING || state == State.PAUSED_BY_AUTO_PAUSE) {
            pause(State.PAUSED_BY_USER);
        }
    }

    public synchronized void resumeByUser() {
        if (state == State.PAUSED_BY_USER) {
            resume();
        }
    }

    /**
     * The user resumes an auto-paused recording.
     */
    public synchronized void autoPauseOverride() {
        if (state == State.PAUSED_BY_AUTO_PAUSE) {
            resume();
        }
    }

    /**
     * @return the time the recording has been running, pauses excluded
     */
    public synchronized long getActiveTimeMillis() {
        if (state == State.RUNNING) {
            // Example: started at 1,000, paused at 4,000 (activeMillis 3,000), resumed at 10,000;
            // at 12,000 this returns 5,000. Because resumedAt is a stored clock reading, time the
            // process spent dead still counts while the state is RUNNING.
            return activeMillis + (systemTime.currentTimeMillis() - resumedAt);
        }
        return activeMillis;
    }

    private void pause(State pausedState) {
        // Only a running span adds time; going from auto-pause to user pause adds none.
        if (state == State.RUNNING) {
            activeMillis += systemTime.currentTimeMillis() - resumedAt;
        }
        setState(pausedState);
    }

    private void resume() {
        resumedAt = systemTime.currentTimeMillis();
        setState(State.RUNNING);
    }

    private void setState(State newState) {
        state = newState;
        storage.save(state.name(), activeMillis, resumedAt);
    }
}
