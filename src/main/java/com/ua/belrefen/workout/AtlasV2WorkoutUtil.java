package com.ua.belrefen.workout;

import com.ua.qualevel.core.workout.AtlasAutoStartState;
import com.ua.qualevel.core.workout.AtlasWorkoutState;
import com.ua.qualevel.core.workout.AtlasWorkoutVisitor;
import com.ua.dalnelia.DeviceLog;

import java.nio.ByteBuffer;

/**
 * Holder class for utilities associated with reading workout data.
 */

public class AtlasV2WorkoutUtil
{

    /**
     * Down-row width, in bytes.
     */
    public final static int ATLAS_V2_ROW_SIZE = 4;

    /**
     * Number of seconds between the output of each row.
     */
    public final static int ATLAS_V2_ROW_DELTA_TIME_SEC = 5;

    /**
     * Indicates the workout is active.
     */
    public final static byte ATLAS_V2_WORKOUT_ACTIVE = 1;

    /**
     * Indicates the workout is inactive.
     */
    public final static byte ATLAS_V2_WORKOUT_INACTIVE = 0;

    /**
     * Workout state is jump test.
     */
    public final static byte ATLAS_V2_JUMP_TEST_ACTIVE = 3;

    /**
     * The resolution of stride length in atlas in mm
     */
    public final static int ATLAS_V2_STRIDE_LENGTH_RESOLUTION_MM = 2;

    /**
     * The resolution of stride times.
     */
    public final static int ATLAS_V2_STRIDE_TIME_RESOLUTION_SEC = 5;

    /**
     * The multiplier for speeds.
     */
    public final static int ATLAS_V2_SPEED_MULTIPLIER_MM = 1000;

    /**
     * The multiplier for cadence in stepsPerMinute.
     */
    public final static int ATLAS_V2_CADENCE_MULTIPLIER_MS = 60000;

    /**
     * AutoStart
     * ---------
     * Atlas AutoStart construct.
     */

    /**
     * AutoStart is disabled.
     */
    public final static byte ATLAS_V2_AUTO_START_STATE_DISABLED = 0;

    /**
     * ACTIVITY MODE enabled.
     */
    public final static byte ATLAS_V2_AUTOSTART_STATE_ACTIVITY_MODE_ENABLED = 1;

    /**
     * RSC MODE enabled.
     */
    public final static byte ATLAS_V2_AUTOSTART_STATE_RSC_MODE_ENABLED = 2;

    /**
     * Armed and ready to start an autostart sequence.
     */
    public final static byte ATLAS_V2_AUTOSTART_STATE_ARMED = 3;

    /**
     * Workout has started via autostart.
     */
    public final static byte ATLAS_V2_AUTOSTART_STATE_STARTED = 4;

    /**
     * The stop sequence has started.
     */
    public final static byte ATLAS_V2_AUTOSTART_STATE_STOP_SEQUENCE_STARTED = 5;

    /**
     * Bitwise mask to extract workout state.
     */
    private final static byte ATLAS_WORKOUT_STATE_READ_MASK = (byte) 0x0F;

    /**
     * Bitwise mask to extract the autostart state.
     */
    private final static byte ATLAS_WORKOUT_AUTOSTART_STATE_READ_MASK = (byte) 0xF0;

    /**
     * Parse a Workout State from a byte array.
     *
     * @param data Byte array containing a workout state.
     * @return AtlasWorkoutState object.
     */
    public static AtlasWorkoutState getStateFromData(byte[] data) {
        // Null or empty input yields UNKNOWN rather than throwing, so callers can pass a raw
        // characteristic value unchecked.
        if ((data == null) || (data.length < 1)) {
            return AtlasWorkoutState.UNKNOWN;
        }
        // Only the low nibble holds the workout state; the high nibble is the autostart state. For
        // example, 0x31 gives 1 (ACTIVE) here and 3 (ARMED) in getAutoStartStateFromData.
        // Low-nibble values other than 0, 1 and 3 map to UNKNOWN.
        byte state = (byte) (data[0] & ATLAS_WORKOUT_STATE_READ_MASK);
        switch (state) {
            case ATLAS_V2_WORKOUT_ACTIVE:
                return AtlasWorkoutState.ACTIVE;
            case ATLAS_V2_WORKOUT_INACTIVE:
                return AtlasWorkoutState.INACTIVE;
            case ATLAS_V2_JUMP_TEST_ACTIVE:
                return AtlasWorkoutState.JUMPTEST;
            default:
                return AtlasWorkoutState.UNKNOWN;
        }
    }

