/*
 * Links the jump-test callers to an Atlas V2 pod found among the DeviceManager's connections.
 * startRecording captures that connection, attaches jumpListener to the jump characteristic and
 * writes the start mode. Each notification is appended to airTimes until stopJumpTest or the pod's
 * end marker calls finishTest. finishTest closes the test once, averages a snapshot of the air
 * times, saves a JumpTest through AtlasJumpTestManager and posts the outcome on callbackExecutor.
 * The recording flag and airTimes are shared between the caller's thread and the notification
 * thread.
 */
package com.ua.qualevel.control.jumptest;

import android.bluetooth.BluetoothGattCharacteristic;

import com.ua.belrefen.AtlasV2Constants;
import com.ua.belrefen.common.AtlasV2Connection;
import com.ua.belrefen.spec.AtlasV2CharacteristicSpec;
import com.ua.belrefen.workout.AtlasV2WorkoutFeature;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineUtil;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.qualevel.core.workout.AtlasWorkoutUpdateStateCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

/**
 * Runs the jump test on the connected Atlas V2 pod: it puts the pod in jump-test mode, counts the
 * jumps the pod notifies (each a little-endian 16-bit air time in ms; 0xFFFF means the pod ended
 * the test) and puts the pod back in workout-inactive mode when the test stops. A test with jumps
 * is stored as a JumpTest (average air time in seconds, compared with the earlier tests).
 */
public class AtlasJumpTestControllerImpl implements AtlasJumpTestController {

    private static final int POD_FINISHED = 0xFFFF;

    private final DeviceManager deviceManager;
    private final Executor callbackExecutor;
    /**
     * Copy-on-write, so the executor can iterate while callbacks are registered or unregistered
     * from another thread without a ConcurrentModificationException.
     */
    private final List<AtlasJumpTestCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Guarded by its own monitor: filled on the notification thread, cleared in startRecording and
     * read in finishTest.
     */
    private final List<Integer> airTimes = new ArrayList<>();
    /**
     * Replaced with a snapshot at each finish, so during a test it still holds the previous test's
     * air times.
     */
    private List<Integer> lastAirTimes = new ArrayList<>();
    private AtlasV2Connection connection;
    private boolean recording;
    private Date testStart;

    public AtlasJumpTestControllerImpl(DeviceManager deviceManager, Executor callbackExecutor) {
        this.deviceManager = deviceManager;
        this.callbackExecutor = callbackExecutor;
        deviceManager.addConnectionListener(connectionListener);
    }

    @Override
    public void register(AtlasJumpTestCallback callback) {
        // Duplicate registration is ignored, so each callback hears each event once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void unregister(AtlasJumpTestCallback callback) {
        callbacks.remove(callback);
    }

    private AtlasV2Connection findConnection() {
        for (DeviceConnection deviceConnection : deviceManager.getConnections()) {
            if (deviceConnection instanceof AtlasV2Connection && deviceConnection.isConnected()) {
                return (AtlasV2Connection) deviceConnection;
            }
        }
        return null;
    }

    @Override
    public void startRecording() {
        if (recording) {
            return;
        }
        connection = findConnection();
        AtlasV2WorkoutFeature feature = connection == null ? null : connection.getFeature(AtlasV2WorkoutFeature.class);
        // A missing connection and a connection without the workout feature are both reported as
        // onDeviceDisconnected, posted on the executor.
        if (feature == null) {
            DeviceLog.error("Jump test cannot start: no connected shoe");
            postDisconnected();
            return;
        }
        // Cleared before recording is set, so a new test starts from an empty list.
        synchronized (airTimes) {
            airTimes.clear();
        }
        recording = true;
        testStart = new Date();
        BluetoothGattCharacteristic jumpCharacteristic = feature.getCharacteristic(AtlasV2CharacteristicSpec.ATLAS_V2_JUMP_DATA.uuid);
        if (jumpCharacteristic != null) {
            // The listener is registered before the enable-notification action is queued, so it is
            // in place when notifications start; without the characteristic no jumps reach
            // airTimes.
            connection.registerNotificationListener(jumpCharacteristic.getUuid(), jumpListener);
            connection.sendBleAction(BleAction.createEnableNotificationAction(jumpCharacteristic, AtlasV2Constants.ATLAS_FW_ACTION_TIMEOUT, null));
        }
        // The outcome of the mode write is only logged; callbacks hear nothing about it.
        feature.updateWorkoutState(AtlasV2Constants.JUMP_TEST_START_MODE, new AtlasWorkoutUpdateStateCallback() {
            @Override
            public void onWriteWorkoutState(int state, Exception exception) {
                DeviceLog.info("Jump test mode set: %s", state);
            }
        });
    }

    @Override
    public void stopJumpTest() {
        if (!recording) {
            return;
        }
        // finishTest runs first and clears recording, so jumpListener drops notifications that
        // arrive while the stop mode is written.
        finishTest();
        AtlasV2WorkoutFeature feature = connection == null ? null : connection.getFeature(AtlasV2WorkoutFeature.class);
        if (feature != null) {
            feature.updateWorkoutState(AtlasV2Constants.JUMP_TEST_STOP_MODE, null);
        }
    }

