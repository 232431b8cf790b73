/*
 * Shared protocol numbers for the footpod code. They cover the name prefix that the device filter
 * and identifier validation match on, and the timeout given to each workout read and write action.
 * They also cover packet and container layouts for firmware and file transfer, workout record
 * sizes, file transfer status codes and time series filter bounds. Sizes are in bytes. Some sizes
 * are built from other constants, so changing a part changes the total. The workout feature
 * compares remaining file bytes against ATLAS_V2_WORKOUT_SUMMARY_SIZE to decide when to stop
 * parsing records.
 */
package com.ua.belrefen;

import java.util.UUID;

public class AtlasV2Constants {

    // Misc.
    public static final String ATLAS_V2                                 = "UA Footpod ";
    public static final int BYTE_ALIGNMENT                              = 8;
    /**
     * The workout feature passes this as the timeout of its state read and its three state writes,
     * so all four share it.
     */
    public static final long ATLAS_FW_ACTION_TIMEOUT                    = 30_000;
    public static final long ATLAS_FW_CONNECTION_TIMEOUT                = 60_000;
    public static final int ATLAS_FW_NUM_HEADER_CALLS                   = 7;
    public static final int ATLAS_FW_PACKET_ADDRESS_SIZE                = 4;
    public static final int ATLAS_FW_PACKET_DATA_SIZE                   = 16;
    /**
     * Built as 4 address bytes plus 16 data bytes, 20 in all; changing either part changes the
     * total.
     */
    public static final int ATLAS_FW_PACKET_TOTAL_SIZE                  = (ATLAS_FW_PACKET_ADDRESS_SIZE + ATLAS_FW_PACKET_DATA_SIZE);
    public static final char ATLAS_FW_VERSION_DELIMITER                 = '.';
    public static final char ATLAS_FW_VERSION_COMMENT_DELIMITER         = '-';

    /**
     * Written as 16-bit hex literals, but each value fits in a byte, so Java accepts them as byte
     * constants without a cast.
     */
    public static final byte ATLAS_FW_FOTA_MODE_OFF                     = 0x0002;
    public static final byte ATLAS_FW_FOTA_MODE_ON                      = 0x0001;
    public static final byte ATLAS_FW_FOTA_MODE_OFF_AND_EXT             = 0x0005;
    public static final byte ATLAS_FW_FOTA_MODE_ON_AND_EXT              = 0x0004;
    public static final byte ATLAS_FW_FOTA_MODE_ON_WITH_ENCRYPTION      = 0x0003;

    public static final int CONTAINER_HEADER_SIZE_BYTES                 = 20;
    public static final int INVALID_CONTAINER_SIZE                      = 65536;
    public static final int CONTAINER_SIGNATURE                         = 0x656D3933;

    /**
     * 120 bytes equals the 20-byte container header size plus the 100 data bytes below.
     */
    public static final int SIGNATURE_CONTAINER_SIZE_BYTES              = 120;
    public static final int SIGNATURE_CONTAINER_DATA_SIZE_BYTES         = 100;
    /**
     * The key checksum spans bytes 20 to 23, so the digest offset of 24 starts right after it. The
     * digest offset and the signature offset are 32 bytes apart, and 64 bytes remain from 56 to
     * the 120-byte end.
     */
    public static final int SIGNATURE_CONTAINER_KEY_CHECKSUM_OFFSET_BYTES = 20;
    public static final int SIGNATURE_CONTAINER_KEY_CHECKSUM_LENGTH_BYTES = 4;
    public static final int SIGNATURE_CONTAINER_DIGEST_OFFSET_BYTES     = 24;
    public static final int SIGNATURE_CONTAINER_SIGNATURE_OFFSET_BYTES  = 56;
    public static final int SIGNATURE_CONTAINER_SEGMENT_LENGTH_BYTES    = 16;

    public static final int JUMP_TEST_STOP_MODE                         = 0;
    public static final int JUMP_TEST_START_MODE                        = 3;
    public static final int TEST_MODE_RESET_POD                         = 5;
    public static final int TEST_MODE_NEVER_CONNECTED                   = 153;

