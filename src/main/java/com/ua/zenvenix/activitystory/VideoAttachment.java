package com.ua.zenvenix.activitystory;

public interface VideoAttachment extends Attachment {

    /**
     * The id of the video at its host (e.g. a YouTube video id).
     */
    String getProviderId();
}
