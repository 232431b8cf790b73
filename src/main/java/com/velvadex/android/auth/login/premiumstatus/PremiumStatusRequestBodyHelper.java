/*
 * Assembles a PremiumStatusRequestBody from three parts. The location section is filled only when
 * location permission is granted and a current location is found. The device section comes from
 * the app store helper, the Device utilities and the OS release, and the client section adds the
 * install id from the SDK config. The injected fields must be set before generateRequestBody is
 * called.
 */
package com.velvadex.android.auth.login.premiumstatus;

import android.content.Context;
import android.os.Build;

import com.velvadex.android.activity.login.CurrentLocationBuilder;
import com.velvadex.android.api.LocaleUtils;
import com.velvadex.android.common.Device;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.config.UacfSdkConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.location.Location;

import javax.inject.Inject;

public class PremiumStatusRequestBodyHelper {

    @ForApplication @Inject 
    Context context;
    @Inject PermissionsManager permissionManager;
    @Inject AppStoreHelper appStoreHelper;
    @Inject UacfSdkConfig uacfSdkConfig;
    
	/**
	 * Sent as both the device platform and the client platform.
	 */
	private static final String DEVICE_PLATFORM = "android";

    public PremiumStatusRequestBody generateRequestBody() {
        PremiumStatusRequestBody premiumStatusRequestBody = new PremiumStatusRequestBody();

        // Populate the location information
        PremiumStatusRequestBody.Location location = new PremiumStatusRequestBody.Location();
        // Without permission, or when the builder returns null, the empty Location is still
        // attached, so the body always has a location section, with its fields left unset.
        if (permissionManager.areLocationPermissionsGranted()) {
            final CurrentLocationBuilder currentLocationBuilder = new CurrentLocationBuilder(context);
            Location currentLocation = currentLocationBuilder.build();
            if (currentLocation != null) {
                location.setRegion(currentLocation.getRegion());
                location.setCountryCode(currentLocation.getCountry());
                location.setLatitude(formatLocation(currentLocation.getLatitude()));
                location.setLongitude(formatLocation(currentLocation.getLongitude()));
                location.setLocality(currentLocation.getLocality());
                location.setPostalCode(currentLocation.getPostalCode());
            }
        }

        // Populate the app/device information
        PremiumStatusRequestBody.Device device = new PremiumStatusRequestBody.Device();
        // The same app store name also fills client.source below.
        device.setAppStore(appStoreHelper.getAppStoreName());
        device.setAppVersion("18.2.3");
        device.setCarrier(Device.getCarrier(context));
        device.setLocale(LocaleUtils.getDefaultLocaleToIsoLanguageCode());
        device.setMake(Device.getManufacturer());
        device.setModel(Device.getModel());
        device.setPlatform(DEVICE_PLATFORM);
        device.setPlatformVersion(Build.VERSION.RELEASE);

        // Populate the client information
        PremiumStatusRequestBody.Client client = new PremiumStatusRequestBody.Client();
        client.setPlatform(DEVICE_PLATFORM);
        client.setVersion("18.2.3");
        client.setSource(appStoreHelper.getAppStoreName());
        client.setName("mapmywalkplus");
        // The install id is read from the SDK config's device id provider on each call.
        client.setInstallId(uacfSdkConfig.getDeviceIdProvider().get());
        premiumStatusRequestBody.setClient(client);

        premiumStatusRequestBody.setDevice(device);
        premiumStatusRequestBody.setLocation(location);
        return premiumStatusRequestBody;
    }

    /**
     * Truncates the coordinate toward zero to two decimal places.
     */
    private double formatLocation(Double coord) {
        double formattedCoord;
        // Negative values use ceil and the rest use floor, so the cut always moves toward zero.
        // For example, -12.3456 becomes -1234.56, ceil gives -1234, and the result is -12.34;
        // 45.6789 becomes 4567.89, floor gives 4567, and the result is 45.67. The Double is
        // unboxed here, so a null coordinate throws NullPointerException.
        if (coord < 0.0) {
            formattedCoord = Math.ceil(coord * 100.0);
        } else {
            formattedCoord = Math.floor(coord * 100.0);
        }
        return formattedCoord/100.0;
    }
}
