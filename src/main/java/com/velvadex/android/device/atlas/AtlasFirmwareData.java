package com.velvadex.android.device.atlas;

import java.io.InputStream;

/**
 * The firmware images this app carries: the first-generation image, and the full and patch
 * images for V2 pods as streams.
 */
public class AtlasFirmwareData {

    public AtlasFirmwareData(byte[] v1Firmware, InputStream v2FullUpdate, InputStream v2PatchUpdate) {
    }

}
