package com.velvadex.android.event.type;

/**
 * Posted when the background application load has ended, with whether it succeeded.
 */
public class ApplicationLoadedEvent {
    private final boolean success;

    public ApplicationLoadedEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
