// Stand-in for the Facebook Android SDK's Sharer and its Result (a post was made).
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
