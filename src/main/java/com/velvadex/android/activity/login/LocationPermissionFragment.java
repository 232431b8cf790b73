package com.velvadex.android.activity.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.device.atlas.ManualAtlasPairingFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.ua.qualevel.ui.debugtool.AtlasDebugToolActivity;

import javax.inject.Inject;

/**
 * Explains why location access is needed, using the configured app name, and asks for it when the
 * next button is tapped. The system permission callback only records analytics and sets
 * permissionRequested. Navigation waits for the following onResumeSafe, which goes to automatic
 * pairing if location was granted and to manual pairing if not. If permissions are already
 * granted, the button does nothing, permissionRequested stays false and this screen does not
 * navigate. Two listeners form a hidden path: five taps reveal a text view, and tapping that view
 * launches a debug tool.
 */
public class LocationPermissionFragment extends BaseFragment{
    @Inject
    PermissionsManager permissionsManager;

    @Inject
    AppConfig appConfig;

    @Inject
    Resources res;

    @Inject
    AnalyticsManager analyticsManager;

    TextView descriptionText;

    Button nextButton;
    /**
     * Set only by the permission callback and read in onResumeSafe; once it is true, every later
     * resume navigates again.
     */
    boolean permissionRequested = false;

    private android.widget.TextView shoeHomeDebug;
    private View shoeHomeDebugButton;

    private DebugToolClickListener debugToolClickListener = new DebugToolClickListener();
    private HiddenButtonClickListener hiddenButtonClickListener = new HiddenButtonClickListener();

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setShowAppbar(false);
        View view = inflater.inflate(R.layout.fragment_location_permission, container, false);

        // The vector background is applied from API 21 up; older versions keep whatever the layout
        // sets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackgroundResource(R.drawable.splash_vector_bg);
        }

        descriptionText = (TextView) view.findViewById(R.id.description_text);
        descriptionText.setText(res.getString(R.string.location_permission_description_text, appConfig.getAppName()));

        nextButton = (Button) view.findViewById(R.id.next_button);
        nextButton.setOnClickListener(new MyLocationPermissionClickListener());

        shoeHomeDebug = (android.widget.TextView) view.findViewById(R.id.shoe_home_debug);
        shoeHomeDebugButton = view.findViewById(R.id.shoe_debug_button);

        return view;
    }

    @Override
    public void onResumeSafe() {
        super.onResumeSafe();

        // The permission dialog pauses this fragment, so the resume after the dialog closes is
        // where the result is acted on.
        if(permissionRequested) {
            if (permissionsManager.areLocationPermissionsGranted())
                getHostActivity().show(AtlasPairingEntryFragment.class, null, true);
            else
                getHostActivity().show(ManualAtlasPairingFragment.class, null,true);

        }

        // Listeners are attached on each resume, which restores the one that
        // HiddenButtonClickListener removes after a launch.
        shoeHomeDebugButton.setOnClickListener(debugToolClickListener);
        shoeHomeDebug.setOnClickListener(hiddenButtonClickListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionsManager.areLocationPermissionsGranted()){
            analyticsManager.trackGenericEvent("location_allowed", null);
        } else {
            analyticsManager.trackGenericEvent("location_denied", null);
        }

        permissionRequested = true;
    }

    private class DebugToolClickListener implements View.OnClickListener {
        /**
         * The count lives in the single listener instance, so it persists across resumes; only the
         * fifth tap acts, and later taps change nothing visible.
         */
        private int numOfClicks = 0;

        @Override
        public void onClick(View v) {
            this.numOfClicks++;
            if(numOfClicks == 5){
                shoeHomeDebug.setVisibility(View.VISIBLE);
            }
        }
    }

    private class HiddenButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = AtlasDebugToolActivity.getIntent(v.getContext());
            startActivity(intent);
            // Removing the listener stops a second tap from launching another activity until the
            // next resume reattaches it.
            v.setOnClickListener(null);
        }
    }

    private class MyLocationPermissionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if(!permissionsManager.areLocationPermissionsGranted())
                permissionsManager.requestLocationPermissions(getHostActivity());
        }
    }
}
