/*
 * Runs a footpod workout over BLE. It reads and writes the workout state through one GATT
 * characteristic, and it downloads workout and summary files through a separate file transfer
 * interface. Each state operation looks up that characteristic, queues a read or write BleAction
 * with the shared timeout, and gives the result to the caller's callback. Most results reach the
 * caller through mCallbackExecutor. File reads need setFileTransferInterface to have been called
 * first: they send a five-byte request header, then parse the returned bytes record by record into
 * an AtlasWorkoutVisitor. No feature-level callback is kept; each action carries its own.
 */
package com.ua.belrefen.workout;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ua.qualevel.core.filetransfer.AtlasFileTransferCallback;
import com.ua.qualevel.core.filetransfer.AtlasFileTransferInterface;
import com.ua.qualevel.core.filetransfer.AtlasFileType;
import com.ua.qualevel.core.filetransfer.exception.FileTransferException;
import com.ua.qualevel.core.util.AtlasUtil;
import com.ua.qualevel.core.workout.AtlasReadDebugWorkoutStateCallback;
import com.ua.qualevel.core.workout.AtlasReadWorkoutCallback;
import com.ua.qualevel.core.workout.AtlasWorkoutInterface;
import com.ua.qualevel.core.workout.AtlasWorkoutState;
import com.ua.qualevel.core.workout.AtlasWorkoutStateCallback;
import com.ua.qualevel.core.workout.AtlasWorkoutUnit;
import com.ua.qualevel.core.workout.AtlasWorkoutUpdateStateCallback;
import com.ua.qualevel.core.workout.AtlasWorkoutVisitor;
import com.ua.belrefen.AtlasV2Constants;
import com.ua.belrefen.spec.AtlasV2CharacteristicSpec;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.FeatureNotSupportedException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The BLE GATT classes used here, such as BluetoothGattService, arrived in Android API level 18.
 */
@TargetApi(18)
public class AtlasV2WorkoutFeature extends BleFeature<Void> implements AtlasWorkoutInterface {

    /**
     * Set by setFileTransferInterface. While it is null, readWorkouts and readWorkoutSummaries
     * report a FileTransferException instead of downloading.
     */
    private AtlasFileTransferInterface fileTransferInterface;

    public AtlasV2WorkoutFeature(final BluetoothGattService service,
                                 final BleConnection connection,
                                 final Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        // Null, and the Void callback methods below do nothing, because results reach callers
        // through per-action callbacks instead.
        return null;
    }

    @Override
    public void setCallback(@Nullable Void aVoid) {
        // Intentionally leave blank.
    }

    @Override
    public void registerCallback(@NonNull Void aVoid) {
        // Intentionally leave blank.
    }

    @Override
    public void unregisterCallback() {
        // Intentionally leave blank.
    }

    public void setFileTransferInterface(AtlasFileTransferInterface fileTransferInterface){
        this.fileTransferInterface = fileTransferInterface;
    }

