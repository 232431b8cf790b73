/*
 * Reconnects to a shoe device passed in the launching intent, shows a searching screen with a
 * spinning countdown ring, and finishes the post-firmware-update steps once features are
 * discovered. The connection callbacks drive the flow: a connected status starts feature
 * discovery, and onFeaturesDiscovered starts device-info reads and, unless a V1 device is in
 * updater mode, a clock write. Each of these chains counts down a shared CountDownLatch. A
 * background task waits on that latch and then either opens the gear screen for a new device or
 * returns the firmware version to the caller. A 45-second timer, which counts only while the
 * activity is resumed, switches the screen to a not-found state with a retry button.
 */
package com.ua.qualevel.ui.oobe;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ua.qualevel.common.AtlasConnection;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoReadLifeStatsCallback;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoWriteDateTimeCallback;
import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.UaCountDownRing;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearActivity;
import com.ua.belrefen.common.AtlasV2Connection;
import com.ua.belrefen.deviceinfo.AtlasV2DeviceInfoFeature;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoFirmwareRevisionCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoSerialNumberCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.dalnelia.ui.TimedEventCallback;
import com.ua.dalnelia.ui.TimedEventController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AtlasDeviceReconnectActivity extends AppCompatActivity implements DeviceCallback {
    /**
     * Keys used both for the launch extras and for saved state; onCreate needs DEVICE and
     * IS_NEW_DEVICE and throws without them. FIRMWARE_UPDATE keys the firmware version in the
     * result intent.
     */
    public static final String DEVICE = "device";
    public static final String IS_NEW_DEVICE = "isNewDevice";
    public static final String FIRMWARE_UPDATE = "firmwareUpdateVersion";

    /**
     * Time to wait to search for the device in milliseconds.
     */
    private static final long CONNECTION_TIMEOUT = 45000;

    /**
     * Request-code constants; 0x400 (1024) is the code this activity passes when it starts the
     * gear screen for a new device.
     */
    public static final int PAIRING_UPDATE_FIRMWARE_RECONNECT_CODE_EXISTING = 0x3FF;
    public static final int PAIRING_UPDATE_FIRMWARE_RECONNECT_CODE_NEW = 0x400;

    /**
     * Set once in onCreate from the extras or the saved state, and written back in
     * onSaveInstanceState.
     */
    private Device device;
    private ImageView cancelIcon;
    private UaCountDownRing uaCountdownRing;
    private ImageView mainImage;
    private Button retryButton;
    private TextView title;
    private TextView subTitle;
    private TextView caption;
    /**
     * Counts down CONNECTION_TIMEOUT, then shows the not-found layout. It is started and paused at
     * once in onCreate, so the count only begins in onResume.
     */
    private TimedEventController timer;
    /**
     * The connection from the latest tryConnection call; each retry replaces it. It is used to
     * detach this callback in onDestroy and to disconnect when the user confirms exit.
     */
    private DeviceConnection connection;
    /**
     * Spins the ring through radarAnimationListener, which is attached in onResume and detached in
     * onPause.
     */
    private ValueAnimator rotationAnimation = AtlasOobeAnimationUtil.getRotationAnimation();
    private AlertDialog dialog;
    /**
     * Ensures startGearActivity launches the gear screen at most once per instance; nothing here
     * resets it and it is not saved.
     */
    private boolean gearActivityStarted;
    private boolean isNewDevice;
    /**
     * Set by a finishing step to the number of callbacks that must report before completion: 1 for
     * a V1 device in updater mode (firmware revision only), 2 otherwise (firmware revision plus
     * date-time write).
     */
    private CountDownLatch countDownLatch;
    /**
     * Standard device-info feature taken in onFeaturesDiscovered; the life-stats and serial-number
     * callbacks skip their next read while it is null.
     */
    @Nullable
    private BleDeviceInfo bleDeviceInfo;
    /**
     * Firmware revision read after reconnecting; it is stored by the revision callback and
     * returned under FIRMWARE_UPDATE.
     */
    @Nullable
    private String updatedFwVersion;

    private ValueAnimator.AnimatorUpdateListener radarAnimationListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            if (uaCountdownRing != null) {
                // The rotation animation yields floats, which become the ring's angle on each
                // frame.
                float animatedValue = (float) animation.getAnimatedValue();
                uaCountdownRing.setRotationAngle(animatedValue);
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_device_reconnect);
        findViewById(R.id.reconnect_root_layout)
                .setBackground(AppCompatResources.getDrawable(this, R.drawable.splash_vector_bg));

        Bundle bundle;
        // A recreated activity reads the two keys that onSaveInstanceState wrote, and a fresh
        // start reads the launching intent's extras.
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }
        if (bundle != null
                && bundle.containsKey(DEVICE)
                && bundle.containsKey(IS_NEW_DEVICE)) {
            device = bundle.getParcelable(DEVICE);
            isNewDevice = bundle.getBoolean(IS_NEW_DEVICE);
        } else {
            throw new IllegalStateException("Device must be passed into activity");
        }

        cancelIcon = (ImageView) findViewById(R.id.atlas_oobe_fw_reconnect_cancel);
        mainImage = (ImageView) findViewById(R.id.atlas_oobe_fw_reconnect_image);
        uaCountdownRing = (UaCountDownRing) findViewById(R.id.countdown_ring);
        // Ring gradient colours, given as ARGB ints.
        uaCountdownRing.setShaderFactory(UaCountDownRingUtil.getFadingShaderFactory(0xFFDC001C, 0xFFFF2A00));

        retryButton = (Button) findViewById(R.id.atlas_oobe_fw_reconnect_bottom_button);
        title = (TextView) findViewById(R.id.atlas_oobe_fw_reconnect_title);
        title.setTypeface(AtlasFontHelper.getInstance().getXlTypeface(this));
        subTitle = (TextView) findViewById(R.id.atlas_oobe_fw_reconnect_subtitle);
        subTitle.setTypeface(AtlasFontHelper.getInstance().getRegularTypeface(this));
        caption = (TextView) findViewById(R.id.atlas_oobe_fw_reconnect_image_caption);
        caption.setTypeface(AtlasFontHelper.getInstance().getRegularTypeface(this));
        timer = new TimedEventController();
        // The timeout only swaps to the error layout; it does not disconnect or remove the
        // callback.
        timer.startTimer(CONNECTION_TIMEOUT, new TimedEventCallback() {
            @Override
            public void timerEventTriggered() {
                displayNotFound();
            }
        });
        // Paused right away so the 45 s budget is spent only while the activity is resumed.
        timer.pauseTimer();

        // The first attempt starts without a tap; retryButton only fills the View parameter.
        tryConnection(retryButton);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(DEVICE, device);
        outState.putBoolean(IS_NEW_DEVICE, isNewDevice);
    }

    /**
     * Error layout: hides the caption and ring and shows the cancel icon and retry button.
     * displaySearching flips these same four views the other way.
     */
    private void displayNotFound() {
        title.setText(R.string.ua_devices_atlas_fota_connection_error_title);
        subTitle.setText(R.string.ua_devices_atlas_fota_connection_error_description);
        mainImage.setImageDrawable(AppCompatResources.getDrawable(mainImage.getContext(), R.drawable.connection_error));
        caption.setVisibility(View.GONE);
        cancelIcon.setVisibility(View.VISIBLE);
        uaCountdownRing.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
    }

    private void displaySearching() {
        title.setText(R.string.ua_devices_atlas_oobe_carousel_move_shoe_title);
        subTitle.setText(R.string.ua_devices_atlas_oobe_carousel_move_shoe_description);
        mainImage.setImageDrawable(AppCompatResources.getDrawable(mainImage.getContext(), R.drawable.move_shoe));
        caption.setVisibility(View.VISIBLE);
        cancelIcon.setVisibility(View.GONE);
        uaCountdownRing.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the timeout and restarts the ring spin; onPause undoes both, so a paused screen
        // neither times out nor animates.
        timer.resumeTimer();
        rotationAnimation.addUpdateListener(radarAnimationListener);
        rotationAnimation.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        timer.pauseTimer();
        rotationAnimation.cancel();
        rotationAnimation.removeUpdateListener(radarAnimationListener);
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity as the connection callback so later events don't reach a
        // destroyed screen; the connection itself is not closed here.
        if (connection != null) {
            connection.removeCallback(this);
        }
        super.onDestroy();
    }

    /**
     * Shows the searching layout and asks the device manager to connect with this activity as
     * callback; the returned connection replaces any earlier one.
     */
    public void tryConnection(View v) {
        displaySearching();
        connection = AtlasUiManager.getDeviceManager().connect(device, true, this);
    }

    /**
     * Builds the exit confirmation once and reuses it; dialogListener handles both buttons.
     */
    public void exitActivity(View v) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle("Are you sure you want to exit?")
                    .setMessage("Your shoes are not connected.")
                    .setPositiveButton(R.string.ua_devices_atlas_fota_skip_resume_button_title,
                            dialogListener)
                    .setNegativeButton(R.string.exit_text, dialogListener)
                    .create();
        }
        dialog.show();
    }

    @Override
    public void onStatusChanged(DeviceConnection deviceConnection, int statusCode, DeviceCallbackException e) {
        // Only STATUS_CONNECTED moves the flow forward, by starting feature discovery. The other
        // cases record analytics and change no screen state.
        switch (statusCode) {
            case DeviceConnection.STATUS_DISCONNECTED:
            case DeviceConnection.STATUS_CONNECTION_LOST: {
                // The exception is parsed into a status code, which is then mapped to the
                // analytics label.
                int status = AtlasAnalyticsUtil.parseCallbackExceptionStatus(e);
                String label = AtlasAnalyticsUtil.getLabelForStatus(status);
                AtlasAnalyticsUtil.trackActionAnalytics(this, "disconnect", "atlas_oobe", label);
                break;
            }
            case DeviceConnection.STATUS_CONNECTED:
                AtlasAnalyticsUtil.trackActionAnalytics(this, "connected", "atlas_oobe", null);
                // Discovery reports back through onFeaturesDiscovered on this same callback.
                deviceConnection.discoverFeatures();
                break;
            case DeviceConnection.STATUS_BLUETOOTH_OFF:
                AtlasAnalyticsUtil.trackActionAnalytics(this, "disconnect", "atlas_oobe", "bluetooth_off");
                break;
            case DeviceConnection.STATUS_TIMEOUT:
                AtlasAnalyticsUtil.trackActionAnalytics(this, "disconnect", "atlas_oobe", "timeout");
                break;
            default:
                break;
        }
    }

    @Override
    public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e) {
        // A discovery failure detaches this callback and shows the not-found screen, so only the
        // retry button can start over.
        if (e != null) {
            deviceConnection.removeCallback(this);
            displayNotFound();
            return;
        }
        bleDeviceInfo = deviceConnection.getFeature(BleDeviceInfo.class);
        // The finishing step is chosen by connection class; each one sets countDownLatch and fires
        // its reads.
        if (deviceConnection instanceof AtlasConnection) {
            attemptV1FotaFinishingSteps(deviceConnection);
        } else if (deviceConnection instanceof AtlasV2Connection) {
            attemptV2FotaFinishingSteps(deviceConnection);
        }

        // Detaching here does not stop the device-info callbacks, which are separate objects and
        // still report to the latch.
        deviceConnection.removeCallback(this);

        waitForCompletion();
    }

    /**
     * Waits off the main thread; onPostExecute then runs completeConnection on the main thread.
     */
    private void waitForCompletion() {
        CountdownWaitTask waitTask = new CountdownWaitTask();
        waitTask.execute(countDownLatch);
    }

    /**
     * Returns true only when the await ends normally; an interrupt logs an error and returns
     * false, so completion does not run.
     */
    private class CountdownWaitTask extends AsyncTask<CountDownLatch, Void, Boolean> {

        @Override
        protected Boolean doInBackground(CountDownLatch... latches) {
            // An empty argument list returns false; otherwise it awaits the countDownLatch field.
            if (latches.length == 0) {
                return false;
            } else {
                try {
                    countDownLatch.await();
                    return true;
                } catch (InterruptedException e) {
                    DeviceLog.error("Final FOTA Pod Updates interrupted", e);
                    return false;
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean latchCompleted) {
            if (latchCompleted) {
                completeConnection();
            }
        }
    }

    /**
     * A new device goes on to the gear screen; an existing one returns RESULT_OK with the firmware
     * version.
     */
    private void completeConnection() {
        if (isNewDevice) {
            startGearActivity();
        } else {
            finishReconnect();
        }
    }

    /**
     * Runs only when the device exposes AtlasDeviceInfoFeature. Outside updater mode the latch is
     * 2: the date-time write releases one count, and the revision read at the end of the
     * life-stats, serial-number, revision chain releases the other.
     */
    private void attemptV1FotaFinishingSteps(DeviceConnection deviceConnection) {
        AtlasDeviceInfoFeature atlasDeviceInfoFeature = deviceConnection.getFeature(AtlasDeviceInfoFeature.class);
        if (atlasDeviceInfoFeature != null) {
            AtlasConnection atlasConnection = (AtlasConnection) deviceConnection;
            if (atlasConnection.isInUpdaterMode()) {
                // If we are in updater mode we can only get the version.
                countDownLatch = new CountDownLatch(1);
                bleDeviceInfo.getFirmwareRevision(deviceInfoFirmwareRevisionCallback);
            } else {
                countDownLatch = new CountDownLatch(2);

                atlasDeviceInfoFeature.readShoeLifeStats(atlasDeviceInfoReadLifeStatsCallback);
                // Converts to whole seconds as an int: 1,700,000,000,123 ms divided by 1,000 gives
                // 1,700,000,000, which is below Integer.MAX_VALUE (2,147,483,647).
                atlasDeviceInfoFeature.writeDateTime(atlasDeviceInfoWriteDateTimeCallback, (int) (System.currentTimeMillis() / TimeUnit.SECONDS.toMillis(1)));
            }
        }
    }

    private void attemptV2FotaFinishingSteps(DeviceConnection deviceConnection) {
        // Same count and chain as V1 outside updater mode; the V2 feature takes the time before
        // the callback.
        countDownLatch = new CountDownLatch(2);
        AtlasV2DeviceInfoFeature feature = deviceConnection.getFeature(AtlasV2DeviceInfoFeature.class);
        feature.readShoeLifeStats(atlasDeviceInfoReadLifeStatsCallback);
        feature.writeDateTime((int) (System.currentTimeMillis() / TimeUnit.SECONDS.toMillis(1)), atlasDeviceInfoWriteDateTimeCallback);
    }

    /**
     * The flag makes repeated completion calls harmless; the result returns in onActivityResult.
     */
    public void startGearActivity() {
        if (!gearActivityStarted) {
            gearActivityStarted = true;
            Intent intent = new Intent(this, AtlasOobeGearActivity.class);
            startActivityForResult(intent, PAIRING_UPDATE_FIRMWARE_RECONNECT_CODE_NEW);
        }
    }

    private void finishReconnect() {
        // Returns the version read by the revision callback to the caller and closes this screen.
        Intent intent = new Intent();
        intent.putExtra(FIRMWARE_UPDATE, updatedFwVersion);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-cancelled result, for any request code, is passed up without its data intent and
        // closes this screen. A cancel keeps the user here.
        if (resultCode != RESULT_CANCELED) {
            setResult(resultCode);
            finish();
        }
    }

    private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    break;
                // Only the negative button leaves: it drops the connection and then reports
                // RESULT_CANCELED.
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    if (connection != null) {
                        connection.disconnect();
                    }
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Last link of every chain: stores the revision in the pairing cache and in updatedFwVersion,
     * then releases one latch count.
     */
    private DeviceInfoFirmwareRevisionCallback deviceInfoFirmwareRevisionCallback = new DeviceInfoFirmwareRevisionCallback() {
        @Override
        public void onFirmwareRevisionRead(String s) {
            AtlasOobePairingCache.setVersion(s);
            updatedFwVersion = s;
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    };

    private DeviceInfoSerialNumberCallback deviceInfoSerialNumberCallback = new DeviceInfoSerialNumberCallback() {
        @Override
        public void onSerialNumberRead(String s) {
            // Caches the serial, then continues the chain with the firmware revision read.
            AtlasOobePairingCache.setSerialNumber(s);
            if (bleDeviceInfo != null) {
                bleDeviceInfo.getFirmwareRevision(deviceInfoFirmwareRevisionCallback);
            }
        }
    };

    private AtlasDeviceInfoReadLifeStatsCallback atlasDeviceInfoReadLifeStatsCallback = new AtlasDeviceInfoReadLifeStatsCallback() {
        @Override
        public void onReadLifeStats(AtlasLifeStats atlasLifeStats) {
            // Lifetime steps are cached only when stats arrive, but a null result still moves the
            // chain on to the serial-number read.
            if (atlasLifeStats != null) {
                AtlasOobePairingCache.setLifeTimeSteps(atlasLifeStats.getLifetimeSteps());
            }

            if (bleDeviceInfo != null) {
                bleDeviceInfo.getSerialNumber(deviceInfoSerialNumberCallback);
            }
        }
    };

    private AtlasDeviceInfoWriteDateTimeCallback atlasDeviceInfoWriteDateTimeCallback = new AtlasDeviceInfoWriteDateTimeCallback() {
        @Override
        public void onWriteDateTime() {
            // Carries no data; it only releases the latch count for the clock write.
            DeviceLog.info("Pod time Updated");
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    };
}
