package com.velvadex.android.device.atlas;

import java.io.InputStream;

/**
 * The firmware images this app carries: the first-generation image, and the full and patch
 * images for V2 pods as streams.
 */
public class AtlasFirmwareData {

    private final byte[] v1Firmware;
    private final InputStream v2FullUpdate;
    private final InputStream v2PatchUpdate;

    public AtlasFirmwareData(byte[] v1Firmware, InputStream v2FullUpdate, InputStream v2PatchUpdate) {
        this.v1Firmware = v1Firmware;
        this.v2FullUpdate = v2FullUpdate;
        this.v2PatchUpdate = v2PatchUpdate;
    }

}
