package com.velvadex.android.event.type;

import android.graphics.Bitmap;

/**
 * Posted when the user's profile photo has changed, with the new image.
 */
public class UserProfilePhotoUpdatedEvent {
    private final Bitmap image;

    public UserProfilePhotoUpdatedEvent(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }
}
