package com.ua.belrefen.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.Device;

/**
 * An Atlas V2 pod ("UA Footpod " plus six hex digits).
 */
public class AtlasV2Device extends Device {

    public AtlasV2Device(Device device) {
        super(device.getName(), device.getAddress());
        setSerialNumber(device.getSerialNumber());
    }

    protected AtlasV2Device(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AtlasV2Device> CREATOR = new Parcelable.Creator<AtlasV2Device>() {
        @Override
        public AtlasV2Device createFromParcel(Parcel source) {
            return new AtlasV2Device(source);
        }

        @Override
        public AtlasV2Device[] newArray(int size) {
            return new AtlasV2Device[size];
        }
    };
}
