package com.velvadex.android.activity.device;

import android.view.View;

/**
 * The JBL headphones card of the apps and devices list.
 */
public class JblDevicesViewHolder extends DevicesViewHolder {

    public JblDevicesViewHolder(View itemView, final Listener listener) {
        super(itemView, listener);
    }
}
