package com.velvadex.android.media.event;

/**
 * Posted while a photo is being uploaded, with how much of it has been sent.
 */
public class UploadProgressEvent {
    private final int percentComplete;

    public UploadProgressEvent(int percentComplete) {
        this.percentComplete = percentComplete;
    }

    public int getPercentComplete() {
        return percentComplete;
    }
}
