package com.ua.zenvenix.internal.devicefirmware;

import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Asks the API for the firmware a connected device should run.
 */
public class DeviceFirmwareManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public DeviceFirmwareManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }
}
