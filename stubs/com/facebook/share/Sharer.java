// Stand-in for the Facebook Android SDK's Sharer and its Result (the id of the new post).
package com.facebook.share;

public interface Sharer {
    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
