package com.velvadex.android.activity.feed;

import com.ua.zenvenix.premium.user.UserManager;

/**
 * A status post of the current user that is still being uploaded; the feed shows it until the
 * saved story arrives.
 */
public class TemporaryActivityStory {
    private final String text;
    private final String authorName;

    public TemporaryActivityStory(CreatePostData postData, UserManager userManager) {
        this.text = postData.post;
        this.authorName = userManager.getCurrentUser().getDisplayName();
    }

    public String getText() {
        return text;
    }

    public String getAuthorName() {
        return authorName;
    }
}
