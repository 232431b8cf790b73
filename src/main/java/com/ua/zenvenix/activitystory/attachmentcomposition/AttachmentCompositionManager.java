package com.ua.zenvenix.activitystory.attachmentcomposition;

import android.content.Context;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.workout.Workout;

public interface AttachmentCompositionManager {

    /**
     * Records which attachments (photos, videos) a saved workout's story is composed of.
     */
    void saveComposition(Context context, Workout workout) throws UaException;
}
