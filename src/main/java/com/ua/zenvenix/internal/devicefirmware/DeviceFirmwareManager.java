package com.ua.zenvenix.internal.devicefirmware;

import com.google.gson.JsonElement;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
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

    /**
     * The firmware answer for the device as JSON.
     */
    public JsonElement fetchDeviceFirmware(Reference device) throws UaException {
        return apiClient.get(urlBuilder.buildDeviceFotaUrl(device));
    }
}
