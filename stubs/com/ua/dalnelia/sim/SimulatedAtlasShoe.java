// Stand-in for an Atlas V2 shoe pod ("UA Footpod"), the BLE device that can't be had here: it holds the pod's
// GATT services and values and answers the app's writes as the pod's protocol does (workout state, clock,
// stored-workout downloads, jump-test jumps). wrap() sits between a (shadowed) BluetoothGatt and the app's
// callback, so the app's real GATT code drives it.
package com.ua.dalnelia.sim;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SimulatedAtlasShoe {

    public static final String NAME_PREFIX = "UA Footpod ";

    static final UUID DIS_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    static final UUID DIS_SERIAL = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    static final UUID DIS_FIRMWARE = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    static final UUID ATLAS_SERVICE = UUID.fromString("7a1c0001-3f6b-4c1e-9b52-0d4e8a6f1c30");
    static final UUID WORKOUT_STATE = UUID.fromString("7a1c0002-3f6b-4c1e-9b52-0d4e8a6f1c30");
    static final UUID LIFE_STATS = UUID.fromString("7a1c0003-3f6b-4c1e-9b52-0d4e8a6f1c30");
    static final UUID DATE_TIME = UUID.fromString("7a1c0004-3f6b-4c1e-9b52-0d4e8a6f1c30");
    static final UUID FILE_CONTROL = UUID.fromString("7a1c0005-3f6b-4c1e-9b52-0d4e8a6f1c30");
    static final UUID FILE_DATA = UUID.fromString("7a1c0006-3f6b-4c1e-9b52-0d4e8a6f1c30");
    static final UUID JUMP_DATA = UUID.fromString("7a1c0007-3f6b-4c1e-9b52-0d4e8a6f1c30");

    static final int FILE_WORKOUT = 2;
    static final int PACKET_DATA_SIZE = 18;

    /** One row of a workout's time series: five seconds of running. */
    public static class Row {
        final int groundContactMs;
        final int strides;
        final int strideTimeMs;
        final int strideLengthMm;

        public Row(int groundContactMs, int strides, int strideTimeMs, int strideLengthMm) {
            this.groundContactMs = groundContactMs;
            this.strides = strides;
            this.strideTimeMs = strideTimeMs;
            this.strideLengthMm = strideLengthMm;
        }
    }

    private static class StoredWorkout {
        final long startSeconds;
        final byte[] summary;
        final byte[] timeSeries;

        StoredWorkout(long startSeconds, byte[] summary, byte[] timeSeries) {
            this.startSeconds = startSeconds;
            this.summary = summary;
            this.timeSeries = timeSeries;
        }
    }

    private final String name;
    private final String address;
    private final BluetoothGattService deviceInfoService;
    private final BluetoothGattService atlasService;
    private final List<StoredWorkout> workouts = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private int clockSeconds;
    private int workoutState;

    public SimulatedAtlasShoe(String shortId, String address, String serialNumber, String firmwareRevision) {
        this.name = NAME_PREFIX + shortId;
        this.address = address;

        deviceInfoService = new BluetoothGattService(DIS_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        deviceInfoService.addCharacteristic(characteristic(DIS_SERIAL, BluetoothGattCharacteristic.PROPERTY_READ,
                serialNumber.getBytes(Charset.forName("UTF-8"))));
        deviceInfoService.addCharacteristic(characteristic(DIS_FIRMWARE, BluetoothGattCharacteristic.PROPERTY_READ,
                firmwareRevision.getBytes(Charset.forName("UTF-8"))));

        atlasService = new BluetoothGattService(ATLAS_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int readWrite = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE;
        atlasService.addCharacteristic(characteristic(WORKOUT_STATE, readWrite, new byte[]{0}));
        atlasService.addCharacteristic(characteristic(LIFE_STATS, BluetoothGattCharacteristic.PROPERTY_READ, new byte[15]));
        atlasService.addCharacteristic(characteristic(DATE_TIME, readWrite, new byte[4]));
        atlasService.addCharacteristic(characteristic(FILE_CONTROL,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE, new byte[0]));
        atlasService.addCharacteristic(characteristic(FILE_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[0]));
        atlasService.addCharacteristic(characteristic(JUMP_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[0]));
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        characteristic.setValue(value);
        return characteristic;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public List<BluetoothGattService> getServices() {
        return Arrays.asList(deviceInfoService, atlasService);
    }

    public int getWorkoutState() {
        return workoutState;
    }

    public int getClockSeconds() {
        return clockSeconds;
    }

    /** Life stats as the pod keeps them: lifetime steps, lifetime and workout distance in meters. */
    public void setLifeStats(long lifetimeSteps, long lifetimeDistanceMeters, long workoutDistanceMeters) {
        atlasService.getCharacteristic(LIFE_STATS).setValue(ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int) lifetimeSteps).putInt((int) lifetimeDistanceMeters).putInt((int) workoutDistanceMeters)
                .array());
    }

    /** Stores a workout as the pod records it: a 16-byte summary and one row per five seconds. */
    public void addWorkout(long startSeconds, int durationSeconds, boolean autoStarted, boolean autoStopped, Row... rows) {
        long distanceMm = 0;
        int strides = 0;
        ByteArrayOutputStream series = new ByteArrayOutputStream();
        series.write(rows.length & 0xFF);
        series.write((rows.length >> 8) & 0xFF);
        series.write((rows.length >> 16) & 0xFF);
        for (Row row : rows) {
            int strideTime = row.strideTimeMs / 5;
            int strideLength = row.strideLengthMm / 2;
            series.write((row.groundContactMs / 5) & 0xFF);
            series.write((row.strides & 0x0F) | ((strideTime & 0x0F) << 4));
            series.write(((strideTime >> 4) & 0x1F) | ((strideLength & 0x07) << 5));
            series.write((strideLength >> 3) & 0xFF);
            distanceMm += (long) (strideLength * 2) * row.strides;
            strides += row.strides;
        }
        byte flags = (byte) ((autoStarted ? 1 : 0) | (autoStopped ? 2 : 0));
        byte[] summary = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int) startSeconds)
                .putInt((int) (distanceMm / 10))
                .putShort((short) durationSeconds)
                .putShort((short) strides)
                .put((byte) 100)
                .put(flags)
                .putShort((short) 0)
                .array();
        workouts.add(new StoredWorkout(startSeconds, summary, series.toByteArray()));
    }

    /** Sends one jump of the running jump test; -1 tells the app the pod ended the test. */
    public void sendJump(int airTimeMs) {
        int value = airTimeMs < 0 ? 0xFFFF : airTimeMs;
        if (airTimeMs < 0) {
            workoutState = 0;
            atlasService.getCharacteristic(WORKOUT_STATE).setValue(new byte[]{0});
        }
        notifyApp(atlasService.getCharacteristic(JUMP_DATA), new byte[]{(byte) value, (byte) (value >> 8)});
    }

    /**
     * This calls the app's callback at once, on the caller's thread, whether or not the app
     * enabled notifications by writing the CCCD descriptor. A real BLE peripheral sends
     * notifications only once they are enabled, and Android delivers them on a binder thread.
     */
    private void notifyApp(BluetoothGattCharacteristic characteristic, byte[] value) {
        characteristic.setValue(value);
        if (appCallback != null) {
            appCallback.onCharacteristicChanged(gatt, characteristic);
        }
    }

    private void onWritten(UUID uuid, byte[] value) {
        if (value == null) {
            return;
        }
        if (WORKOUT_STATE.equals(uuid) && value.length > 0) {
            workoutState = value[0];
        } else if (DATE_TIME.equals(uuid) && value.length >= 4) {
            clockSeconds = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getInt();
        } else if (FILE_CONTROL.equals(uuid) && value.length >= 5) {
            ByteBuffer request = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
            int fileType = request.get();
            long since = request.getInt() & 0xFFFFFFFFL;
            sendFile(fileType, since);
        }
    }

    private void sendFile(int fileType, long sinceSeconds) {
        BluetoothGattCharacteristic control = atlasService.getCharacteristic(FILE_CONTROL);
        if (workoutState == 1) {
            notifyApp(control, new byte[]{5});
            return;
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (StoredWorkout workout : workouts) {
            if (workout.startSeconds >= sinceSeconds) {
                file.write(workout.summary, 0, workout.summary.length);
                if (fileType == FILE_WORKOUT) {
                    file.write(workout.timeSeries, 0, workout.timeSeries.length);
                }
            }
        }
        byte[] data = file.toByteArray();
        notifyApp(control, ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0).putInt(data.length).array());
        BluetoothGattCharacteristic dataCharacteristic = atlasService.getCharacteristic(FILE_DATA);
        for (int index = 0, offset = 0; offset < data.length; index++, offset += PACKET_DATA_SIZE) {
            int length = Math.min(PACKET_DATA_SIZE, data.length - offset);
            byte[] packet = new byte[2 + length];
            packet[0] = (byte) index;
            packet[1] = (byte) (index >> 8);
            System.arraycopy(data, offset, packet, 2, length);
            notifyApp(dataCharacteristic, packet);
        }
    }

    /** Replaces the app's callback on the BluetoothGatt: the pod answers each write after the app hears it done. */
    public BluetoothGattCallback wrap(final BluetoothGatt bluetoothGatt, final BluetoothGattCallback callback) {
        this.gatt = bluetoothGatt;
        this.appCallback = callback;
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                callback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                callback.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                callback.onCharacteristicRead(g, characteristic, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] written = characteristic.getValue() == null ? null : characteristic.getValue().clone();
                callback.onCharacteristicWrite(g, characteristic, status);
                onWritten(characteristic.getUuid(), written);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                callback.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
                callback.onCharacteristicChanged(g, characteristic);
            }
        };
    }
}
