/*
 * Matches scanned devices whose address is in a set of Bluetooth address strings, and asks for
 * BLE-only scanning with just the BLE module. Addresses enter through addAddress, which drops any
 * that fail BluetoothAdapter.checkBluetoothAddress, or through the parcel constructor, which adds
 * them unchecked. isMatch looks up device.getAddress() in that set. writeToParcel sends only the
 * addresses, and CREATOR rebuilds the filter from them through the protected constructor.
 */
package com.ua.dalnelia.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceModule;
import com.ua.dalnelia.ble.BleModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddressFilter implements DeviceFilter {

    /**
     * Being a HashSet, a repeated address is kept once, and lookups compare exact strings, so
     * letter case must agree.
     */
    private Set<String> addressList;
    private List<Class<? extends DeviceModule>> modules;

    public AddressFilter() {
        this.modules = new ArrayList<>();
        this.modules.add(BleModule.class);

        this.addressList = new HashSet<>();
    }

    /**
     * A null or empty collection leaves the filter empty; each entry passes through addAddress, so
     * invalid ones are logged and skipped.
     */
    public AddressFilter(Collection<String> addressList) {
        this();
        if (addressList != null && !addressList.isEmpty()) {
            for (String s : addressList) {
                addAddress(s);
            }
        }
    }

    public void addAddress(String address) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            DeviceLog.error("Address %s is invalid, not adding to filter", address);
        } else {
            addressList.add(address);
        }
    }

    /**
     * Nothing changes on an empty set or an absent address; both cases only log.
     */
    public void removeAddress(String address) {
        if (addressList.isEmpty()) {
            DeviceLog.error("Address List is empty, cannot remove");
        } else if (!addressList.remove(address)) {
            DeviceLog.error("Address %s is not in list", address);
        }
    }

    public void clearAddresses() {
        if (!addressList.isEmpty()) {
            addressList.clear();
        }
    }

    public boolean isEmpty() {
        return addressList.isEmpty();
    }

    @Override
    public boolean isMatch(Device device) {
        // With no addresses the filter matches no device at all, rather than every device.
        if (addressList.isEmpty()) {
            return false;
        } else {
            return addressList.contains(device.getAddress());
        }
    }

    @Override
    public boolean isAllMatchesFound() {
        // Assume we might want to find more devices.
        return false;
    }

    @Override
    public boolean scanBleOnly() {
        return true;
    }

    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        return modules;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array order follows HashSet iteration, which is unspecified; the reader puts the
        // strings back into a set, so order does not matter.
        String[] addresses = new String[addressList.size()];
        addressList.toArray(addresses);
        dest.writeStringArray(addresses);
    }

    /**
     * Must read exactly what writeToParcel wrote; the module list is not parceled, so it is
     * rebuilt here with BleModule.
     */
    protected AddressFilter(Parcel in) {
        this.modules = new ArrayList<>();
        this.modules.add(BleModule.class);

        String[] addresses = in.createStringArray();
        addressList = new HashSet<>();
        Collections.addAll(addressList, addresses);
    }

    public static final Parcelable.Creator<AddressFilter> CREATOR = new Parcelable.Creator<AddressFilter>() {
        @Override
        public AddressFilter createFromParcel(Parcel source) {
            return new AddressFilter(source);
        }

        @Override
        public AddressFilter[] newArray(int size) {
            return new AddressFilter[size];
        }
    };
}
