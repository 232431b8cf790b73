/*
 * Builds the workout-setup screen by inflating one layout and handing its sections to four
 * injected controllers: gear, workout settings, devices and recent activities. onStartSafe
 * registers the controllers and onStopSafe unregisters them, so registration follows the
 * start/stop lifecycle. While a workout is recording, the recent-activity and gear sections are
 * hidden and their controllers are not registered. onActivityResultSafe first handles shoe results
 * whatever their result code. It then sends RESULT_OK results, by request code, to the controller
 * that owns that setting.
 */
package com.velvadex.android.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.device.atlas.AtlasZendeskInfo;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.ui.widget.TextView;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

/**
 * Record Settings Fragment.
 */
public class RecordSettingsFragment extends BaseFragment {

    private static final String TAG = RecordSettingsFragment.class.getSimpleName();

    /**
     * Request codes that onActivityResultSafe matches to choose which controller takes a picker's
     * result; only RESULT_OK results reach that dispatch.
     */
    private static final int REQUEST_WORKOUT_ACTIVITY = 1;
    private static final int REQUEST_GEAR = 2;
    private static final int REQUEST_COACHING = 4;
    private static final int REQUEST_VOICE_FEEDBACK = 5;
    private static final int REQUEST_START_DELAY = 6;

    // Shoe connection check request and its result codes
    private static final int SHOE_CONNECTION_CHECK_REQUEST = 1020;
    /**
     * These result codes differ from RESULT_OK, which is -1, so they must be tested before the
     * RESULT_OK filter or they would be dropped.
     */
    private static final int SHOE_CONNECTION_LEARN_MORE = 401;
    private static final int SHOE_CONNECTION_SUPPORT_REQUESTED = 100;
    // Shoe home request and its report-a-problem result code
    private static final int SHOE_HOME_REQUEST = 1001;
    private static final int SHOE_HOME_REPORT_PROBLEM = 2002;

    /**
     * Each injected controller must get its view in onCreateViewSafe before onStartSafe calls
     * register on it.
     */
    @Inject
    RecentActivitiesController recentActivitiesController;
    @Inject
    RecordGearSettingController gearSettingController;
    @Inject
    WorkoutSettingsController workoutSettingsController;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    RecordDevicesController recordDevicesController;

    // Views
    private LinearLayout recentActivityView;
    private View gearSettingView;

    @Inject RecordTimer recordTimer;

    /**
     * Returns an empty Bundle because the fragment reads no arguments.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "record_settings";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_record_settings, parent, false);

        recentActivityView = (LinearLayout) view.findViewById(R.id.recent_activities_layout);
        gearSettingView = view.findViewById(R.id.gear_setting_layout);
        
        getHostActivity().setContentTitle(getString(R.string.workoutSetupHeader));

        // Each setter returns the controller so the calls chain, and the gear sub-views are looked
        // up inside gearSettingView rather than the whole layout.
        gearSettingController.setView(gearSettingView)
                .setGearImageView((AppCompatImageView) gearSettingView.findViewById(R.id.gear_image))
                .setEmptyGearImageView((ImageView) gearSettingView.findViewById(R.id.empty_gear_image))
                .setGearBrandTextView((TextView) gearSettingView.findViewById(R.id.gear_brand))
                .setGearDescriptionTextView((TextView) gearSettingView.findViewById(R.id.gear_description));

        workoutSettingsController.setView(view.findViewById(R.id.workout_settings_layout))
                .setIconSettingsContainer((LinearLayout) view.findViewById(R.id.iconSettingsContainer))
                .setListSettingsContainer((LinearLayout) view.findViewById(R.id.listSettingsContainer));

        recordDevicesController.setView((LinearLayout) view.findViewById(R.id.myDevicesContainer));
        recentActivitiesController.setView(recentActivityView);
        
        setHasOptionsMenu(true);

        return view;
    }

	@Override
	public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
		super.onActivityResultSafe(requestCode, resultCode, data);

        // Shoe results are handled here, ahead of the RESULT_OK check, because none of their
        // handled result codes equals RESULT_OK.
        if (requestCode == SHOE_CONNECTION_CHECK_REQUEST) {
            if (resultCode == SHOE_CONNECTION_LEARN_MORE) {
                WebViewFragment.showLearnMoreAtlasShoes(getHostActivity());
            } else if (resultCode == SHOE_CONNECTION_SUPPORT_REQUESTED) {
                // Opens the support-ticket screen with the single tag android_atlas and no device
                // log info, unlike the report-a-problem path in onShoeHomeSupportRequest.
                getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[]{"android_atlas"}));
            }
        } else if (requestCode == SHOE_HOME_REQUEST) {
            onShoeHomeSupportRequest(resultCode, data);
        }

        // Nothing below runs unless the result is RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
		
		switch (requestCode) {
		case REQUEST_WORKOUT_ACTIVITY:
            // The chosen activity type goes to both the gear and recent-activities controllers.
            ActivityType activityType = data.getParcelableExtra("ActivityTypesFragment.selectedActivity");

            gearSettingController.onActivityTypeSelected(activityType);
            recentActivitiesController.onActivityTypeSelected(activityType);
			break;
		case REQUEST_GEAR:
            gearSettingController.onActivityResult();
			break;
		case REQUEST_VOICE_FEEDBACK:
        // Voice-feedback and coaching results fall through to the same coaching handler.
        case REQUEST_COACHING:
            workoutSettingsController.onCoachingActivityResult();
			break;
		case REQUEST_START_DELAY:
            workoutSettingsController.onRequestDelayActivityResult();
			break;
		}
	}

	@Override
	public void onResumeSafe() {
		// Devices are reloaded on each resume, not only once when the view is created.
		recordDevicesController.loadDevices();
	}

    @Override
    public void onStartSafe() {
        // During a recording, the recent-activity and gear sections are hidden and their
        // controllers stay unregistered. The settings and devices controllers register in both
        // cases.
        if (recordTimer.isRecordingWorkout()) {
            recentActivityView.setVisibility(View.GONE);
            gearSettingView.setVisibility(View.GONE);
        } else {
            recentActivitiesController.register();
            gearSettingController.register();
        }

		workoutSettingsController.register();
		recordDevicesController.register();
    }

    @Override
    public void onStopSafe() {
		// Unregisters all four controllers, including the two that onStartSafe skips while
		// recording.
		recentActivitiesController.unregister();
		workoutSettingsController.unregister();
        gearSettingController.unregister();
		recordDevicesController.unregister();
    }

    private void onShoeHomeSupportRequest(int resultCode, Intent data) {
        if (resultCode == SHOE_HOME_REPORT_PROBLEM) {
            // The shoe is read from the result extras under the key atlasShoe. If the shoe or its
            // device is missing, the error is logged instead of opening support.
            AtlasShoe atlasShoe = data.getExtras().getParcelable("atlasShoe");
            if (atlasShoe != null && atlasShoe.getDevice() != null) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SETTINGS, "report_a_problem", null);
                // The serial number maps the shoe back to its device wrapper, whose log info is
                // attached to the ticket along with two tags.
                AtlasDeviceWrapper deviceWrapper = deviceManagerWrapper.getDeviceBySerialNumber(atlasShoe.getDevice().getSerialNumber());
                getHostActivity().show(ZendeskCreateTicketFragment.class,
                        ZendeskCreateTicketFragment.createArgs(new AtlasZendeskInfo(deviceWrapper).getAtlasLogInfo(), new String[]{"android_atlas", "report_problem"}));
            } else {
                MmfLogger.error(TAG + ": AtlasShoe is null or has null device");
            }
        }
    }
}
