/*
 * Holds a device's name, address and optional serial number, and can be written to and rebuilt
 * from a Parcel. Identity rests on the address alone, so two devices with the same address but
 * different names are equal and hash alike.
 */
package com.ua.dalnelia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device found by a scan or remembered from an earlier connection. The address identifies it.
 */
public class Device implements Parcelable {

    private String name;
    private String address;
    private String serialNumber;

    public Device(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public boolean equals(Object o) {
        // A null address makes this false for any argument.
        return o instanceof Device && address != null && address.equals(((Device) o).address);
    }

    @Override
    public int hashCode() {
        // A device with a null address hashes to 0.
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public String toString() {
        return name + " (" + address + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the three strings in this same order. Changing one order
        // without the other swaps the fields.
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(serialNumber);
    }

    protected Device(Parcel in) {
        name = in.readString();
        address = in.readString();
        serialNumber = in.readString();
    }

    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
