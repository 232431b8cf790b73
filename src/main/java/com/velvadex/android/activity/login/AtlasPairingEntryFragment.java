/*
 * An onboarding screen, with the app bar hidden, that offers two ways forward. The pair button
 * starts the shoe-scanning activity for a result, and the skip button goes straight to the default
 * home screen. Either way the user ends up at home, because any result of the pairing request,
 * success or cancel alike, also shows the default home.
 */
package com.velvadex.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.ui.widget.TextView;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;

import javax.inject.Inject;

/**
 * Onboarding's shoe step with location allowed: pair shoes via the scan or skip; then home.
 */
public class AtlasPairingEntryFragment extends BaseFragment {
    /**
     * The request code that onActivityResultSafe matches to recognise the pairing result.
     */
    private static final int PAIRING_REQUEST = 1020;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    AtlasOobeGearCallback atlasOobeGearCallback;

    @Inject
    AtlasFirmwareIntegrationCallback atlasFirmwareIntegrationCallback;

    @Override
    public String getAnalyticsKey() {
        return "atlas_pairing_entry";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setShowAppbar(false);
        View view = inflater.inflate(R.layout.fragment_atlas_pairing_entry, container, false);
        ((TextView) view.findViewById(R.id.description_text)).setText(R.string.pairing_entry_text);
        view.findViewById(R.id.pair_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three static AtlasUiManager setters run on every tap, just before the
                // scanning activity is launched.
                AtlasUiManager.setDeviceManager(deviceManagerWrapper.getBaseDeviceManager());
                AtlasUiManager.setAtlasOobeGearCallback(atlasOobeGearCallback);
                AtlasUiManager.setAtlasOobeFirmwareIntegrationCallback(atlasFirmwareIntegrationCallback);
                startActivityForResult(new Intent(getContext(), AtlasOobeActivity.class), PAIRING_REQUEST);
            }
        });
        view.findViewById(R.id.skip_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().showDefaultHome();
            }
        });
        return view;
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so any result of the pairing request leads home;
        // results for other request codes are left alone.
        if (requestCode == PAIRING_REQUEST) {
            getHostActivity().showDefaultHome();
        }
    }
}
