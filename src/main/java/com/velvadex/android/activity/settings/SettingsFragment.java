/*
 * Shows the app's settings screen and keeps each control in step with where its value is stored.
 * Injected DAOs, managers and helpers supply the data: onStartSafe starts MyDataLoader, which
 * reads voice, record, fit and POI settings into shared fields and then fills the views, while
 * onResumeSafe reapplies whatever is already loaded along with values read directly from storage
 * and the current user. Switch listeners change those shared settings objects and save them
 * through small ExecutorTask subclasses, so a switch can be used only after loading has finished.
 * Unit changes go to the server through UserManager, and other rows open further fragments or
 * dialogs through the host activity.
 */
package com.velvadex.android.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.NotificationSettingsFragment;
import com.velvadex.android.activity.PendingWorkouts;
import com.velvadex.android.activity.SocialSettingsFragment;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.components.SettingItem.ImageSettingItem;
import com.velvadex.android.activity.components.SettingItem.SettingItem;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.activity.dialog.TireSizeDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.TireSize;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.fit.FitSettings;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.dal.settings.poi.PoiSettings;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.record.RecordStartDelay;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.debug.DebugSettingsFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.sync.googlefit.GoogleFitManager;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.user.UserSettingsHelper;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Settings fragment
 */
public class SettingsFragment extends BaseFragment
{
	/**
	 * View references are assigned in onCreateViewSafe; the listeners and lifecycle methods that
	 * use them run after that.
	 */
	private SettingItem voiceFeedback;
	private SettingItem recordCountdown;
	private Spinner units;
	private SettingSwitchItem speedOverride;
	private SettingSwitchItem autoPause;
	private SettingSwitchItem screenOn;
	private SettingSwitchItem fitEnabled;
	private SettingSwitchItem poiEnabled;
	private SettingItem tireSize;
	private SettingItem privacy;
	private SettingItem pushNotifications;
	private SettingItem unsyncedWorkouts;
	private Button logoutButton;
	private TextView settingsBuildVersion;
	private ImageSettingItem hrZones;
	/**
	 * Read once in onCreateSafe and used by onResumeSafe to pick the spinner position;
	 * saveUserUnitsPreference fetches the user again rather than using this copy.
	 */
	private User currentUser;
	/**
	 * Only one tire dialog is kept: a new tap dismisses the previous dialog, and onPauseSafe
	 * dismisses any that is still showing.
	 */
	private TireSizeDialog tireDialog;

	/**
	 * These stay null until MyDataLoader has run, which is why onResumeSafe and the switch
	 * listeners check them before use; the toggle methods change these objects in place and then
	 * save them.
	 */
	private VoiceSettings voiceSettings;
	private RecordSettings recordSettings;
	private PoiSettings poiSettings;
	private FitSettings fitSettings;

	// Need to check if the units were changed automatically during initialization
	private boolean unitInitialCheck;
	// Spinner position restored from the stored system in onResumeSafe
	private int unitRestoredPosition;

	@Inject	VoiceSettingsDao voiceSettingsDao;
	@Inject RecordSettingsDao recordSettingsDao;
	@Inject	GoogleFitManager fitManager;
	@Inject FitSettingsDao fitSettingsDao;
	@Inject PoiSettingsDao poiSettingsDao;
	@Inject	WorkoutDatabase workoutDatabase;
	@Inject GcmManager gcmManager;
	@Inject UaExceptionHandler uaExceptionHandler;
	@Inject DeviceManagerWrapper deviceManagerWrapper;
	@Inject UserSettingsHelper userSettingsHelper;
	@Inject UserManager userManager;
	@Inject PremiumManager premiumManager;
	@Inject FeatureChecker featureChecker;
	@Inject RecordSettingsStorage recordSettingsStorage;
	@Inject MmfSystemTime mmfSystemTime;
	@Inject Provider<PremiumUpgradeDialog> premiumUpgradeDialogProvider;
	@Inject RecordTimer recordTimer;
	@Inject RolloutManager rolloutManager;

	public SettingsFragment()
	{
	}

