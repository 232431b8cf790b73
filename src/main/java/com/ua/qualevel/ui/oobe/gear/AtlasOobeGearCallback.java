package com.ua.qualevel.ui.oobe.gear;

import com.ua.dalnelia.Device;

/**
 * The app's side of pairing: it creates the gear entry for a newly paired shoe.
 */
public interface AtlasOobeGearCallback {

    interface GearCreationListener {
        void onGearCreated(String userGearId);
        void onGearCreationFailed(Exception e);
    }

    void createGear(Device device, String serialNumber, String firmwareVersion, GearCreationListener listener);
}