    // V2 Workout constants
    public static final int ATLAS_V2_WORKOUT_GROUND_CONTACT_TIME_RESOLUTION = 5; // milliseconds
    /**
     * Single-bit masks, bit 0 and bit 1, so a flags byte of 0x03 has both set.
     */
    public static final byte ATLAS_V2_WORKOUT_AUTO_STARTED_FLAG_MASK    = 0x01;
    public static final byte ATLAS_V2_WORKOUT_AUTO_STOPPED_FLAG_MASK    = 0x02;

    public static final int ATLAS_V2_WORKOUT_COMMAND_SIZE               = 5;
    /**
     * The workout feature's parse loops run only while at least 16 bytes remain, so a shorter tail
     * of a file is never parsed.
     */
    public static final int ATLAS_V2_WORKOUT_SUMMARY_SIZE               = 16;

    // File Transfer constants
    public static final int ATLAS_V2_FILE_TRANSFER_HEADER_SIZE                  = 5;
    public static final int ATLAS_V2_FILE_TRANSFER_HEADER_PACKET_DATA_SIZE      = 13;
    public static final int ATLAS_V2_FILE_TRANSFER_PACKET_TOTAL_SIZE            = 20;
    public static final int ATLAS_V2_FILE_TRANSFER_PACKET_INDEX_SIZE            = 2;
    /**
     * Each 20-byte transfer packet spends 2 bytes on its index, leaving 18 for payload.
     */
    public static final int ATLAS_V2_FILE_TRANSFER_PACKET_DATA_SIZE             = (ATLAS_V2_FILE_TRANSFER_PACKET_TOTAL_SIZE
                                                                                  - ATLAS_V2_FILE_TRANSFER_PACKET_INDEX_SIZE);
    public static final byte ATLAS_V2_FILE_TRANSFER_PACKET_BITMAP_MASK          = 0x01;
    /**
     * Status codes 0 to 5 that a file transfer indication can carry: 0 means success and 1 to 5
     * are the named refusals.
     */
    public static final byte ATLAS_V2_FILE_TRANSFER_INDICATION_SUCCESS          = 0;
    public static final byte ATLAS_V2_FILE_TRANSFER_INDICATION_FILE_NOT_FOUND   = 1;
    public static final byte ATLAS_V2_FILE_TRANSFER_INDICATION_FILE_TYPE_NOT_SUPPORTED  = 2;
    public static final byte ATLAS_V2_FILE_TRANSFER_INDICATION_NOTIFY_NOT_ENABLED       = 3;
    public static final byte ATLAS_V2_FILE_TRANSFER_INDICATION_TRANSFER_IN_PROGRESS     = 4;
    public static final byte ATLAS_V2_FILE_TRANSFER_INDICATION_WORKOUT_IN_PROGRESS      = 5;

    // Sizes of various reads from Atlas V2
    public static final int ATLAS_V2_MANUFACTURER_DATA_SIZE_BYTES      = 12;
    public static final int ATLAS_V2_LOCAL_NAME_SIZE_BYTES              = 19;
    public static final int ATLAS_V2_PATCH_PAGE_0_SIZE_BYTES            = 12;
    public static final int ATLAS_V2_LIFE_STATS_SIZE_BYTES              = 15;


    /**
     * The standard Bluetooth Client Characteristic Configuration Descriptor, 0x2902; a GATT client
     * writes it to turn notifications or indications on.
     */
    public static final String                                   ATLAS_V2_CHARACTERISTIC_DESCRIPTOR_STRING              = "00002902-0000-1000-8000-00805f9b34fb";
    public static final UUID                                     ATLAS_V2_CHARACTERISTIC_DESCRIPTOR_CONFIG_UUID         = UUID.fromString(
            ATLAS_V2_CHARACTERISTIC_DESCRIPTOR_STRING);

    // Time series filtering values
    public static final int MIN_TIME_SERIES_GROUND_CONTACT_TIME_MS     = 100;
    public static final int MAX_TIME_SERIES_GROUND_CONTACT_TIME_MS     = 1000;

    /**
     * Steps per minute are 60000 divided by the stride time: 60000 / 480 = 125 and 60000 / 2400 =
     * 25, so the lower time bound is the faster cadence.
     */
    public static final int MIN_TIME_SERIES_STRIDE_TIME_MS             = 480;  // 125 spm
    public static final int MAX_TIME_SERIES_STRIDE_TIME_MS             = 2400; // 25 spm


}
