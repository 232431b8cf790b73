/*
 * A singleton that only holds injected dependencies: it declares no methods and no constructor, so
 * it runs no logic of its own. Every field below is package-private and is filled by the injector,
 * not by this class. Until injection has run, each field is null.
 */
package com.velvadex.android.voice;

import android.content.Context;

import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Holds what voice feedback during a recording draws on: the voice settings, the recording's
 * timer and stats, and the speech and tone players.
 */
@Singleton
public class VoiceFeedbackManager {
    /**
     * The ForApplication qualifier picks the application-wide Context binding, not a screen-level
     * one.
     */
    @Inject @ForApplication Context context;
    @Inject NtpSystemTime ntpSystemTime;
    @Inject EventBus eventBus;
    @Inject AnalyticsManager analytics;
    @Inject RecordTimer recordTimer;
    @Inject PremiumManager premiumManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject UserManager userManager;
    /**
     * Held as a Provider, so a MyVoiceInstance is obtained only when get() is called rather than
     * at injection time.
     */
    @Inject Provider<MyVoiceInstance> myVoiceInstanceProvider;
    @Inject VoiceSettingsDao voiceSettingsDao;
    @Inject TrainingPlanSessionManager tpSessionManager;
    @Inject TextToSpeechManager textToSpeechManager;
    /**
     * The same ToneManager singleton that this class is documented as holding.
     */
    @Inject ToneManager toneManager;
    @Inject RecordStatsStorage recordStatsStorage;
    @Inject RecordTimerStorage recordTimerStorage;
    @Inject RecordSettingsStorage recordSettingsStorage;
    @Inject CadenceFormat cadenceFormat;
    @Inject StrideLengthFormat strideLengthFormat;
}
