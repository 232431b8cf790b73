package com.velvadex.android.activity.social;

/**
 * Posted on the event bus when a request of LikeCommentHelper has finished.
 */
public class CreateLikeEvent {
    private final boolean success;

    public CreateLikeEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