    /**
     * Reads the autostart state from the high nibble of the first byte. Null or empty input gives
     * UNKNOWN.
     */
    public static AtlasAutoStartState getAutoStartStateFromData(byte[] data) {
        if ((data == null) || (data.length < 1)) {
            return AtlasAutoStartState.UNKNOWN;
        }

        // Get just the high nibble
        byte autoState = (byte)(data[0] & ATLAS_WORKOUT_AUTOSTART_STATE_READ_MASK);
        // The shift is arithmetic on a sign-extended value, so high nibbles 8 to F come out
        // negative and fall to UNKNOWN. All defined states are 0 to 5, so they are unaffected.
        autoState = (byte)(autoState >> 4);

        switch(autoState) {
            case ATLAS_V2_AUTO_START_STATE_DISABLED:
                return AtlasAutoStartState.DISABLED;

            case ATLAS_V2_AUTOSTART_STATE_ACTIVITY_MODE_ENABLED:
                return AtlasAutoStartState.ACTIVITY_MODE_ENABLED;

            case ATLAS_V2_AUTOSTART_STATE_RSC_MODE_ENABLED:
                return AtlasAutoStartState.RSC_MODE_ENABLED;

            case ATLAS_V2_AUTOSTART_STATE_ARMED:
                return AtlasAutoStartState.ARMED;

            case ATLAS_V2_AUTOSTART_STATE_STARTED:
                return AtlasAutoStartState.STARTED;

            case ATLAS_V2_AUTOSTART_STATE_STOP_SEQUENCE_STARTED:
                return AtlasAutoStartState.STOP_SEQUENCE_STARTED;

            default:
                return AtlasAutoStartState.UNKNOWN;
        }
    }

    /**
     * Reads the workout summary from a workout data file into the Workout Visitor.
     *
     * @param fileBuffer    the data from the file.
     * @param workoutVisitor the {@link AtlasWorkoutVisitor} to read the data into.
     * @return totalDurationSec the totalDuration, in seconds
     */
    public static int readWorkoutSummary(ByteBuffer fileBuffer, AtlasWorkoutVisitor workoutVisitor) {
        // The summary is 16 bytes: start(4), distance(4), duration(2), strides(2), calibration(1),
        // flags(1), trailing(2). Fields are read in the buffer's configured byte order. Masking
        // keeps the 32-bit values unsigned.
        final long start = ((fileBuffer.getInt() & 0xFFFFFFFFL));
        workoutVisitor.onReadStartTime(start);

        final long totalDist = (fileBuffer.getInt() & 0xFFFFFFFFL);
        // Raw distance times 10 gives centimetres, for example 1234 gives 12340. Using a long
        // avoids overflow up to 0xFFFFFFFF * 10.
        final long totalDistCentimeters = (totalDist*10);
        workoutVisitor.onReadTotalDistance(totalDistCentimeters);

        final int totalDurationSec = (fileBuffer.getShort() & 0xFFFF);
        // The largest value is 65535 s * 1000 = 65,535,000 ms, which still fits in an int.
        final int totalDurationMillis = (totalDurationSec*1000);
        workoutVisitor.onReadTotalDuration(totalDurationMillis);

        final int strideCount = (fileBuffer.getShort() & 0xFFFF);
        workoutVisitor.onReadTotalStrideCount(strideCount);

        final int calFactor = (fileBuffer.get() & 0xFF);
        workoutVisitor.onReadCalibrationFactor(calFactor);

        final byte state = fileBuffer.get();
        // Bit 0 of the flags byte is autostart and bit 1 is autostop. The other bits are ignored.
        final boolean autoStart = (state & (byte)0x0001) != 0;
        final boolean autoStop = (state & (byte)0x0002) != 0;
        workoutVisitor.onReadAutoStarted(autoStart);
        workoutVisitor.onReadAutoStopped(autoStop);

        // Skip the trailing two bytes of the summary.
        fileBuffer.getShort();
        // Returns seconds, not the milliseconds given to the visitor, because readTimeSeriesData
        // caps row times in seconds.
        return totalDurationSec;
    }

