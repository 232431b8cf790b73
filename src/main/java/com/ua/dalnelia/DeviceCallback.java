package com.ua.dalnelia;

import com.ua.dalnelia.exception.DeviceCallbackException;

public interface DeviceCallback {

    /**
     * @param statusCode one of the DeviceConnection STATUS_ values
     */
    void onStatusChanged(DeviceConnection deviceConnection, int statusCode, DeviceCallbackException e);

    void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e);
}
