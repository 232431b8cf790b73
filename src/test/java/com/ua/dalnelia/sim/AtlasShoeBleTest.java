package com.ua.dalnelia.sim;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.ua.belrefen.common.AtlasV2Device;
import com.ua.belrefen.common.AtlasV2Module;
import com.ua.belrefen.deviceinfo.AtlasV2DeviceInfoFeature;
import com.ua.belrefen.workout.AtlasV2WorkoutFeature;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.Provider;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoSerialNumberCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.qualevel.control.jumptest.AtlasJumpTestCallback;
import com.ua.qualevel.control.jumptest.AtlasJumpTestControllerImpl;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoReadLifeStatsCallback;
import com.ua.qualevel.core.workout.AtlasReadWorkoutCallback;
import com.ua.qualevel.core.workout.AtlasWorkoutVisitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shoe libraries against the simulated pod, through the platform's (shadowed) BluetoothGatt:
 * connect, discover, read device info and life stats, download and parse workouts, run a jump test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AtlasShoeBleTest {

    private SimulatedAtlasShoe shoe;
    private DeviceManager deviceManager;
    private BluetoothManager bluetoothManager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetoothManager.getAdapter()).setEnabled(true);
        shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:33:44:55", "SN123", "1.1.10");
        shoe.setLifeStats(12345, 67000, 5000);
        shoe.addWorkout(1500000000L, 23, true, true,
                new SimulatedAtlasShoe.Row(250, 7, 700, 1200),
                new SimulatedAtlasShoe.Row(260, 7, 720, 1210),
                new SimulatedAtlasShoe.Row(250, 7, 700, 1200),
                new SimulatedAtlasShoe.Row(240, 8, 690, 1220),
                new SimulatedAtlasShoe.Row(250, 3, 700, 1200));
        deviceManager = new DeviceManager(app, new Provider.MainThreadExecutor());
        deviceManager.addModule(new AtlasV2Module());
    }

    private void attachShoe() {
        BluetoothGatt gatt = shadowOf(bluetoothManager.getAdapter().getRemoteDevice(shoe.getAddress()))
                .getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        for (BluetoothGattService service : shoe.getServices()) {
            shadowGatt.addDiscoverableService(service);
        }
        shadowGatt.setGattCallback(shoe.wrap(gatt, shadowGatt.getGattCallback()));
        shadowGatt.notifyConnection(shoe.getAddress());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void readsInfoStatsAndWorkouts() {
        final List<String> results = new ArrayList<>();
        final List<Long> distances = new ArrayList<>();
        final Exception[] readError = {new Exception("not read")};
        deviceManager.connect(new AtlasV2Device(shoe.getName(), shoe.getAddress()), false, new DeviceCallback() {
            @Override
            public void onStatusChanged(DeviceConnection connection, int statusCode, DeviceCallbackException e) {
                if (statusCode == DeviceConnection.STATUS_CONNECTED) {
                    connection.discoverFeatures();
                }
            }

            @Override
            public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException e) {
                connection.getFeature(BleDeviceInfo.class).getSerialNumber(new DeviceInfoSerialNumberCallback() {
                    @Override
                    public void onSerialNumberRead(String serialNumber) {
                        results.add(serialNumber);
                    }
                });
                connection.getFeature(AtlasV2DeviceInfoFeature.class).readShoeLifeStats(new AtlasDeviceInfoReadLifeStatsCallback() {
                    @Override
                    public void onReadLifeStats(AtlasLifeStats stats) {
                        results.add(stats.getLifetimeSteps() + "/" + stats.getLifetimeDistance());
                    }
                });
                connection.getFeature(AtlasV2WorkoutFeature.class).readWorkouts(new Date(0), new DistanceVisitor(distances),
                        new AtlasReadWorkoutCallback() {
                            @Override
                            public void onWorkoutsRead(Exception exception) {
                                readError[0] = exception;
                            }

                            @Override
                            public void onWorkoutSummariesRead(Exception exception) {
                            }
                        });
            }
        });
        attachShoe();

        assertEquals("SN123", results.get(0));
        assertEquals("12345/67000", results.get(1));
        assertNull(readError[0]);
        // Summary distance, then the cumulative distance of each of the five rows, in mm.
        assertEquals(6, distances.size());
        assertEquals(38630L, (long) distances.get(0));
        assertEquals(38630L, (long) distances.get(5));
    }

    @Test
    public void runsJumpTest() {
        deviceManager.connect(new AtlasV2Device(shoe.getName(), shoe.getAddress()), false, new DeviceCallback() {
            @Override
            public void onStatusChanged(DeviceConnection connection, int statusCode, DeviceCallbackException e) {
                if (statusCode == DeviceConnection.STATUS_CONNECTED) {
                    connection.discoverFeatures();
                }
            }

            @Override
            public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException e) {
            }
        });
        attachShoe();

        final List<String> events = new ArrayList<>();
        AtlasJumpTestControllerImpl controller = new AtlasJumpTestControllerImpl(deviceManager, new Provider.MainThreadExecutor());
        controller.register(new AtlasJumpTestCallback() {
            public void onDeviceConnected() {
            }

            public void onDeviceDisconnected() {
                events.add("disconnected");
            }

            public void onJumpReceived() {
                events.add("jump");
            }

            public void onJumpTestStopped(int reason) {
                events.add("stopped " + reason);
            }

            public void onResultsCalculated(JumpTest jumpTest) {
                events.add("score " + Math.round(jumpTest.getAirTimeAverage() * 1000));
            }
        });
        controller.startRecording();
        ShadowLooper.idleMainLooper();
        assertEquals(3, shoe.getWorkoutState());

        shoe.sendJump(440);
        shoe.sendJump(460);
        shoe.sendJump(-1);
        ShadowLooper.idleMainLooper();
        assertEquals("[jump, jump, stopped 2, score 450]", events.toString());
    }

    private static class DistanceVisitor implements AtlasWorkoutVisitor {
        private final List<Long> distances;

        DistanceVisitor(List<Long> distances) {
            this.distances = distances;
        }

        public void onBeginWorkoutParse() {
        }

        public void onReadStartTime(long startTime) {
        }

        public void onReadTotalDuration(int duration) {
        }

        public void onReadTotalDistance(long distance) {
            distances.add(distance);
        }

        public void onReadTotalStrideCount(int strides) {
        }

        public void onReadCalibrationFactor(int factor) {
        }

        public void onReadAutoStarted(boolean isAutoStarted) {
        }

        public void onReadAutoStopped(boolean isAutoStopped) {
        }

        public void onReadDistanceTimeSeries(int time, long distance) {
            distances.add(distance);
        }

        public void onReadCadenceTimeSeries(int time, int cadence) {
        }

        public void onReadSpeedTimeSeries(int time, int speed) {
        }

        public void onReadGroundContactTimeSeries(int time, int groundContact) {
        }

        public void onReadStrideLengthTimeSeries(int time, int strideLength) {
        }

        public void onReadStridesTimeSeries(int time, int strides) {
        }

        public void onEndWorkoutParse() {
        }
    }
}
