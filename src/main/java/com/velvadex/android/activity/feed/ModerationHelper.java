/*
 * Keeps sets of reported story and comment ids in one shared instance. Every method is
 * synchronized on that instance, so reports and lookups made from different threads see each
 * other. The sets only grow and are held only in memory.
 */
package com.velvadex.android.activity.feed;

import java.util.HashSet;
import java.util.Set;

/**
 * Stories and comments the user reported in this app run, so the feed hides them.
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
