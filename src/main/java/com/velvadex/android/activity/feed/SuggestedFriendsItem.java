package com.velvadex.android.activity.feed;

import com.ua.zenvenix.user.User;

/**
 * One suggested friend of the friend finder's Suggested tab, and whether the user has asked them yet.
 */
public class SuggestedFriendsItem {
    private final User user;
    private boolean requestSent;

    public SuggestedFriendsItem(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public boolean isRequestSent() {
        return requestSent;
    }

    public void setRequestSent(boolean requestSent) {
        this.requestSent = requestSent;
    }
}