	@Override
	public String getAnalyticsKey()
	{
		// Also passed to setAds in onResumeSafe, so changing it changes both the analytics key and
		// the ads key.
		return "settings";
	}

	public static Bundle createArgs()
	{
		// The screen needs no arguments, so callers get an empty bundle.
		return new Bundle();
	}

	@Override
	public void onCreateSafe(Bundle savedInstanceState)
	{
		// Happens before onCreateViewSafe and onResumeSafe, which rely on currentUser being set.
		currentUser = userManager.getCurrentUser();
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_settings, container, false);

		getHostActivity().setContentTitle(R.string.settings);

		// voice feedback
		voiceFeedback = (SettingItem) view.findViewById(R.id.voiceFeedback);
		voiceFeedback.setOnClickListener(new VoiceFeedbackClickListener());

		// record countdown
		recordCountdown = (SettingItem) view.findViewById(R.id.recordCountdown);
		recordCountdown.setOnClickListener(new RecordCountdownClickListener());

		// units
		View unitsLayout = view.findViewById(R.id.unitsLayout);
		// Tapping anywhere in the row opens the spinner through MyUnitsClickListener.
		unitsLayout.setOnClickListener(new MyUnitsClickListener());
		units = (Spinner) view.findViewById(R.id.UnitsItem);

		ArrayAdapter<CharSequence> unitAdapter = ArrayAdapter.createFromResource(
				getContext(), R.array.units, R.layout.settings_spinner_text);
		unitAdapter.setDropDownViewResource(R.layout.spinner_text_dropdown);

