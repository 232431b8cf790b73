package com.ua.zenvenix.activitystory.attachmentcomposition;

public interface AttachmentCompositionManager {
}
