package com.velvadex.android.activity.social;

/**
 * Posted on the event bus when a request of LikeCommentHelper has finished.
 */
public class DeleteCommentEvent {
    private final boolean success;

    public DeleteCommentEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
