/*
 * Shows the upsell screen that starts shoe onboarding and passes the result back to the caller.
 * The main button opens the onboarding scan screen with request code 1020 when Bluetooth is
 * connected, and shows the Bluetooth prompt otherwise. Any returned result clears the pairing
 * cache and may close this screen. A hidden debug entry appears after five taps on a debug button.
 */
package com.ua.qualevel.ui.oobe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.debugtool.AtlasDebugToolActivity;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.ua.dalnelia.ui.connection.BluetoothConnectivityUtil;

public class AtlasUpsellActivity extends AppCompatActivity {

    /**
     * 0x191 (401) is the result for Learn More; back returns 86, and cancel sets no result.
     */
    public static final int LEARN_MORE = 0x191;

    private BluetoothConnectivityUtil bluetoothConnectivityUtil;
    private TextView shoeHomeDebug;
    private View shoeHomeDebugButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_oobe_upsell);
        TextView title = (TextView) findViewById(R.id.title);
        AtlasFontHelper instance = AtlasFontHelper.getInstance();
        title.setTypeface(instance.getXlTypeface(this));
        TextView subTitle = (TextView) findViewById(R.id.subtitle);
        subTitle.setTypeface(instance.getRegularTypeface(this));
        Button learnMore = (Button) findViewById(R.id.learn_more);
        learnMore.setTypeface(instance.getXlTypeface(this));
        Button bottomButton = (Button) findViewById(R.id.bottom_button);
        bottomButton.setTypeface(instance.getXlTypeface(this));
        bluetoothConnectivityUtil = new BluetoothConnectivityUtil.Builder(this).build();
        shoeHomeDebug = (TextView) findViewById(R.id.shoe_home_debug);
        shoeHomeDebugButton = findViewById(R.id.shoe_debug_button);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set again on each resume, so the hidden entry, which removes its own
        // listener after one tap, works again after returning from the debug tool.
        shoeHomeDebugButton.setOnClickListener(debugToolClickListener);
        shoeHomeDebug.setOnClickListener(hiddenButtonClickListener);
    }

    private View.OnClickListener debugToolClickListener = new View.OnClickListener() {
        // Persists across resumes for this instance; only the fifth tap reveals the entry, and
        // later taps change nothing.
        private int numOfClicks = 0;
        @Override
        public void onClick(View v) {
            numOfClicks ++;
            if (numOfClicks == 5) {
                shoeHomeDebug.setVisibility(View.VISIBLE);
            }
        }
    };

    private View.OnClickListener hiddenButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = AtlasDebugToolActivity.getIntent(v.getContext());
            startActivity(intent);
            v.setOnClickListener(null);
        }
    };

    public void onUpsellButtonPressed(View view) {
        // Onboarding needs a Bluetooth connection; without one the connectivity prompt is shown
        // instead.
        if (bluetoothConnectivityUtil.isConnected(this)) {
            AtlasAnalyticsUtil.trackActionAnalytics(this, "oobe_request", "atlas_oobe", null);
            Intent intent = new Intent(this, AtlasOobeActivity.class);
            startActivityForResult(intent, 1020);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            bluetoothConnectivityUtil.showIfNotAlreadyShown(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every returned result, whatever the request code.
        AtlasOobePairingCache.clearAll();
        // The Bluetooth request never closes this screen. Otherwise it finishes when the 1020
        // flow is cancelled or the result is 100, OK or RESULT_FIRMWARE_UPDATE_REQUIRED.
        if (requestCode != BluetoothConnectivityUtil.REQUEST_ENABLE_BLUETOOTH
                && ((requestCode == 1020 && resultCode == RESULT_CANCELED)
                || resultCode == 100
                || resultCode == RESULT_OK
                || resultCode == AtlasOobeActivity.RESULT_FIRMWARE_UPDATE_REQUIRED)) {
            setResult(resultCode);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(86);
        super.onBackPressed();
    }

    public void onLearnMorePressed(View view) {
        setResult(AtlasUpsellActivity.LEARN_MORE);
        finish();
    }

    public void onCancelPressed(View view) {
        // Finishes without setResult, so the caller receives the default RESULT_CANCELED.
        finish();
    }
}
