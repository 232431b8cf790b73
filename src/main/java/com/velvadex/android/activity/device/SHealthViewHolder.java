package com.velvadex.android.activity.device;

import android.view.View;

/**
 * The Samsung Health card of the apps and devices list.
 */
public class SHealthViewHolder extends DevicesViewHolder {

    public SHealthViewHolder(View itemView, final Listener listener) {
        super(itemView, listener);
    }

    public void bind(boolean connected, boolean isRecent) {
        showStatus(connected, isRecent);
    }
}