		units.setAdapter(unitAdapter);
		units.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
			{
				// Restoring the stored system in onResumeSafe sets this flag, so the selection
				// event that follows for the restored position is skipped rather than saved back
				// to the server. Any other event clears the flag and is treated as the user's
				// choice.
				if (unitInitialCheck && position == unitRestoredPosition)
				{
					unitInitialCheck = false;
				}
				else
				{
					unitInitialCheck = false;
					// Positions follow the same order onResumeSafe uses when it restores the
					// selection: 0 imperial, 1 metric, 2 hybrid. A position outside 0 to 2 saves
					// nothing.
					switch (position)
					{
						case 0:
							saveUserUnitsPreference(MeasurementSystem.IMPERIAL);
							break;
						case 1:
							saveUserUnitsPreference(MeasurementSystem.METRIC);
							break;
						case 2:
							saveUserUnitsPreference(MeasurementSystem.HYBRID);
							break;
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{
			}
		});

		// speedOverride
		speedOverride = (SettingSwitchItem) view.findViewById(R.id.speedOverride);
		speedOverride.setOnSettingsChangedListener(new SpeedOverrideChangedListener());

		// autoPause
		autoPause = (SettingSwitchItem) view.findViewById(R.id.autoPause);
		autoPause.setOnSettingsChangedListener(new AutoPauseChangedListener());

		// screenOn
		screenOn = (SettingSwitchItem) view.findViewById(R.id.screenOn);
		screenOn.setOnSettingsChangedListener(new ScreenOnChangedListener());

		// Enable google fit
		fitEnabled = (SettingSwitchItem) view.findViewById(R.id.googleFit);
		fitEnabled.setOnSettingsChangedListener(new FitOnChangedListener());

		// Enable POI
		poiEnabled = (SettingSwitchItem) view.findViewById(R.id.poiToggle);
		poiEnabled.setOnSettingsChangedListener(new PoiOnChangedListener());

		// Sensor setup
		View headerSensor = view.findViewById(R.id.sensor);
		headerSensor.setOnClickListener(new SensorClickListener());

		// tire size
		tireSize = (SettingItem) view.findViewById(R.id.bikeTires);
		tireSize.setOnClickListener(new TireSizeClickListener());

		// social settings
		View headerSocial = view.findViewById(R.id.facebook);
		headerSocial.setOnClickListener(new FacebookClickListener());

		// privacy
		privacy = (SettingItem) view.findViewById(R.id.privacy);
		privacy.setOnClickListener(new PrivacyClickListener());

		// push notifications
		pushNotifications = (SettingItem) view.findViewById(R.id.pushNotification);
		pushNotifications.setOnClickListener(new PushNotificationClickListener());

		// unsynced workouts
		unsyncedWorkouts = (SettingItem) view.findViewById(R.id.unsyncedWorkouts);
		unsyncedWorkouts.setOnClickListener(new UnsyncedWorkoutClickListener());

		// email
		View email = view.findViewById(R.id.email);
		email.setOnClickListener(new EmailClickListener());

		// Privacy policy
		View privacyPolicy = view.findViewById(R.id.privacyPolicy);
		privacyPolicy.setOnClickListener(new PrivacyPolicyClickListener());

		// Terms of Use
		View termsOfUseItem = view.findViewById(R.id.termsOfService);
		termsOfUseItem.setOnClickListener(new TermsOfUseClickListener());

		// Report Issue
		View reportIssue = view.findViewById(R.id.reportIssue);
		reportIssue.setOnClickListener(new ReportIssueClickListener());

		// logout
		logoutButton = (Button) view.findViewById(R.id.logoutButton);
		logoutButton.setOnClickListener(new LogoutClickListener());

		// build version
		settingsBuildVersion = (TextView) view.findViewById(R.id.settingsBuildVersion);
		// Release builds show only the version name; other builds add the version code, so name N
		// with code C reads "N (C)".
		if(appConfig.isRelease())
		{
			settingsBuildVersion.setText(appConfig.getVersionName());
		}
		else
		{
			settingsBuildVersion.setText(appConfig.getVersionName() + " (" + appConfig.getVersionCode() + ")");
		}

		settingsBuildVersion.setOnClickListener(new BuildVersionOnCLickListener());

		//hr zones
		hrZones = (ImageSettingItem) view.findViewById(R.id.hrZonesSettingItem);
		// Users without premium see a flame icon on the heart rate zones row, and tapping it shows
		// the upsell dialog instead of the zones screen.
		if(!premiumManager.isPremiumFeatureEnabled())
		{
			hrZones.setSettingIcon(R.drawable.mvp_flame);
		}
		hrZones.setOnClickListener(new HeartRateZonesClickListener());

		SettingItem developerSettings = (SettingItem) view.findViewById(R.id.developerOptions);
		// The developer settings row is usable only when this rollout variant is "granted";
		// otherwise the row is removed from the layout. The build version row offers a separate
		// way into the same debug screen.
		if(rolloutManager.variantNameEquals("mmf_dev_menu_access_by_user_id", "granted"))
		{
			developerSettings.setOnClickListener(new SettingsFragment.OnDeveloperSettingsClickListener());
		}
		else
		{
			developerSettings.setVisibility(View.GONE);
		}

		return view;
	}



	@Override
	public void onStartSafe()
	{
		// A new loader starts on every start, so settings changed on other screens are read again
		// when the user comes back.
		MyDataLoader task = new MyDataLoader();
		task.execute();
	}

	@Override
	public void onResumeSafe()
	{
		getHostActivity().setAds(getAnalyticsKey(), null);

		// On the first resume after a start the loader may not have finished yet; in that case
		// these fields are still null (or hold values from an earlier load) and
		// MyDataLoader.onPostExecute fills the views when it completes.
		if (voiceSettings != null)
		{
			updateFeedbackText();
		}

		if (recordSettings != null)
		{
			updateDelayTimer();
			screenOn.setChecked(recordSettings.isScreenOn());
		}

		if (fitSettings != null)
		{
			fitEnabled.setChecked(fitSettings.isFitEnabled());
		}

		if (poiSettings != null)
		{
			poiEnabled.setChecked(poiSettings.isPoiEnabled());
		}

		// The pending workout count is read here on each resume, not in the loader.
		updateUnsyncedWorkouts();

		// The flag is set before setSelection so the listener skips the selection event for the
		// restored position. If the spinner already shows that position, Android sends no new
		// event, so the flag stays set until the next selection, which is skipped only if it
		// repeats the restored position.
		unitInitialCheck = true;
		switch (currentUser.getDisplayMeasurementSystem())
		{
			case IMPERIAL:
				unitRestoredPosition = 0;
				units.setSelection(0);
				break;
			case METRIC:
				unitRestoredPosition = 1;
				units.setSelection(1);
				break;
			case HYBRID:
				unitRestoredPosition = 2;
				units.setSelection(2);
				break;
		}

		// Speed override and auto pause are read from RecordSettingsStorage rather than from the
		// loaded RecordSettings, so they work even before loading finishes.
		speedOverride.setChecked(recordSettingsStorage.isSpeedOverride());
		autoPause.setChecked(recordSettingsStorage.isUseAutoPause());
		tireSize.setSettingText(TireSize.getSelectedTireDisplayName());
		pushNotifications.setSettingText(
				gcmManager.isGcmEnabled() ? R.string.on : R.string.off);

		checkGoogleFitEnabled();
	}

