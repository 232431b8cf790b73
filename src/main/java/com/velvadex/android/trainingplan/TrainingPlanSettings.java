/*
 * One lazily created instance per process reads and writes a single private preference file. The
 * current session's href and type are written together by setCurrentSession and read separately.
 * TrainingPlanManager reads the href to link a saved workout to its session, then clears both with
 * nulls.
 */
package com.velvadex.android.trainingplan;

import android.content.Context;
import android.content.SharedPreferences;

import com.ua.zenvenix.internal.trainingplan.exercise.type.TrainingPlanExerciseType;

/**
 * The device's training-plan state, kept in SharedPreferences.
 */
public class TrainingPlanSettings {

    private static final String PREFS_NAME = "trainingPlanSettings";
    private static final String KEY_HAVE_OPENED_TP_UI = "haveOpenedTpUi";
    private static final String KEY_WEEK_STARTS_ON_SUNDAY = "weekStartsOnSunday";
    private static final String KEY_POPUPS_DISABLED_UNTIL = "popupsDisabledUntil";
    private static final String KEY_HAS_ACTIVE_DYNAMIC_PLAN = "hasActiveDynamicPlan";
    private static final String KEY_SESSION_SPONSORED = "trainingPlanSessionSponsored";
    private static final String KEY_CURRENT_SESSION_TYPE = "currentSessionType";
    private static final String KEY_CURRENT_SESSION_HREF = "currentSessionHref";
    private static final String KEY_CURRENT_VOICE_FEEDBACK_ON = "currentVoiceFeedbackOn";

    /**
     * Set once by getInstance; a context passed to later calls is ignored.
     */
    private static TrainingPlanSettings instance;

    private final SharedPreferences prefs;

    private TrainingPlanSettings(Context context) {
        // The application context keeps the singleton from holding on to whatever Activity asked
        // for it.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two first calls at the same moment still create only one instance.
     */
    public static synchronized TrainingPlanSettings getInstance(Context context) {
        if (instance == null) {
            instance = new TrainingPlanSettings(context);
        }
        return instance;
    }

    public void setHaveOpenedTpUi() {
        // Only ever writes true; nothing here sets it back.
        prefs.edit().putBoolean(KEY_HAVE_OPENED_TP_UI, true).apply();
    }

    public boolean getWeekStartsOnSunday() {
        // Until set otherwise the week starts on Sunday; TrainingPlanManager.createMonth uses this
        // for the first day of each calendar row.
        return prefs.getBoolean(KEY_WEEK_STARTS_ON_SUNDAY, true);
    }

    public void setWeekStartsOnSunday(boolean weekStartsOnSunday) {
        prefs.edit().putBoolean(KEY_WEEK_STARTS_ON_SUNDAY, weekStartsOnSunday).apply();
    }

    /**
     * Stored as given, with no comparison against the current time here.
     */
    public void setPopupsDisabledUntil(long timeMillis) {
        prefs.edit().putLong(KEY_POPUPS_DISABLED_UNTIL, timeMillis).apply();
    }

    public boolean hasActiveDynamicPlan() {
        // Defaults to false, and no method here writes it.
        return prefs.getBoolean(KEY_HAS_ACTIVE_DYNAMIC_PLAN, false);
    }

    public boolean isTrainingPlanSessionSponsored() {
        // Also false by default, and written nowhere in this class.
        return prefs.getBoolean(KEY_SESSION_SPONSORED, false);
    }

    /**
     * The exercise type of the session being recorded, or null.
     */
    public TrainingPlanExerciseType getCurrentSessionType() {
        String name = prefs.getString(KEY_CURRENT_SESSION_TYPE, null);
        // valueOf throws IllegalArgumentException if the stored name matches no constant of
        // TrainingPlanExerciseType.
        return name == null ? null : TrainingPlanExerciseType.valueOf(name);
    }

    /**
     * The href of the session being recorded, or null.
     */
    public String getCurrentSessionHref() {
        // A null here makes TrainingPlanManager.patchSessionWithWorkoutRef return without linking.
        return prefs.getString(KEY_CURRENT_SESSION_HREF, null);
    }

    /**
     * Marks a session as the one being recorded; nulls clear it.
     */
    public void setCurrentSession(String sessionHref, TrainingPlanExerciseType sessionType) {
        // Both keys change in one edit; a null value removes its key, so getCurrentSessionHref and
        // getCurrentSessionType then return null.
        prefs.edit()
                .putString(KEY_CURRENT_SESSION_HREF, sessionHref)
                .putString(KEY_CURRENT_SESSION_TYPE, sessionType == null ? null : sessionType.name())
                .apply();
    }

    public void setCurrentVoiceFeedBackOn(boolean voiceFeedbackOn) {
        prefs.edit().putBoolean(KEY_CURRENT_VOICE_FEEDBACK_ON, voiceFeedbackOn).apply();
    }
}
