/*
 * Checks which scanned Bluetooth devices the shoe-pairing screen lists, given a debug blob and a
 * filter-all flag in shared preferences. Also checks how AddressFilter matches devices by address.
 * The scan helper writes the preferences and starts the pairing activity against the simulated
 * device manager. It then feeds three advertised devices to each registered scan callback, runs
 * the main looper and reads the list's items in order.
 */
package com.ua.belrefen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.ble.scan.AddressFilter;
import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.velvadex.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AtlasV2DeviceFilterTest {

    /** Stores the debug list as the debug tool does, scans as pairing does; gives the shoes listed. */
    private static String scan(String debugBlob, boolean filterAll) {
        // commit writes synchronously, so the settings are in place before the pairing activity is
        // built and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("atlas_debug_shared_prefs_name", Context.MODE_PRIVATE).edit()
                .putString("debug_devices_blob", debugBlob).putBoolean("should_filter_all_shoes", filterAll).commit();
        AtlasUiManager.setDeviceManager(ShoeDriver.deviceManager());
        AtlasOobeActivity pairing = Robolectric.buildActivity(AtlasOobeActivity.class).setup().get();
        // Name and address pairs, read two at a time. Two are shoe names and the third is a device
        // the test expects never to be listed.
        String[] air = {"UA Footpod 0A1B2C", "00:11:22:0A:1B:2C", "UA Footpod 3D4E5F", "00:11:22:3D:4E:5F", "Heart Rate", "00:11:22:77:77:77"};
        for (ScanCallback callback : shadowOf(ShoeDriver.adapter().getBluetoothLeScanner()).getScanCallbacks()) {
            for (int i = 0; i < air.length; i += 2) {
                BluetoothDevice device = ShoeDriver.adapter().getRemoteDevice(air[i + 1]);
                shadowOf(device).setName(air[i]);
                // Callback type 1 is the all-matches type. Every result gets the same signal
                // strength and timestamp.
                callback.onScanResult(1, new ScanResult(device, null, -50, 0));
            }
        }
        AppDriver.idle();
        // The list is reached as the second child of the activity's root view, so a layout that
        // reorders those children breaks this lookup.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) pairing.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            shown.append(list.getItemAtPosition(i)).append(',');
        }
        // Every item is followed by a comma, so two shoes give "A,B," and none gives an empty
        // string.
        return shown.toString();
    }

    @Test
    public void pairingScanListsTheShoesTheDebugListLetsThrough() {
        // No debug entries: every shoe, and only shoes.
        assertEquals("UA Footpod 0A1B2C,UA Footpod 3D4E5F,", scan("", false));
        // The blob holds comma-separated "address;flag" entries. Only the shoe whose entry is
        // marked true is expected in the list.
        assertEquals("UA Footpod 0A1B2C,", scan("00:11:22:0A:1B:2C;true,00:11:22:3D:4E:5F;false", false));
        // With filter-all on and no entries, no shoe is expected.
        assertEquals("", scan("", true));
    }

    @Test
    public void onlyTheValidAddressesGivenMatch() {
        // A filter built with no addresses matches no device.
        assertFalse(new AddressFilter().isMatch(new Device("UA Footpod 0A1B2C", "00:11:22:0A:1B:2C")));

        // The lower-case form of the second shoe's address is expected not to match that shoe. The
        // non-address string is expected to match nothing, even a device that carries that same
        // string.
        AddressFilter filter = new AddressFilter(Arrays.asList("00:11:22:0A:1B:2C", "not an address", "00:11:22:3d:4e:5f"));
        assertTrue(filter.isMatch(new Device("UA Footpod 0A1B2C", "00:11:22:0A:1B:2C")));
        assertFalse(filter.isMatch(new Device("UA Footpod 3D4E5F", "00:11:22:3D:4E:5F")));
        assertFalse(filter.isMatch(new Device("x", "not an address")));
    }
}