	@Override
	public void onPauseSafe()
	{
		if(this.tireDialog != null)
		{
			this.tireDialog.dismiss();
		}
	}

	@Override
	public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
	{
		// Only results for request code 64260 are handled; any other request code is ignored.
		if (requestCode == 64260)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				// Coming back from google fit setup
				if (fitManager.isEnabled() && !fitManager.isConnected())
				{
					fitManager.connect();
				}
			}
			else
			{
				// They canceled, so set it as off
				fitSettings.setIsFitEnabled(false);
				// The cancelled case saves the setting as off before the switch is unchecked.
				new MyFitSettingsUpdater().execute();
				fitEnabled.setChecked(false);
			}
		}
	}

	private void updateFeedbackText()
	{
		if (this.voiceSettings != null)
		{
			voiceFeedback.setSettingText(voiceSettings.getFeedbackEnabled() ? R.string.on : R.string.off);
		}
	}

	private void updateDelayTimer()
	{
		int settingTextId;

		// Each RecordStartDelay constant has its own label, and any other constant falls to the
		// default "off" label.
		RecordStartDelay delayTime = RecordStartDelay.fromMillis(recordSettings.getDelayStartMs());
		switch (delayTime)
		{
			case FIVE_SECS:
				settingTextId = R.string.fiveSeconds;
				break;
			case TEN_SECS:
				settingTextId = R.string.tenSeconds;
				break;
			case FIFTEEN_SECS:
				settingTextId = R.string.fifteenSeconds;
				break;
			case THIRTY_SECS:
				settingTextId = R.string.thirtySeconds;
				break;
			case ONE_MIN:
				settingTextId = R.string.oneMinute;
				break;
			case TWO_MIN:
				settingTextId = R.string.twoMinutes;
				break;
			case FIVE_MIN:
				settingTextId = R.string.fiveMinutes;
				break;
			case TEN_MIN:
				settingTextId = R.string.tenMinutes;
				break;
			default:
				settingTextId = R.string.off;
				break;
		}

		recordCountdown.setSettingText(settingTextId);
	}

	private void toggleSpeedOverride()
	{
		// Saved right away from the switch's current checked state; the boolean passed to the
		// listener is not used.
		recordSettingsStorage.setSpeedOverride(speedOverride.isChecked());
	}

	private void toggleAutoPause()
	{
		recordSettingsStorage.setUseAutoPause(autoPause.isChecked());
	}

	private void toggleScreenOn()
	{
		// Screen on is stored in RecordSettings, so the whole object is saved through the DAO on
		// each change.
		recordSettings.setScreenOn(screenOn.isChecked());
		MyRecordSettingsUpdater recordSettingsUpdater = new MyRecordSettingsUpdater();
		recordSettingsUpdater.execute();
	}

	private void toggleFit()
	{
		// The analytics event records "yes" or "no" from the same checked state.
		// MyFitSettingsUpdater then saves the settings and, after the save, turns the fit manager
		// on or off to match.
		fitSettings.setIsFitEnabled(fitEnabled.isChecked());
		if(fitEnabled.isChecked())
		{
			analytics.trackGenericEvent(AnalyticsManager.EventCategory.SENSOR, "settings_google_fit_connect", "yes");
		}
		else
		{
			analytics.trackGenericEvent(AnalyticsManager.EventCategory.SENSOR, "settings_google_fit_connect", "no");
		}
		MyFitSettingsUpdater settingsUpdater = new MyFitSettingsUpdater();
		settingsUpdater.execute();
	}

	private void togglePoi()
	{
		poiSettings.setIsPoiEnabled(poiEnabled.isChecked());
		MyPoiSettingsUpdater poiSettingsUpdater = new MyPoiSettingsUpdater();
		poiSettingsUpdater.execute();
	}

	private void updateUnsyncedWorkouts()
	{
		// The count is cast from a long to an int. Zero shows the "none" string; any other value
		// is formatted into the workoutCount string, so 3 pending workouts fill that string with
		// 3.
		int pendingSaveCount = (int)workoutDatabase.getReadyPendingWorkoutCount();
		String unsyncedWorkoutText;
		if (pendingSaveCount == 0)
		{
			unsyncedWorkoutText = this.getString(R.string.none);
		}
		else
		{
			unsyncedWorkoutText = String.format(this.getString(R.string.workoutCount), pendingSaveCount);
		}
		unsyncedWorkouts.setSettingText(unsyncedWorkoutText);
	}

	public void logout()
	{
		// The button stays disabled until LogoutTask.onPostExecute enables it again, so repeat
		// taps during logout do nothing.
		logoutButton.setEnabled(false);
		LogoutTask logoutTask = new LogoutTask();
		logoutTask.execute();
	}

	private void checkGoogleFitEnabled()
	{
		fitEnabled.setVisibility(View.VISIBLE);
	}

	private void saveUserUnitsPreference(MeasurementSystem measurementSystem)
	{
		// The user is fetched again instead of reusing currentUser, and only the display
		// measurement system is changed before the update is sent.
		User user = userManager.getCurrentUser();
		user.setDisplayMeasurementSystem(measurementSystem);
		// The toolbar spinner is hidden again in MyUserSaveDisplayMeasurementUnits.onSaved.
		this.getHostActivity().showToolbarLoadingSpinner(true);
		userManager.updateUser(user, new MyUserSaveDisplayMeasurementUnits());
	}

	private void unableToUseSettings(CompoundButton compoundButton)
	{
		Toast.makeText(appContext, R.string.cannotUpdateSettings, Toast.LENGTH_SHORT).show();
		// Toggling the switch undoes the user's change, so the switch goes back to a state that
		// matches what is stored.
		compoundButton.toggle();
	}

	private class MyUnitsClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			units.performClick();
		}
	}

	private class VoiceFeedbackClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			getHostActivity().show(VoiceFeedbackFragment.class, VoiceFeedbackFragment.createArgs());
		}
	}

	private class RecordCountdownClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			getHostActivity().show(DelayTimerSettingFragment.class, DelayTimerSettingFragment.createArgs());
		}
	}

	private class SpeedOverrideChangedListener implements SettingSwitchItem.OnSettingsChangedListener
	{
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b)
		{
			toggleSpeedOverride();
		}

		@Override
		public void onClick(View view)
		{
			// Tapping the row flips the switch; saving is left to onCheckedChanged.
			speedOverride.toggle();
		}
	}

	private class AutoPauseChangedListener implements SettingSwitchItem.OnSettingsChangedListener
	{
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b)
		{
			toggleAutoPause();
		}

		@Override
		public void onClick(View view)
		{
			autoPause.toggle();
		}
	}

	private class ScreenOnChangedListener implements SettingSwitchItem.OnSettingsChangedListener
	{
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b)
		{
			// Screen on can be changed only after MyDataLoader has filled recordSettings; before
			// that the switch shows a toast and undoes the change.
			if (recordSettings != null)
			{
				toggleScreenOn();
			}
			else
			{
				unableToUseSettings(compoundButton);
			}
		}

		@Override
		public void onClick(View view)
		{
			screenOn.toggle();
		}
	}

	private class FitOnChangedListener implements SettingSwitchItem.OnSettingsChangedListener
	{
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b)
		{
			if (fitSettings != null)
			{
				toggleFit();
			}
			else
			{
				unableToUseSettings(compoundButton);
			}
		}

		@Override
		public void onClick(View view)
		{
			fitEnabled.toggle();
		}
	}

	private class PoiOnChangedListener implements SettingSwitchItem.OnSettingsChangedListener
	{
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b)
		{
			if (poiSettings != null)
			{
				togglePoi();
			}
			else
			{
				unableToUseSettings(compoundButton);
			}
		}

		@Override
		public void onClick(View view)
		{
			poiEnabled.toggle();
		}
	}

	private class SensorClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			getHostActivity().show(ConnectionFragment.class, ConnectionFragment.createArgs());
		}
	}

	private class TireSizeClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// An earlier dialog is dismissed before a new one is made, so only one is showing and
			// tireDialog always refers to the latest.
			if (tireDialog != null)
			{
				tireDialog.dismiss();
			}
			tireDialog = new TireSizeDialog();
			tireDialog.setListener(new TireSizeDialog.DialogListener()
			{
				@Override
				public void onResult(int which)
				{
					// The selected index goes to TireSize, and the row text is read back from
					// TireSize rather than built from the index.
					TireSize.saveTireSize(which);
					tireSize.setSettingText(TireSize.getSelectedTireDisplayName());
				}
			});

			tireDialog.show(getFragmentManager(), "TireSizeDialog");
		}
	}

	private class FacebookClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			getHostActivity().show(SocialSettingsFragment.class, SocialSettingsFragment.createArgs(SocialNetwork.FACEBOOK));
		}
	}

	private class PrivacyClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			getHostActivity().show(PrivacySettingsFragment.class, PrivacySettingsFragment.createArgs());
		}
	}

	private class PushNotificationClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			getHostActivity().show(NotificationSettingsFragment.class, NotificationSettingsFragment.createArgs());
		}
	}

	private class UnsyncedWorkoutClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			getHostActivity().show(PendingWorkouts.class, PendingWorkouts.createArgs());
		}
	}

	private class EmailClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
		}
	}

	private class PrivacyPolicyClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			WebViewFragment.showPrivacyPolicyIntent(getHostActivity(), false);
		}
	}

	private class TermsOfUseClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			WebViewFragment.showTermsOfUseIntent(getHostActivity(), false);
		}
	}

	private class ReportIssueClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[]{"report_problem"}));
		}
	}

	private class LogoutClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Logout is refused while a workout is recording and a long toast explains why;
			// otherwise both the tapped view and logoutButton are disabled.
			if (recordTimer.isRecordingWorkout())
			{
				Toast.makeText(appContext, R.string.stop_workout_to_logout, Toast.LENGTH_LONG).show();
			}
			else
			{
				v.setEnabled(false);
				logout();
			}
		}
	}

	private class BuildVersionOnCLickListener implements View.OnClickListener
	{
		/**
		 * Both values live for as long as this listener, so the count carries across taps until a
		 * gap of one second or more resets it.
		 */
		private int clickCount = 0;
		private long clickTime = 0;

		@Override
		public void onClick(View v)
		{
			long newTime = mmfSystemTime.currentTimeMillis();
			// The gap is measured from the previous tap. Since clickTime starts at 0, with a
			// normal clock reading the first tap resets the count to 1.
			boolean isUnderOneSecond = newTime - clickTime < 1000;
			if (isUnderOneSecond)
			{
				clickCount++;
			}
			else
			{
				clickCount = 1;
			}

			clickTime = newTime;

			// The debug screen opens on exactly the ninth tap in a row with each gap under 1000
			// ms. For example, taps at 0, 400, 800 ms and so on reach 9 at 3200 ms; a gap of 1200
			// ms at any point sets the count back to 1, and a tenth quick tap makes 10, which does
			// not open it again.
			if (clickCount == 9)
			{
				getHostActivity().show(DebugSettingsFragment.class, DebugSettingsFragment.createArgs());
			}
		}
	}

	private class HeartRateZonesClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			if(premiumManager.isPremiumFeatureEnabled())
			{
				getHostActivity().show(HrZonesSettingFragment.class, HrZonesSettingFragment.createArgs());
			}
			else
			{
				// The same entry point string is used both for the analytics event and for the
				// dialog's arguments.
				String entryPoint = "hr_zone_settings";
				analytics.trackMvpUpsellEvent("upsell_tapped", entryPoint);
				// The provider is asked for a dialog on each tap, and each one is shown with the
				// HR_ZONE type.
				PremiumUpgradeDialog dialog = premiumUpgradeDialogProvider.get();
				dialog.setArguments(PremiumUpgradeDialog.DialogType.HR_ZONE, entryPoint);
				dialog.show(getFragmentManager(), "PremiumUpgradeDialog");
			}
		}
	}

	private class OnDeveloperSettingsClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			getHostActivity().show(DebugSettingsFragment.class, DebugSettingsFragment.createArgs());
		}
	}

	private class MyDataLoader extends ExecutorTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			getHostActivity().showToolbarLoadingSpinner(true);
		}

		@Override
		protected Void onExecute(Void... params)
		{
			// Fills the four shared settings fields that the null checks elsewhere depend on; the
			// log line below reads fitSettings once it has been loaded.
			voiceSettings = voiceSettingsDao.getVoiceSettings();
			recordSettings = recordSettingsDao.getRecordSettings();
			fitSettings = fitSettingsDao.getFitSettings();
			poiSettings = poiSettingsDao.getPoiSettings();

			MmfLogger.debug("Google Fit - Currently set to: " + fitSettings.isFitEnabled());

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			updateFeedbackText();
			updateDelayTimer();
			// This runs after onExecute has loaded the settings and fills the views that depend on
			// them, which onResumeSafe could not do while the fields were still null.
			screenOn.setChecked(recordSettings.isScreenOn());
			fitEnabled.setChecked(fitSettings.isFitEnabled());
			poiEnabled.setChecked(poiSettings.isPoiEnabled());
		}

		@Override
		protected void onFinally()
		{
			// The loading spinner shown in onPreExecute is hidden here.
			getHostActivity().showToolbarLoadingSpinner(false);
		}
	}

	private class MyRecordSettingsUpdater extends ExecutorTask<Void, Void, Void>
	{
		@Override
		protected Void onExecute(Void... params)
		{
			recordSettingsDao.save(recordSettings);
			return null;
		}
	}

	private class MyFitSettingsUpdater extends ExecutorTask<Void, Void, Void>
	{
		@Override
		protected Void onExecute(Void... params)
		{
			fitSettingsDao.save(fitSettings);
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// The fit manager follows the saved setting only after the save. If fit is on and not
			// yet connected it connects; if fit is off, it is only marked as disabled.
			fitManager.setIsEnabled(fitSettings.isFitEnabled());
			if (fitManager.isEnabled() && !fitManager.isConnected())
			{
				fitManager.connect();
			}
		}
	}

	private class MyPoiSettingsUpdater extends ExecutorTask<Void, Void, Void>
	{
		@Override
		protected Void onExecute(Void... params)
		{
			poiSettingsDao.save(poiSettings);
			return null;
		}
	}

	private class MyUserSaveDisplayMeasurementUnits implements SaveCallback<User>
	{
		@Override
		public void onSaved(User entity, UaException exception)
		{
			// On failure the exception goes to the shared handler and deviceManagerWrapper is not
			// told of a change; on success it is told the measurement system changed.
			if (exception != null)
			{
				uaExceptionHandler.handleException(exception);
			}
			else
			{
				deviceManagerWrapper.onMeasurementSystemChanged();
			}

			// The callback can arrive after the fragment has been removed, so the spinner is
			// hidden only while the fragment is still added.
			if (isAdded())
			{
				getHostActivity().showToolbarLoadingSpinner(false);
			}
		}
	}

    private class LogoutTask extends ExecutorTask<Void, Void, Void>
    {
        @Override
        protected Void onExecute(Void... params)
        {
            // Logout work goes through UserSettingsHelper.onLogout, and the button is enabled
            // again in onPostExecute.
            userSettingsHelper.onLogout();
            return null;
        }

        @Override
        protected void onPostExecute(Void ignore)
        {
            logoutButton.setEnabled(true);
        }
    }
}
