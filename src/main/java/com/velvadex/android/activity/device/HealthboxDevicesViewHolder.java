/*
 * Binds a Healthbox row by its HwSensorEnum name, with the shared connected, recent or
 * not-connected status.
 */
package com.velvadex.android.activity.device;

import android.view.View;

import com.velvadex.android.sensor.HwSensorEnum;

/**
 * The Healthbox card of the apps and devices list.
 */
public class HealthboxDevicesViewHolder extends DevicesViewHolder {

    public HealthboxDevicesViewHolder(View itemView, final Listener listener) {
        super(itemView, listener);
    }

    public void bind(HwSensorEnum hwSensor, boolean active, boolean isRecent) {
        bind(hwSensor.getName(), active, isRecent);
    }
}
