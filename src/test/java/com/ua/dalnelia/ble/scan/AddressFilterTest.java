package com.ua.dalnelia.ble.scan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ua.dalnelia.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddressFilterTest {

    @Test
    public void onlyTheValidAddressesGivenMatch() {
        assertFalse(new AddressFilter().isMatch(new Device("UA Footpod 0A1B2C", "00:11:22:0A:1B:2C")));

        AddressFilter filter = new AddressFilter(Arrays.asList("00:11:22:0A:1B:2C", "not an address", "00:11:22:3d:4e:5f"));
        assertTrue(filter.isMatch(new Device("UA Footpod 0A1B2C", "00:11:22:0A:1B:2C")));
        assertFalse(filter.isMatch(new Device("UA Footpod 3D4E5F", "00:11:22:3D:4E:5F")));
        assertFalse(filter.isMatch(new Device("x", "not an address")));
    }
}
