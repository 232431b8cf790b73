/*
 * Decides which scanned devices count as this footpod. A device matches when its name starts with
 * the shared prefix and, if a debug filter was supplied, that filter also accepts it. Matching
 * devices require AtlasV2Module. The parcel form writes and reads nothing, so a filter rebuilt
 * through CREATOR has no debug filter and matches on the name alone.
 */
package com.ua.belrefen.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.qualevel.core.debugtool.AtlasDebugFilter;
import com.ua.belrefen.AtlasV2Constants;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceModule;

import java.util.ArrayList;
import java.util.List;

public class AtlasV2DeviceFilter implements DeviceFilter {

    /**
     * Optional; while null, the name prefix alone decides a match.
     */
    private AtlasDebugFilter atlasDebugFilter;

    public AtlasV2DeviceFilter() {}

    public AtlasV2DeviceFilter(AtlasDebugFilter atlasDebugFilter){
        this.atlasDebugFilter = atlasDebugFilter;
    }

    /**
     * A null name never matches, and the prefix comparison is case-sensitive.
     */
    public static boolean isAtlasV2DeviceName(String deviceName) {
        return deviceName != null
                && deviceName.startsWith(AtlasV2Constants.ATLAS_V2);
    }

    @Override
    public boolean isMatch(Device device) {
        return device != null
                && isAtlasV2DeviceName(device.getName())
                && (atlasDebugFilter == null || atlasDebugFilter.isMatch(device));
    }

    @Override
    public boolean isAllMatchesFound() {
        // Always false: this filter never reports that it has found everything it needs.
        return false;
    }

    @Override
    public boolean scanBleOnly() {
        return false;
    }

    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        // A new list is built on each call, so a caller that changes it does not affect later
        // calls.
        List<Class<? extends DeviceModule>> modules = new ArrayList<>();
        modules.add(AtlasV2Module.class);
        return modules;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected AtlasV2DeviceFilter(Parcel in) {
    }

    public static final Parcelable.Creator<AtlasV2DeviceFilter> CREATOR = new Parcelable.Creator<AtlasV2DeviceFilter>() {
        @Override
        public AtlasV2DeviceFilter createFromParcel(Parcel source) {
            return new AtlasV2DeviceFilter(source);
        }

        @Override
        public AtlasV2DeviceFilter[] newArray(int size) {
            return new AtlasV2DeviceFilter[size];
        }
    };
}
