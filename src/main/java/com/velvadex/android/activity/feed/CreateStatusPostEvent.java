package com.velvadex.android.activity.feed;

/**
 * Posted on the event bus when CreatePostIntentService has finished with a status post.
 */
public class CreateStatusPostEvent {
}