    /**
     * Reads Time-Series Data into the Workout Visitor
     *
     * @param fileBuffer the data from the file.
     * @param workoutVisitor the {@link AtlasWorkoutVisitor} to read the data into.
     * @param totalDurationSec the total duration of the workout, in seconds
     * @param checkValidity true if rows that do not pass the check for {@link #isValidTimeSeries(int, int)} should be skipped
     */
    static void readTimeSeriesData(ByteBuffer fileBuffer,
                                     AtlasWorkoutVisitor workoutVisitor,
                                     int totalDurationSec,
                                     boolean checkValidity) {
        // The series starts with a 3-byte little-endian row count, followed by 4-byte rows.
        final int numDownRowBytes = 3;
        if (fileBuffer.remaining() >= numDownRowBytes) {
            byte[] bytes = new byte[numDownRowBytes];
            fileBuffer.get(bytes);

            // For example, bytes 0x10 0x00 0x00 give 16 rows.
            int strideDataRowCount = ((bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16);
            // On a truncated payload, the row count is clamped to the whole rows remaining. A
            // partial trailing row is never read.
            if (fileBuffer.remaining() < (strideDataRowCount * ATLAS_V2_ROW_SIZE)) {
                int originalRowCount = strideDataRowCount;
                int remainingBytes = fileBuffer.remaining();
                strideDataRowCount = remainingBytes/ATLAS_V2_ROW_SIZE;
                DeviceLog.error("Too few bytes in workout time series for row count  %s, expected %s but got %s", originalRowCount, originalRowCount*ATLAS_V2_ROW_SIZE, remainingBytes);
            }
            byte[] val = new byte[ATLAS_V2_ROW_SIZE];

            long distance = 0;

            // Each row is consumed in full even when it is later skipped, which keeps the
            // following rows aligned.
            for (int i = 0; i < strideDataRowCount; i++) {
                // Each row corresponds to 5 seconds of the workout.
                // Cap the time at the workout duration to handle last column.
                fileBuffer.get(val);

                // Row i ends at (i+1)*5 s, capped at the total. With a total of 23 s, rows report
                // 5, 10, 15, 20, 23, 23 and so on.
                int duration = Math.min((i + 1) * ATLAS_V2_ROW_DELTA_TIME_SEC, totalDurationSec);

                // ----------------------
                // Parse Contact Time
                // ----------------------

                // Ground Contact Time is the first byte, in units of 5.
                final int contactTimeMs = ATLAS_V2_ROW_DELTA_TIME_SEC * (val[0] & 0xFF);

                // ----------------------
                // Parse Strides
                // ----------------------

                // Mask: 00001111, Range: 0x00 - 0x0F, [0, 15]
                final int numStrides = (val[1] & 0x0F);

                // ----------------------
                // Parse Stride Times
                // ----------------------

                // Mask: 00011111, Range: 0x00 - 0x1F, [0, 31]
                final int strideTimeBits = (val[2] & 0x1F);
                // Mask: 11110000
                final int strideTimeBits2 = (val[1] & 0xF0);
                // Stride time is 9 bits: the high nibble of val[1] is the low 4 bits, and the low
                // 5 bits of val[2] are the high bits. For example, val[1]=0x30 and val[2]=0x01
                // give 19, which is 95 ms. The range is 0 to 2555 ms.
                final int strideTimeUnitless = ((strideTimeBits << 8) | strideTimeBits2) >> 4;
                final int strideTimeMs = ATLAS_V2_STRIDE_TIME_RESOLUTION_SEC * strideTimeUnitless;

                // ----------------------
                // Parse Stride Length
                // ----------------------

                // Mask: 11111111 Range: 0x00 - 0xFF, [0, 255]
                final int strideLengthBits = (val[3] & 0xFF);
                // Mask: 11100000
                final int strideLengthBits2 = (val[2] & 0xE0);
                // Stride length is 11 bits: the top 3 bits of val[2] are the low bits, and val[3]
                // is the high byte. For example, val[3]=0x02 and val[2]=0x20 give 17, which is 34
                // mm. The range is 0 to 4094 mm.
                final int strideLengthUnitless = ((strideLengthBits << 8) | strideLengthBits2) >> 5;
                final int strideLengthMm = ATLAS_V2_STRIDE_LENGTH_RESOLUTION_MM * strideLengthUnitless;

                // ----------------------
                // Compute Stride Speed
                // ----------------------

                // Speed in mm/s and cadence in strides per minute, both derived from the stride time.
                int strideSpeedMMS = 0;
                int cadence = 0;
                // A zero stride time leaves speed and cadence at 0 and avoids division by zero.
                if (strideTimeMs!=0)
                {
                    // For example, 1000 mm over 500 ms gives 2000 mm/s. The maximum product, 4094
                    // * 1000, fits in an int.
                    strideSpeedMMS = (strideLengthMm * ATLAS_V2_SPEED_MULTIPLIER_MM / strideTimeMs);
                    // For example, 60000 / 500 gives 120 per minute. Integer division truncates.
                    cadence = (ATLAS_V2_CADENCE_MULTIPLIER_MS / strideTimeMs);
                }

                // ----------------------
                // Compute Distance
                // ----------------------

                final int deltaDistance = (strideLengthMm) * numStrides;
                // The cumulative distance, in millimetres, includes rows that the validity check
                // later drops.
                distance += deltaDistance;

                // A row that fails validation sends nothing to the visitor but still counts toward
                // distance.
                if (checkValidity && !isValidTimeSeries(contactTimeMs, strideTimeMs))
                {
                    DeviceLog.info("Time Series has data outside bounds");
                }
                else
                {
                    workoutVisitor.onReadGroundContactTimeSeries(duration, contactTimeMs);
                    workoutVisitor.onReadStrideLengthTimeSeries(duration, strideLengthMm);
                    workoutVisitor.onReadStridesTimeSeries(duration, numStrides);
                    workoutVisitor.onReadSpeedTimeSeries(duration,strideSpeedMMS);
                    workoutVisitor.onReadCadenceTimeSeries(duration,cadence);
                    workoutVisitor.onReadDistanceTimeSeries(duration,distance);
                }



            }
        } else {
            // With fewer than 3 bytes, nothing reaches the visitor.
            DeviceLog.error("Cannot Read Time Series Data. Not Enough data");
        }
    }

    /**
     * Zero counts as valid for both fields, so rows with no stride data still pass.
     */
    static boolean isValidTimeSeries(int groundContactTimeMs, int strideTimeMs) {
        return isValidGroundContactTime(groundContactTimeMs) && isValidStrideTime(strideTimeMs);
    }

    static boolean isValidGroundContactTime(int groundContactTimeMs) {
        // Accepts 0 or 100 to 1000 ms. Decoded values are multiples of 5, up to 1275.
        return ((groundContactTimeMs == 0) || (groundContactTimeMs >= 100 && groundContactTimeMs <= 1000));
    }

    static boolean isValidStrideTime(int strideTimeMs) {
        // Accepts 0 or 480 to 2400 ms. Decoded values can reach 2555.
        return ((strideTimeMs == 0) || (strideTimeMs >= 480 && strideTimeMs <= 2400));
    }
}
