package com.velvadex.android.device.atlas;

import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.gear.SelectedGearManager;
import com.ua.dalnelia.Device;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.zenvenix.gear.user.UserGear;

import javax.inject.Inject;

/**
 * Links a newly paired shoe to the user's gear entry with the shoe's serial number, then
 * remembers the shoe with that gear.
 */
public class AtlasGearCreationTask extends ExecutorTask<Void, Void, String> {

    @Inject
    SelectedGearManager selectedGearManager;

    private Device device;
    private String serialNumber;
    private DeviceManagerWrapper deviceManagerWrapper;
    private AtlasOobeGearCallback.GearCreationListener listener;

    @Inject
    public AtlasGearCreationTask() {
    }

    public AtlasGearCreationTask init(Device device, String serialNumber, DeviceManagerWrapper deviceManagerWrapper,
                                      AtlasOobeGearCallback.GearCreationListener listener) {
        this.device = device;
        this.serialNumber = serialNumber;
        this.deviceManagerWrapper = deviceManagerWrapper;
        this.listener = listener;
        return this;
    }

    @Override
    protected String onExecute(Void... params) {
        UserGear userGear = selectedGearManager.getUserGearForSerialNumber(serialNumber);
        if (userGear == null || userGear.getRef() == null) {
            throw new IllegalStateException("No gear with serial number " + serialNumber);
        }
        return userGear.getRef().getId();
    }

    @Override
    protected void onPostExecute(String userGearId) {
        device.setSerialNumber(serialNumber);
        deviceManagerWrapper.getBaseDeviceManager().rememberDevice(device);
        AtlasDeviceWrapper wrapper = deviceManagerWrapper.getRememberedAtlasDevice(device.getAddress());
        if (wrapper != null) {
            wrapper.getDeviceWrapperCache().setUserGearId(userGearId);
        }
        listener.onGearCreated(userGearId);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        listener.onGearCreationFailed(e);
    }
}
