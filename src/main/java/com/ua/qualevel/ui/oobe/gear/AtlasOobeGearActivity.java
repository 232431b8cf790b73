/*
 * Builds a status line and a retry button in code, and calls createGear on start and on every
 * retry. createGear reads the device, serial number and version from the pairing cache and hands
 * them to the app's gear callback. On success it remembers the device with the device manager and
 * finishes with RESULT_OK; on failure it shows the retry button.
 */
package com.ua.qualevel.ui.oobe.gear;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ua.dalnelia.Device;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;

/**
 * Adds the shoe being paired to the user's gear through the app's gear callback. The paired shoe
 * and what was read from it come from AtlasOobePairingCache.
 */
public class AtlasOobeGearActivity extends AppCompatActivity {

    private TextView status;
    private Button retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        root.addView(status);
        retry = new Button(this);
        retry.setText("Try again");
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGear();
            }
        });
        root.addView(retry);
        setContentView(root);
        createGear();
    }

    private void createGear() {
        final Device device = AtlasOobePairingCache.getDevice();
        AtlasOobeGearCallback callback = AtlasUiManager.getAtlasOobeGearCallback();
        // Without a device or a gear callback there is nothing to retry, so the button stays
        // hidden and the screen remains open.
        if (device == null || callback == null) {
            status.setText("No shoe to add.");
            retry.setVisibility(View.GONE);
            return;
        }
        status.setText("Adding your shoes...");
        // Hidden while a request is outstanding, so a second tap cannot send it twice; only a
        // failure shows it again.
        retry.setVisibility(View.GONE);
        // The serial number and version may still be null here when the scanning screen found no
        // device-info feature and skipped reading them.
        callback.createGear(device, AtlasOobePairingCache.getSerialNumber(), AtlasOobePairingCache.getVersion(),
                new AtlasOobeGearCallback.GearCreationListener() {
                    @Override
                    public void onGearCreated(String userGearId) {
                        // Remembering is skipped when no device manager is set, but the result is
                        // still RESULT_OK.
                        if (AtlasUiManager.getDeviceManager() != null) {
                            AtlasUiManager.getDeviceManager().rememberDevice(device);
                        }
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onGearCreationFailed(Exception e) {
                        status.setText("Your shoes could not be added.");
                        retry.setVisibility(View.VISIBLE);
                    }
                });
    }
}