    /**
     * An unsupported characteristic becomes a logged error and a null return. Each caller below
     * checks for null and then sends nothing, so in that case its callback is never invoked.
     */
    @Override
    public BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        BluetoothGattCharacteristic  characteristic = null;
        try {
            characteristic = super.getCharacteristic(uuid);
        } catch (FeatureNotSupportedException e) {
            DeviceLog.error("Characteristic Not Supported", e);
        }
        return characteristic;
    }


    @Override
    public void readWorkoutState(@NonNull final AtlasWorkoutStateCallback callback) {

        BleConnectionCallback connectionCallback = new BleConnectionCallback() {
            @Override
            public void onRead(UUID uuid, byte[] data, int status) {
                // The state is decoded from the raw bytes on the BLE callback thread; only the
                // caller's callback is posted to mCallbackExecutor.
                final AtlasWorkoutState state = AtlasV2WorkoutUtil.getStateFromData(data);
                mCallbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onWorkoutStateRead(state);
                        }
                    }
                });
            }
        };

        readState(connectionCallback);
    }

    @Override
    public void readAutoStartState(@NonNull AtlasReadDebugWorkoutStateCallback callback) {
    }


    /**
     * Queues a read of the workout state characteristic; the response arrives in the given
     * callback's onRead.
     */
    private void readState(@NonNull BleConnectionCallback callback){
        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasV2CharacteristicSpec.ATLAS_V2_WORKOUT_STATE.uuid);
        if(characteristic != null) {
            BleAction action = BleAction.createReadAction(characteristic, AtlasV2Constants.ATLAS_FW_ACTION_TIMEOUT, callback);
            mConnection.sendBleAction(action);
        }
    }

    /* Writes the given state byte directly to the workout state characteristic. */
    public void updateWorkoutState(final int state, final AtlasWorkoutUpdateStateCallback callback) {

        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasV2CharacteristicSpec.ATLAS_V2_WORKOUT_STATE.uuid);
        if(characteristic != null) {
            // Only the low 8 bits of state are sent, so 258 goes out as 2.
            byte[] data = {(byte) state};
            characteristic.setValue(data);
            BleAction action = BleAction.createWriteAction(
                    characteristic,
                    AtlasV2Constants.ATLAS_FW_ACTION_TIMEOUT,
                    new BleConnectionCallback() {
                        @Override
                        public void onWrite(UUID uuid, byte[] data, int status) {
                            // The reported state comes from the written bytes and shadows the
                            // state parameter. Because it is a signed byte, 200 comes back as -56.
                            // Unlike start and stop, this callback runs directly on the BLE
                            // callback thread rather than through mCallbackExecutor, and it always
                            // gets a null error.
                            int state = data[0];
                            if(callback != null) {
                                callback.onWriteWorkoutState(state, null);
                            }
                        }
                    }
            );

            mConnection.sendBleAction(action);
        }
    }

    @Override
    public void startWorkout(AtlasWorkoutUnit unit, final AtlasWorkoutStateCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasV2CharacteristicSpec.ATLAS_V2_WORKOUT_STATE.uuid);
        if(characteristic != null) {
            // startWorkout sends the single byte 1 and stopWorkout sends 0; the unit argument is
            // not part of the payload.
            characteristic.setValue(new byte[] {1});
            BleAction action = BleAction.createWriteAction(
                    characteristic,
                    AtlasV2Constants.ATLAS_FW_ACTION_TIMEOUT,
                    new BleConnectionCallback() {
                        @Override
                        public void onWrite(UUID uuid, byte[] data, int status) {
                            // The write status is not passed on; the callback only learns that the
                            // write callback arrived.
                            mCallbackExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onWorkoutStarted();
                                    }
                                }
                            });
                        }
                    }
            );

            mConnection.sendBleAction(action);
        }
    }

    @Override
    public void stopWorkout(final AtlasWorkoutStateCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasV2CharacteristicSpec.ATLAS_V2_WORKOUT_STATE.uuid);
        if(characteristic != null) {
            characteristic.setValue(new byte[] {0});
            BleAction action = BleAction.createWriteAction(
                    characteristic,
                    AtlasV2Constants.ATLAS_FW_ACTION_TIMEOUT,
                    new BleConnectionCallback() {
                        @Override
                        public void onWrite(UUID uuid, byte[] data, int status) {
                            mCallbackExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onWorkoutStopped();
                                    }
                                }
                            });
                        }
                    }
            );

            mConnection.sendBleAction(action);
        }
    }


    @Override
    public void readWorkouts(@NonNull Date fromDate,
                             @NonNull final AtlasWorkoutVisitor workoutVisitor,
                             @NonNull final AtlasReadWorkoutCallback callback) {

        // Parsing and the visitor calls run on whichever thread delivers the download response.
        // Only the final success or error notice goes through mCallbackExecutor.
        readWorkoutFile(fromDate, workoutVisitor, callback, AtlasFileType.WORKOUT, new AtlasFileTransferCallback() {
            @Override
            public void onFileDownloadResponse(byte[] fileData, Exception exception) {
                if(exception != null){
                    errorDownloadingWorkout(exception, callback);
                } else {
                    // Success is posted only after parsing returns, so the visitor has received
                    // every parsed record before onWorkoutsRead(null).
                    parseWorkoutFromFile(fileData, workoutVisitor);
                    sendSuccessParsingWorkout(callback);
                }
            }
        });
    }

    @Override
    public void readWorkoutSummaries(@NonNull Date fromDate,
                                     @NonNull final AtlasWorkoutVisitor workoutVisitor,
                                     @NonNull final AtlasReadWorkoutCallback callback) {

        // Same flow as readWorkouts, but it requests the summary file type and reports through
        // onWorkoutSummariesRead.
        readWorkoutFile(fromDate, workoutVisitor, callback, AtlasFileType.WORKOUT_SUMMARY, new AtlasFileTransferCallback() {
            @Override
            public void onFileDownloadResponse(byte[] fileData, Exception exception) {
                if(exception != null){
                    errorDownloadingWorkoutSummaries(exception, callback);
                } else {
                    parseWorkoutSummariesFromFile(fileData, workoutVisitor);
                    sendSuccessParsingWorkoutSummaries(callback);
                }
            }
        });
    }

    private void readWorkoutFile(@NonNull Date fromDate,
                             @NonNull final AtlasWorkoutVisitor workoutVisitor,
                             @NonNull final AtlasReadWorkoutCallback callback,
                             AtlasFileType fileType,
                             AtlasFileTransferCallback fileTransferCallback) {

        // Without a callback there is nowhere to report, so the request is only logged and
        // dropped.
        if(callback == null){
            DeviceLog.error("Cannot read workouts without callback");
        } else {

            // Every missing input is appended to one message, so a single exception names all the
            // problems at once.
            StringBuilder errorString = new StringBuilder();
            if(fromDate == null){
                errorString.append("Must Specify From Date.");
            }
            if(workoutVisitor == null){
                errorString.append("Must specify workout Visitor.");
            }
            if(fileTransferInterface == null){
                errorString.append("No File Transfer Interface Set.");
            }

            if(errorString.length() != 0){

                FileTransferException e = new FileTransferException(errorString.toString());
                DeviceLog.error("Invalid state for Read Workouts", e);
                // The file type picks the callback method: any type other than WORKOUT is reported
                // through onWorkoutSummariesRead.
                if(fileType == AtlasFileType.WORKOUT){
                    errorDownloadingWorkout(e, callback);
                } else {
                    errorDownloadingWorkoutSummaries(e, callback);
                }

            } else {

                // fromDate is sent in whole seconds. Leftover milliseconds are dropped, and a
                // second count beyond int range wraps in the cast.
                int secondTimestamp = (int) (fromDate.getTime() / 1000);

                // The 5-byte header is one file type byte followed by the seconds as a
                // little-endian int. For example, a fromDate of 5,000 ms gives the type byte and
                // then 05 00 00 00.
                ByteBuffer buffer = ByteBuffer.allocate(AtlasV2Constants.ATLAS_V2_FILE_TRANSFER_HEADER_SIZE);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.put((byte) fileType.getValue());
                buffer.putInt(secondTimestamp);

                fileTransferInterface.downloadFile(buffer.array(), fileTransferCallback);
            }
        }
    }

    void parseWorkoutFromFile(byte[] workoutFile, final AtlasWorkoutVisitor workoutVisitor) {
        // Checks time series validity by default.
        parseWorkoutFromFile(workoutFile, workoutVisitor, true);
    }

    void parseWorkoutFromFile(byte[] workoutFile, final AtlasWorkoutVisitor workoutVisitor, boolean checkValidity) {

        DeviceLog.debug("Workout File: " + AtlasUtil.byteArrayToHexString(workoutFile));

        ByteBuffer fileBuffer = ByteBuffer.wrap(workoutFile);
        fileBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // Each pass handles one workout: the summary read returns a duration, which is handed to
        // the time series read. The loop ends only once the reads leave fewer than 16 bytes, so an
        // empty or too-short file produces no visitor calls.
        while (fileBuffer.remaining() >= AtlasV2Constants.ATLAS_V2_WORKOUT_SUMMARY_SIZE) {

            workoutVisitor.onBeginWorkoutParse();
            int duration = AtlasV2WorkoutUtil.readWorkoutSummary(fileBuffer, workoutVisitor);
            AtlasV2WorkoutUtil.readTimeSeriesData(fileBuffer, workoutVisitor, duration, checkValidity);
            workoutVisitor.onEndWorkoutParse();
        }
    }

    void parseWorkoutSummariesFromFile(byte[] workoutFile, AtlasWorkoutVisitor workoutVisitor) {

        DeviceLog.debug("Summary File: " + AtlasUtil.byteArrayToHexString(workoutFile));

        ByteBuffer fileBuffer = ByteBuffer.wrap(workoutFile);
        fileBuffer.order(ByteOrder.LITTLE_ENDIAN);

        while (fileBuffer.remaining() >= AtlasV2Constants.ATLAS_V2_WORKOUT_SUMMARY_SIZE) {
            workoutVisitor.onBeginWorkoutParse();
            // Only the summary is read on each pass; no time series read happens in between.
            AtlasV2WorkoutUtil.readWorkoutSummary(fileBuffer, workoutVisitor);
            workoutVisitor.onEndWorkoutParse();
        }
    }

    /**
     * The error and success helpers share one shape. Each posts to mCallbackExecutor and passes
     * the exception, or null for success, to onWorkoutsRead or onWorkoutSummariesRead.
     */
    private void errorDownloadingWorkout(final Exception e, final AtlasReadWorkoutCallback callback) {
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if(callback != null){
                    callback.onWorkoutsRead(e);
                }
            }
        });
    }

    private void errorDownloadingWorkoutSummaries(final Exception e, final AtlasReadWorkoutCallback callback) {
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if(callback != null){
                    callback.onWorkoutSummariesRead(e);
                }
            }
        });
    }

    private void sendSuccessParsingWorkout(final AtlasReadWorkoutCallback callback) {
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if(callback != null){
                    callback.onWorkoutsRead(null);
                }
            }
        });
    }

    private void sendSuccessParsingWorkoutSummaries(final AtlasReadWorkoutCallback callback) {
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if(callback != null){
                    callback.onWorkoutSummariesRead(null);
                }
            }
        });
    }
}
