/*
 * Finishes the gear step of shoe pairing. init must run before execute, since it fills the fields
 * both later steps read. onExecute looks up the user gear by serial number and yields its id.
 * onPostExecute, given that id, stamps the serial on the device, remembers it, stores the id in
 * the remembered shoe's cache, starts a workout sync and a shoe home rebuild, then reports
 * success. onException passes any failure it receives to the listener.
 */
package com.velvadex.android.device.atlas;

import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.shoehome.PopulateShoeHomeTask;
import com.velvadex.android.gear.SelectedGearManager;
import com.ua.dalnelia.Device;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.zenvenix.gear.user.UserGear;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Links a newly paired shoe to the user's gear entry with the shoe's serial number, then
 * remembers the shoe with that gear, reads its workouts and adds it to the shoe home.
 */
public class AtlasGearCreationTask extends ExecutorTask<Void, Void, String> {

    @Inject
    SelectedGearManager selectedGearManager;

    @Inject
    Provider<PopulateShoeHomeTask> populateShoeHomeTaskProvider;

    private Device device;
    private String serialNumber;
    private DeviceManagerWrapper deviceManagerWrapper;
    private AtlasOobeGearCallback.GearCreationListener listener;

    @Inject
    public AtlasGearCreationTask() {
    }

    /**
     * Returns this so creation, setup and execute chain in one expression.
     */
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
        // A gear entry without a ref has no id to link, so it counts as missing too.
        if (userGear == null || userGear.getRef() == null) {
            throw new IllegalStateException("No gear with serial number " + serialNumber);
        }
        return userGear.getRef().getId();
    }

    @Override
    protected void onPostExecute(String userGearId) {
        // The serial is set before rememberDevice so the remembered copy carries it, and the
        // lookup below needs the device already remembered, otherwise it finds nothing.
        device.setSerialNumber(serialNumber);
        deviceManagerWrapper.getBaseDeviceManager().rememberDevice(device);
        AtlasDeviceWrapper wrapper = deviceManagerWrapper.getRememberedAtlasDevice(device.getAddress());
        if (wrapper != null) {
            wrapper.getDeviceWrapperCache().setUserGearId(userGearId);
            // The shoe was found before it was remembered: its workouts are read now.
            wrapper.syncWorkouts();
        }
        populateShoeHomeTaskProvider.get().execute();
        listener.onGearCreated(userGearId);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        listener.onGearCreationFailed(e);
    }
}
