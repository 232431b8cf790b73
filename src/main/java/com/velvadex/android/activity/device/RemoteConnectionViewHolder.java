package com.velvadex.android.activity.device;

import android.view.View;

/**
 * A connected app or branded sensor of the apps and devices list: logo, name and state.
 */
public class RemoteConnectionViewHolder extends DevicesViewHolder {

    public RemoteConnectionViewHolder(View itemView, final Listener listener) {
        super(itemView, listener);
    }

    public void bind(String name, String logoLink, boolean connected) {
        title.setText(name);
        if (imageLoader != null && logoLink != null) {
            imageLoader.loadImage(image, logoLink);
        }
        showStatus(connected, false);
    }

    public void bind(String name, int imageResId, boolean active, boolean isRecent) {
        title.setText(name);
        bind(imageResId, active, isRecent);
    }
}