    private void finishTest() {
        // Testing and clearing under the lock lets only one of stopJumpTest and the end marker
        // report the test; the later caller returns here.
        synchronized (airTimes) {
            if (!recording) {
                return;
            }
            recording = false;
        }
        if (connection != null) {
            connection.unregisterNotificationListener(jumpListener);
        }
        final int count;
        long sum = 0;
        synchronized (airTimes) {
            lastAirTimes = new ArrayList<>(airTimes);
            count = airTimes.size();
            for (Integer airTime : airTimes) {
                sum += airTime;
            }
        }
        // A test with jumps reports its jump count; an empty test reports -1 and builds no
        // JumpTest. Example: air times 450, 500 and 550 ms give a sum of 1500, a count of 3, a
        // reason of 3 and an average of 1500 / 3 / 1000 = 0.5 s; the float cast keeps fractions,
        // so 1001 ms over 2 jumps gives 0.5005 s.
        final int reason = count == 0 ? -1 : count;
        final JumpTest jumpTest = count == 0 ? null : buildJumpTest(sum / (float) count / 1000f);
        // Every callback gets onJumpTestStopped before any gets onResultsCalculated, and both run
        // on callbackExecutor.
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (AtlasJumpTestCallback callback : callbacks) {
                    callback.onJumpTestStopped(reason);
                }
                if (jumpTest != null) {
                    for (AtlasJumpTestCallback callback : callbacks) {
                        callback.onResultsCalculated(jumpTest);
                    }
                }
            }
        });
    }

    private JumpTest buildJumpTest(float airTimeAverageSeconds) {
        AtlasJumpTestManager manager = AtlasJumpTestManager.getInstance();
        // The performance is computed against the tests saved so far, before this test is saved,
        // so it is not compared with itself.
        int performance = AtlasBaselineUtil.getPerformance(airTimeAverageSeconds, manager.getJumpTests()).value;
        JumpTest jumpTest = new JumpTest(testStart, new Date(), airTimeAverageSeconds, performance);
        manager.saveJumpTest(jumpTest);
        return jumpTest;
    }

    @Override
    public void setSelfAssessment(int fatigueRating) {
    }

    @Override
    public void clearSelfAssessmentData() {
    }

    @Override
    public List<Integer> getLastAirTimes() {
        // Returns a copy, so callers cannot change the stored list.
        return new ArrayList<>(lastAirTimes);
    }

    private final BleConnectionCallback jumpListener = new BleConnectionCallback() {
        @Override
        public void onNotify(UUID uuid, byte[] data) {
            // Notifications after the test has ended, or shorter than two bytes, are dropped;
            // bytes past the second are ignored.
            if (!recording || data == null || data.length < 2) {
                return;
            }
            // Little-endian 16-bit decode; masking with 0xFF stops Java's signed bytes from
            // sign-extending. Example: bytes 0xF4, 0x01 give 0x01F4 = 500 ms.
            int airTime = (data[0] & 0xFF) | ((data[1] & 0xFF) << 8);
            if (airTime == POD_FINISHED) {
                // The end marker closes the test through finishTest and is not stored as a jump.
                finishTest();
                return;
            }
            synchronized (airTimes) {
                airTimes.add(airTime);
            }
            // onJumpReceived carries no value; the air times become readable through
            // getLastAirTimes only after the test finishes.
            callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (AtlasJumpTestCallback callback : callbacks) {
                        callback.onJumpReceived();
                    }
                }
            });
        }
    };

    private void postDisconnected() {
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (AtlasJumpTestCallback callback : callbacks) {
                    callback.onDeviceDisconnected();
                }
            }
        });
    }

    private final DeviceCallback connectionListener = new DeviceCallback() {
        @Override
        public void onStatusChanged(DeviceConnection deviceConnection, int statusCode, DeviceCallbackException e) {
            // Only AtlasV2Connection changes are forwarded; unlike the other events, these
            // callbacks run directly on the thread that delivers the status, not on
            // callbackExecutor.
            if (!(deviceConnection instanceof AtlasV2Connection)) {
                return;
            }
            // Connected maps to onDeviceConnected; disconnected, connection lost and Bluetooth off
            // all map to onDeviceDisconnected; any other status is ignored.
            if (statusCode == DeviceConnection.STATUS_CONNECTED) {
                for (AtlasJumpTestCallback callback : callbacks) {
                    callback.onDeviceConnected();
                }
            } else if (statusCode == DeviceConnection.STATUS_DISCONNECTED
                    || statusCode == DeviceConnection.STATUS_CONNECTION_LOST
                    || statusCode == DeviceConnection.STATUS_BLUETOOTH_OFF) {
                for (AtlasJumpTestCallback callback : callbacks) {
                    callback.onDeviceDisconnected();
                }
            }
        }

        @Override
        public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e) {
        }
    };
}
