/*
 * Builds the voice feedback settings screen. On view creation a background task loads the stored
 * voice settings and their nested feedback settings, and only after that is the list populated:
 * feature toggles, a volume seek bar, a time/distance interval chooser and a text-to-speech
 * settings button. Each control's listener writes straight into the shared voiceSettings or
 * feedbackSettings objects, and a background task saves both through the DAO whenever the fragment
 * pauses. On creation the fragment also checks that the speech engine supports the default
 * language, and offers a download or the locale settings if it does not.
 */
package com.velvadex.android.activity.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.AbstractItemBase;
import com.velvadex.android.activity.components.MmfItemButton;
import com.velvadex.android.activity.components.MmfItemButtonVertical;
import com.velvadex.android.activity.components.MmfItemRadioList;
import com.velvadex.android.activity.components.MmfItemSeekBar;
import com.velvadex.android.activity.components.MmfItemSettingsGroup;
import com.velvadex.android.activity.components.MmfItemToggleButton;
import com.velvadex.android.activity.components.MmfListAdapter;
import com.velvadex.android.activity.dialog.FeedbackDistanceDialog;
import com.velvadex.android.activity.dialog.FeedbackDurationDialog;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;
import com.velvadex.android.dal.settings.voice.FeedbackType;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.velvadex.android.voice.TextToSpeechManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.util.Convert;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VoiceFeedbackFragment extends BaseFragment
{
    /**
     * Indices of the two choices in the period-type radio list; they must match the order of the
     * periodTypes array built in populateList.
     */
    public static final int TIME_ID = 0;
    public static final int DISTANCE_ID = 1;
    
    @Inject 
    VoiceSettingsDao voiceSettingsDao;
    
    @Inject 
    DistanceFormat distanceFormat;
    
    @Inject 
    DurationFormat durationFormat;
    
    @Inject 
    UserManager userManager;
    
    @Inject 
	TextToSpeechManager textToSpeechManager;
	
    /**
     * Maps the radio selection to a feedback type: index 0 (TIME_ID) selects DURATION and any
     * other index selects DISTANCE. It then refreshes the interval button's text so it shows the
     * goal for the new type.
     */
    protected MmfItemRadioList.OnClickListener periodTypeControl = new MmfItemRadioList.OnClickListener(){

		@Override
		public void onClick(int selectedButton) {
            if(selectedButton == TIME_ID){
            	feedbackSettings.setType(FeedbackType.DURATION);
            }
            else{
            	feedbackSettings.setType(FeedbackType.DISTANCE);
            }
            updatePeriodText();
		}
    };

    protected MmfItemButton.OnClickListener<Void> textToSpeechControl = new MmfItemButton.OnClickListener<Void>(){
		@Override
		public boolean onClick(View v, Void id) {
            // On API 14 and above this opens the system text-to-speech settings screen in a new
            // task; older releases launch the engine's install-data action instead. Both go
            // through validateAndStartActivity, so a missing handler shows an error alert.
            if(Build.VERSION.SDK_INT>=14)
            {
	            Intent intent = new Intent();
	            intent.setAction("com.android.settings.TTS_SETTINGS");
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            validateAndStartActivity(intent);

            }
            else
            {
                Intent intent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                validateAndStartActivity(intent);
            }
			return true;
		}
    };
    
    protected MmfItemButton.OnClickListener<Void> periodControl = new MmfItemButton.OnClickListener<Void>(){
		@Override
		public boolean onClick(View v, Void id) {
			// Opens the picker that matches the current feedback type; the dialog's result
			// callback stores the new goal and refreshes the button text.
			switch (feedbackSettings.getType()) {
			case DISTANCE:
				showDistanceDialog();
				break;
			case DURATION:
				showDurationDialog();
				break;
			default:
				break;
			}
			return false;
		}
    };
    
    /**
     * The list widgets and the interval button are created in populateList; sbFeedbackPeriod must
     * exist before updatePeriodText runs.
     */
    private ListView listView = null;
    private MmfListAdapter listAdapter = null;
    private MmfItemButton<Void> sbFeedbackPeriod = null;
    
    protected MmfItemSeekBar.OnValueSelectedListener volumeControl = new MyOnValueSelectedListener();

    /**
     * These are loaded by MyVoiceFeedbackRetriever on a background task. Every listener and
     * updatePeriodText reads or writes them, and they are wired into controls only after loading
     * completes.
     */
    private VoiceSettings voiceSettings = null;
    private FeedbackSettings feedbackSettings = null;
    private FeedbackDistanceDialog distanceDialog;
    private FeedbackDurationDialog durationDialog;
    
    /**
     * Each toggle listener writes its state directly into the loaded settings object; nothing is
     * persisted until onPauseSafe saves both objects.
     */
    private MmfItemToggleButton.OnToggleListener voiceFeedbackControl = new MmfItemToggleButton.OnToggleListener() {
		@Override
		public void onToggle(View v, boolean isOn) {
			voiceSettings.setFeedbackEnabled(isOn);
		}
    };
    
    private MmfItemToggleButton.OnToggleListener totalDistanceControl = new MmfItemToggleButton.OnToggleListener() {
		@Override
		public void onToggle(View v, boolean isOn) {
			feedbackSettings.setDistanceEnabled(isOn);
		}
    };
    
    private MmfItemToggleButton.OnToggleListener totalTimeControl = new MmfItemToggleButton.OnToggleListener() {
		@Override
		public void onToggle(View v, boolean isOn) {
			feedbackSettings.setDurationEnabled(isOn);
		}
    };
    
    private MmfItemToggleButton.OnToggleListener caloriesBurnedControl = new MmfItemToggleButton.OnToggleListener() {
		@Override
		public void onToggle(View v, boolean isOn) {
			feedbackSettings.setCaloriesEnabled(isOn);
		}
    };
    
    private MmfItemToggleButton.OnToggleListener avgPaceSpeedControl = new MmfItemToggleButton.OnToggleListener() {
		@Override
		public void onToggle(View v, boolean isOn) {
			feedbackSettings.setAvgPaceSpeedEnabled(isOn);
		}
    };
    
    private MmfItemToggleButton.OnToggleListener curPaceSpeedControl = new MmfItemToggleButton.OnToggleListener() {
		@Override
		public void onToggle(View v, boolean isOn) {
			feedbackSettings.setCurrPaceSpeedEnabled(isOn);
		}
    };
    
    private MmfItemToggleButton.OnToggleListener curCadenceControl = new MmfItemToggleButton.OnToggleListener() {
		@Override
		public void onToggle(View v, boolean isOn) {
			feedbackSettings.setCurrCadenceEnabled(isOn);
		}
    };
    
    private MmfItemToggleButton.OnToggleListener curStrideLengthControl = new MmfItemToggleButton.OnToggleListener() {
		@Override
		public void onToggle(View v, boolean isOn) {
			feedbackSettings.setCurrStrideLengthEnabled(isOn);
		}
    };
    
    private MmfItemToggleButton.OnToggleListener timeOfDayControl = new MmfItemToggleButton.OnToggleListener() {
		@Override
		public void onToggle(View v, boolean isOn) {
			feedbackSettings.setTimeOfDayEnabled(isOn);
		}
    };
    
    private MmfItemToggleButton.OnToggleListener curHeartRateControl = new MmfItemToggleButton.OnToggleListener() {
		@Override
		public void onToggle(View v, boolean isOn) {
			feedbackSettings.setCurrentHeartRateEnabled(isOn);
		}
    };
    
    private MmfItemToggleButton.OnToggleListener splitsControl = new MmfItemToggleButton.OnToggleListener() {
		@Override
		public void onToggle(View v, boolean isOn) {
			feedbackSettings.setSplitsEnabled(isOn);
		}
    };
    
    private MmfItemToggleButton.OnToggleListener recordEventsControl = new MmfItemToggleButton.OnToggleListener() {
		@Override
		public void onToggle(View v, boolean isOn) {
			feedbackSettings.setRecordEventsEnabled(isOn);
		}
    };

    /**
     * The fragment takes no arguments, so an empty Bundle is returned.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        // Also passed as the ad placement key in onResumeSafe.
        return "settings_voice_feedback";
    }
    
    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voicefeedback, container, false);
		getHostActivity().setContentTitle(R.string.voiceFeedback);
		
		RelativeLayout body = (RelativeLayout) view.findViewById(R.id.lvVoiceSettingsBody);
		body.setBackgroundResource(R.drawable.common_background);

		// Settings load off the main thread, and the list is built from the task's onPostExecute,
		// so the screen shows no controls until loading finishes.
		MyVoiceFeedbackRetriever task = new MyVoiceFeedbackRetriever();
		task.execute();
        
        // Starts the asynchronous language check; its callback may show a dialog through the
        // host's showDialogNowOrOnResume.
        ensureDefaultLanguageSupported();
        // Reports RESULT_OK to the host every time the view is created.
        setResult(Activity.RESULT_OK);
        
        return view;
    }
    
    @Override
    public void onResumeSafe() {
        getHostActivity().setAds(getAnalyticsKey(), null);
    }       
    
    private void populateList()
    {
		// Looks up the list in the fragment's current view; if the layout has no such list,
		// nothing is built and listAdapter stays null.
		listView = (ListView) getView().findViewById(R.id.lvVoiceSettingsList);
		if (listView != null) {
			
			List<AbstractItemBase> items = new ArrayList<AbstractItemBase>();
			
			// Voice Feedback Enabled
			items.add(new MmfItemToggleButton(getHostActivity(),
			        getString(R.string.voiceFeedbackEnable),
			        getString(R.string.voiceFeedbackEnableDescription),
			        voiceSettings.getFeedbackEnabled(),
			        voiceFeedbackControl));
			
			// Text To Speech Settings
			items.add(new MmfItemButtonVertical(getContext(),
			        getString(R.string.textToSpeechSettings),
			        getString(R.string.textToSpeechSettingsDescription),
			        textToSpeechControl));
			
			// Volume
			items.add(new MmfItemSeekBar(getContext(),
			        getString(R.string.volume),
			        1,
			        10,
			        1,
			        voiceSettings.getVolumeLevel(),
			        null,
			        volumeControl));
			
			// Converts the stored type to a radio index: DURATION gives 0 (time), and DISTANCE or
			// any other type gives 1 (distance).
			int selectedButton = feedbackSettings.getType() == FeedbackType.DURATION ? 0 : 1;
			
			MmfItemSettingsGroup recordPeriod = new MmfItemSettingsGroup(getContext(), R.string.feedbackInterval);
			
			// Time Or Distance Switch
			String[] periodTypes = {
				getString(R.string.time),
				getString(R.string.distance)
			};
			
			recordPeriod.addItem(new MmfItemRadioList(getActivity(),
			        getString(R.string.periodType),
			        periodTypes,
			        selectedButton,
			        periodTypeControl));

			// Interval Button
			sbFeedbackPeriod = new MmfItemButton<Void>(getActivity(), getString(R.string.updatePeriod), null, false, periodControl);
			// Must follow the creation of sbFeedbackPeriod, because updatePeriodText writes its
			// extra text.
			updatePeriodText();
			recordPeriod.addItem(sbFeedbackPeriod);
			items.add(recordPeriod);
			
			// Stats
			MmfItemSettingsGroup voiceSettings = new MmfItemSettingsGroup(getContext(), R.string.feedbackStats);

			// Total Distance
			voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.totalDistance), feedbackSettings.getDistanceEnabled(), totalDistanceControl));
			
			// Total Time
			voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.totalTime), feedbackSettings.getDurationEnabled(), totalTimeControl));
			
			// Calories Burned
		    voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.caloriesBurned), feedbackSettings.getCaloriesEnabled(), caloriesBurnedControl));
		    
		    // Avg. Pace/Speed
		    voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.avgPaceSpeed), feedbackSettings.getAvgPaceSpeedEnabled(), avgPaceSpeedControl));
		    
		    // Current Pace/Speed
		    voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.curPaceSpeed), feedbackSettings.getCurrPaceSpeedEnabled(), curPaceSpeedControl));
		    
		    // Current Cadence
		    voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.curCadence), feedbackSettings.getCurrCadenceEnabled(), curCadenceControl));
		    
		    // Current Stride Length
		    voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.stride_length_current), feedbackSettings.getCurrStrideLengthEnabled(), curStrideLengthControl));
		    
		    // Time of Day
			voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.timeOfDay), feedbackSettings.getTimeOfDayEnabled(), timeOfDayControl));
		   
		    // Current Heart Rate
		    voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.curHeartRate), feedbackSettings.getCurrentHeartRateEnabled(), curHeartRateControl));
		    
			// Splits
			voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.splits), feedbackSettings.getSplitsEnabled(), splitsControl));
		
		    // Record Events on Map
			voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.recordEvents), feedbackSettings.getRecordEventsEnabled(), recordEventsControl));
			
			// Adds the stats group built above; inside this method the local name voiceSettings
			// shadows the field of the same name.
			items.add(voiceSettings);
			
			listAdapter = new MmfListAdapter(getHostActivity(), listView, 5, items);
		}
	}
    
    private void updatePeriodText() {
		// Shows the current goal next to the interval button. For distance, a missing goal falls
		// back to one mile or one kilometer converted to meters, depending on the imperial
		// preference, and the value is formatted from meters. For duration, the stored seconds are
		// formatted directly.
		switch (feedbackSettings.getType()) {
		case DISTANCE:
			Double goalDistanceMeters = feedbackSettings.getGoalDistanceMeters();
			if (goalDistanceMeters == null) {
				if (distanceFormat.useImperialForDistance()) {
					goalDistanceMeters = Convert.mileToMeter(1.0);
				} else {
					goalDistanceMeters = Convert.kilometerToMeter(1.0);
				}
			}

			sbFeedbackPeriod.setExtraText(distanceFormat.formatLong(goalDistanceMeters, false));
			break;

		case DURATION:
			sbFeedbackPeriod.setExtraText(durationFormat.format(feedbackSettings.getGoalDurationSec()));
			break;

		default:
			break;
		}
	}
    
    @Override
    public void onPauseSafe() {
    	// Save settings when leaving screen
    	MyVoiceFeedbackUpdater updater = new MyVoiceFeedbackUpdater();
    	// Saving runs on a background task and reads voiceSettings and feedbackSettings, so it
    	// persists whatever the listeners have written up to this point.
    	updater.execute();
    	
    	// Only dismisses dialogs that are still attached; the reference is cleared after a
    	// dismissal, so a later pause does not dismiss the same dialog again.
    	if(durationDialog != null && durationDialog.isAdded())
        {
	    	durationDialog.dismiss();
	    	durationDialog = null;
        }

    	if(distanceDialog != null && distanceDialog.isAdded()) 
        {
    		distanceDialog.dismiss();
    		distanceDialog = null;
        }
    }
	
    /**
     * Single-button OK alert used for every text-to-speech failure, shown through the host's
     * showDialogNowOrOnResume.
     */
    private void showAlertWindow(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.voiceFeedback));
		builder.setMessage(message);
		builder.setPositiveButton(R.string.ok,
			new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		           dialog.dismiss();
		        }
		    }
		);
		AlertDialog dialog = builder.create();
		getHostActivity().showDialogNowOrOnResume(dialog);
	}
    
	private void ensureDefaultLanguageSupported(){
		// An unsupported language leads to the fix-language dialog; an error from the check leads
		// to the generic text-to-speech error alert.
		textToSpeechManager.checkLanguageSupport(new TextToSpeechManager.LanguageSupportedCallback() {

			@Override
			public void onLanguageIsSupported(boolean isSupported) {
				if (!isSupported) {
					showAlertToFixLanguage();
				}
			}

			@Override
			public void onLanguageSupportedError() {
				showAlertWindow(getString(R.string.textToSpeechError));
			}
		});
	}
	
	private void showAlertToFixLanguage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setMessage(R.string.textToSpeechNeedsLanguage);
		// Every button first calls finish(). Download then requests the TTS data installer and
		// Settings opens the locale settings, both through validateAndStartActivity.
		builder.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
				Intent installIntent = new Intent();
				installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                validateAndStartActivity(installIntent);
				dialog.dismiss();
			}
		});
		builder.setNeutralButton(R.string.settings, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
				Intent installIntent = new Intent();
				installIntent.setAction("android.settings.LOCALE_SETTINGS");
                validateAndStartActivity(installIntent);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		getHostActivity().showDialogNowOrOnResume(dialog);
	}
    
    private void showDistanceDialog() {
		MmfLogger.debug("DistanceOnClickListener");
		distanceDialog = new FeedbackDistanceDialog();
		// Seeds the dialog with the stored goal, or with one mile or one kilometer in meters when
		// none is stored; this is the same fallback updatePeriodText uses.
		Double goalDistanceMeters = feedbackSettings.getGoalDistanceMeters();

		if (goalDistanceMeters == null) {
			if (distanceFormat.useImperialForDistance()) {
				goalDistanceMeters = Convert.mileToMeter(1.0);
			} else {
				goalDistanceMeters = Convert.kilometerToMeter(1.0);
			}
		}

		distanceDialog.setInitialDistance(goalDistanceMeters);
		// On confirmation, the chosen meters replace the stored goal and the button text is
		// refreshed; nothing is saved until pause.
		distanceDialog.setListener(new FeedbackDistanceDialog.FeedbackDistanceDialogListener() {

			@Override
			public void onResult(double distanceMeters) {
				feedbackSettings.setGoalDistanceMeters(distanceMeters);
				updatePeriodText();
			}
		});
		// The field keeps the dialog so onPauseSafe can dismiss it.
		distanceDialog.show(getFragmentManager(), "FeedbackDistanceDialog");
	}
    
    /**
	 * Displays the dialog for selecting the feedback time interval
	 */
	private void showDurationDialog() {
		MmfLogger.debug("DurationOnClickListener");
		durationDialog = new FeedbackDurationDialog();
		// Unlike the distance picker, this passes the stored duration without any fallback.
		durationDialog.setInitialDuration(feedbackSettings.getGoalDurationSec());
		durationDialog.setListener(new FeedbackDurationDialog.FeedbackDurationDialogListener() {

			@Override
			public void onResult(int durationSeconds) {
				feedbackSettings.setGoalDurationSec(durationSeconds);
				updatePeriodText();
			}
		});
		
		durationDialog.show(getFragmentManager(), "FeedbackDurationDialog");
	}
	
	private void validateAndStartActivity(Intent intent) {
        PackageManager packageManager = getHostActivity().getPackageManager();
        // MATCH_DEFAULT_ONLY resolves only activities that accept the default category, which is
        // what startActivity uses for implicit intents. A null result means no handler exists,
        // where startActivity would throw ActivityNotFoundException, so an alert and an error log
        // replace the launch.
        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null) {
            showAlertWindow(getString(R.string.textToSpeechError));
            MmfLogger.error("VoiceFeedbackFragment validateAndStartActivity Failed to start activity");
        }
        else{
        	startActivity(intent);
        }
    }

    /**
     * Saves the voice and feedback settings in the background.
     */
	private class MyVoiceFeedbackUpdater extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... args) {

            //Set the voice feedback settings
            TrainingPlanSettings trainingPlanSettings = TrainingPlanSettings.getInstance(appContext);
            // Mirrors the enabled flag into the training plan settings before both objects are
            // saved through the DAO.
            trainingPlanSettings.setCurrentVoiceFeedBackOn(voiceSettings.getFeedbackEnabled());
            voiceSettingsDao.save(voiceSettings);
            voiceSettingsDao.save(feedbackSettings);
            return null;
        }
    };

    private class MyVoiceFeedbackRetriever extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... args) {
            // Reads the voice settings, takes their nested feedback settings, and refreshes the
            // latter through the DAO before the list is built from them.
            voiceSettings = voiceSettingsDao.getVoiceSettings();
            feedbackSettings = voiceSettings.getFeedbackSettings();
            voiceSettingsDao.refresh(feedbackSettings);
            return null;
        }

        @Override
        protected void onPostExecute(Void o) {
        	// The view may be gone if the fragment was torn down while loading, and populateList
        	// needs it to find the list.
        	if (getView() != null) {
        		populateList();
        	}
        };
	};
	
	private class MyOnValueSelectedListener implements MmfItemSeekBar.OnValueSelectedListener {
		/**
		 * Stores the new volume. If feedback is enabled and nothing is currently being spoken, it
		 * speaks the level label followed by the number at that volume; for example, value 7
		 * speaks the label then 7. While speech is playing, the sample is skipped rather than
		 * queued, and any exception is logged and swallowed.
		 */
		public void onValueSelected(int value) {
			try {
				voiceSettings.setVolumeLevel(value);
					
				if(voiceSettings.getFeedbackEnabled() && !textToSpeechManager.isSpeaking()) {
					textToSpeechManager.speak(getString(R.string.voiceLevel)+" "+Integer.toString(value), voiceSettings.getVolumeLevel());
				}
			}catch(Exception e) {
				MmfLogger.error("Failed to set voice feedback volume", e);
			}
		}
	}
}
