/*
 * Checks device identifiers against Android's Bluetooth address format, first turning a bare
 * 12-character address into colon-separated upper-case form. Each isValid overload reduces its
 * input to a string and hands it to the same private check; a null model or device is rejected
 * outright.
 */
package com.ua.qualevel.core.debugtool;

import android.bluetooth.BluetoothAdapter;

import com.ua.dalnelia.Device;

public class AtlasDebugCoreValidationStrategy implements AtlasDebugValidationStrategy {

    @Override
    public boolean isValid(AtlasDebugDeviceModel atlasDebugDeviceModel) {
        return atlasDebugDeviceModel == null ? false : isValidInternal(atlasDebugDeviceModel.getIdentifier());
    }

    @Override
    public boolean isValid(Device device) {
        return device == null ? false : isValidInternal(device.getAddress());
    }

    @Override
    public boolean isValid(String identifier) {
        return isValidInternal(identifier);
    }

    private boolean isValidInternal(String bda) {
        // checkBluetoothAddress accepts only the upper-case XX:XX:XX:XX:XX:XX form, so the
        // identifier is normalised first.
        return BluetoothAdapter.checkBluetoothAddress(augmentIdentifierIfNeeded(bda));
    }

    /**
     * Returns the bluetooth device address (upper case) if a 12 length bda is passed in
     */
    public String augmentIdentifierIfNeeded(String bda) {
        if (bda != null) {
            if (bda.length() == 12) {
                // Example: "a1b2c3d4e5f6" becomes "a1:b2:c3:d4:e5:f6", and the length-17 check
                // below upper-cases it to "A1:B2:C3:D4:E5:F6"; strings of any other length come
                // back unchanged.
                bda = bda.substring(0, 2) + ":" +
                        bda.substring(2, 4) + ":" +
                        bda.substring(4, 6) + ":" +
                        bda.substring(6, 8) + ":" +
                        bda.substring(8, 10) + ":" +
                        bda.substring(10, 12);
            }

            if (bda.length() == 12 || bda.length() == 17) {
                bda = bda.toUpperCase();
            }
        }

        return bda;
    }
}
