package com.velvadex.android.activity.device;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * Connects a workout sensor, by its id (HwSensorEnum).
 */
public class DeviceConnectionFragment extends BaseFragment {

    public static Bundle createArgs(int hwSensorId) {
        Bundle args = new Bundle();
        args.putInt(ARG_SENSOR_ID, hwSensorId);
        return args;
    }

    private static final String ARG_SENSOR_ID = "hwSensorId";

    @Override
    public String getAnalyticsKey() {
        return "device_connection";
    }
}
