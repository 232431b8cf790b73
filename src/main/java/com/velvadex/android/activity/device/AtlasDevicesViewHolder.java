package com.velvadex.android.activity.device;

import android.view.View;

/**
 * The connected-shoe card of the apps and devices list.
 */
public class AtlasDevicesViewHolder extends DevicesViewHolder {

    public AtlasDevicesViewHolder(View itemView, final Listener listener) {
        super(itemView, listener);
    }

    public void bind(int imageResId) {
        image.setImageResource(imageResId);
    }
}
