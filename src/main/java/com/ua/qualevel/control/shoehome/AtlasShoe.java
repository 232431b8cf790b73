/*
 * Carries one shoe's device, gear id, display name and synced distance and step counts between
 * Android components as a Parcelable. The constructor fixes the device, its address and the gear
 * id, and setters fill in the name, stats and sync flags later. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel is read back by position.
 */
package com.ua.qualevel.control.shoehome;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.Device;

/**
 * A shoe on the shoe home screen: the paired device, the gear it belongs to and its synced stats.
 */
public class AtlasShoe implements Parcelable {

    private Device device;
    private String deviceAddress;
    private String userGearId;
    private String name;
    private double totalDistance;
    private double workoutDistance;
    private long steps;
    private boolean statsSyncComplete;
    private boolean workoutSyncComplete;

    public AtlasShoe(Device device, String userGearId) {
        this.device = device;
        // A null device is allowed and leaves the address null; otherwise the address is taken
        // once here and not refreshed from the device.
        this.deviceAddress = device == null ? null : device.getAddress();
        this.userGearId = userGearId;
    }

    public Device getDevice() {
        return device;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getUserGearId() {
        return userGearId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setWorkoutDistance(double workoutDistance) {
        this.workoutDistance = workoutDistance;
    }

    public long getSteps() {
        return steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public void setStatsSyncComplete(boolean statsSyncComplete) {
        this.statsSyncComplete = statsSyncComplete;
    }

    public void setWorkoutSyncComplete(boolean workoutSyncComplete) {
        this.workoutSyncComplete = workoutSyncComplete;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor, so a new field must be
        // added at the same spot in both.
        dest.writeParcelable(device, flags);
        dest.writeString(deviceAddress);
        dest.writeString(userGearId);
        dest.writeString(name);
        dest.writeDouble(totalDistance);
        dest.writeDouble(workoutDistance);
        dest.writeLong(steps);
        // Each flag goes out as one byte, 1 for true and 0 for false, and reading treats any
        // nonzero byte as true.
        dest.writeByte((byte) (statsSyncComplete ? 1 : 0));
        dest.writeByte((byte) (workoutSyncComplete ? 1 : 0));
    }

    protected AtlasShoe(Parcel in) {
        // readParcelable needs the Device class loader to rebuild the Device object.
        device = in.readParcelable(Device.class.getClassLoader());
        deviceAddress = in.readString();
        userGearId = in.readString();
        name = in.readString();
        totalDistance = in.readDouble();
        workoutDistance = in.readDouble();
        steps = in.readLong();
        statsSyncComplete = in.readByte() != 0;
        workoutSyncComplete = in.readByte() != 0;
    }

    /**
     * Android needs this static CREATOR field to rebuild a shoe from a Parcel.
     */
    public static final Parcelable.Creator<AtlasShoe> CREATOR = new Parcelable.Creator<AtlasShoe>() {
        @Override
        public AtlasShoe createFromParcel(Parcel source) {
            return new AtlasShoe(source);
        }

        @Override
        public AtlasShoe[] newArray(int size) {
            return new AtlasShoe[size];
        }
    };
}
