package com.ua.dalnelia;

import android.os.Parcelable;

import java.util.List;

/**
 * Decides which scanned devices are reported. The modules it names must be registered with the
 * DeviceManager that scans.
 */
public interface DeviceFilter extends Parcelable {

    boolean isMatch(Device device);

    /**
     * True once the filter needs no more results, which stops the scan.
     */
    boolean isAllMatchesFound();

    boolean scanBleOnly();

    List<Class<? extends DeviceModule>> getRequiredModules();
}
