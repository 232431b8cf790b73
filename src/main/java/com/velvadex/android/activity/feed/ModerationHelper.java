package com.velvadex.android.activity.feed;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers, for the running app, the stories and comments the user has reported, so that the
 * feed no longer shows them.
 */
public class ModerationHelper {
    private static final ModerationHelper INSTANCE = new ModerationHelper();

    private final Set<String> reportedStoryIds = new HashSet<>();
    private final Set<String> reportedCommentIds = new HashSet<>();

    public static ModerationHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addStory(String storyId) {
        reportedStoryIds.add(storyId);
    }

    public synchronized void addComment(String commentId) {
        reportedCommentIds.add(commentId);
    }

    public synchronized boolean isStoryReported(String storyId) {
        return reportedStoryIds.contains(storyId);
    }
}
