/*
 * Manages three tables: the voice settings row and its feedback and coaching rows, each written
 * through its own ORMLite DAO. Upgrade creates the two child tables before the parent. Reads
 * create any missing child row and link it to the parent, and saves write the children before the
 * parent, so the parent's foreign ids point at stored rows.
 */
package com.velvadex.android.dal.settings.voice;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.velvadex.android.dal.settings.SettingsDao;
import com.velvadex.android.event.EventBus;

/**
 * Reads and saves the voice settings with their feedback and coaching parts (three tables).
 */
public class VoiceSettingsDao extends SettingsDao<VoiceSettings> {
    private final RuntimeExceptionDao<CoachingSettings, Long> coachingOrm;
    private final RuntimeExceptionDao<FeedbackSettings, Long> feedbackOrm;

    public VoiceSettingsDao(RuntimeExceptionDao<VoiceSettings, Long> voiceOrm,
                            RuntimeExceptionDao<CoachingSettings, Long> coachingOrm,
                            RuntimeExceptionDao<FeedbackSettings, Long> feedbackOrm, EventBus eventBus) {
        super(voiceOrm, VoiceSettings.class);
        this.coachingOrm = coachingOrm;
        this.feedbackOrm = feedbackOrm;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // The child tables are made before the voice table, because its rows hold foreign keys to
        // them.
        createTable(connectionSource, FeedbackSettings.class);
        createTable(connectionSource, CoachingSettings.class);
        super.onUpgrade(sqliteDatabase, connectionSource, oldVersion, newVersion);
    }

    /**
     * @return the voice settings with their feedback and coaching parts, each created with its
     * defaults if missing
     */
    public synchronized VoiceSettings getVoiceSettings() {
        // Returns the existing row, or a new one with both links null, which the checks below then
        // fill.
        VoiceSettings voiceSettings = getOrCreate();
        boolean changed = false;
        if (voiceSettings.getFeedbackSettings() == null) {
            FeedbackSettings feedbackSettings = new FeedbackSettings();
            // Creating the child first gives it a generated id, which the parent needs for its
            // foreign column.
            feedbackOrm.create(feedbackSettings);
            voiceSettings.setFeedbackSettings(feedbackSettings);
            changed = true;
        }
        if (voiceSettings.getCoachingSettings() == null) {
            CoachingSettings coachingSettings = new CoachingSettings();
            coachingOrm.create(coachingSettings);
            voiceSettings.setCoachingSettings(coachingSettings);
            changed = true;
        }
        // One update writes both new links; without it, the next read would find null links and
        // create fresh child rows again.
        if (changed) {
            orm.update(voiceSettings);
        }
        return voiceSettings;
    }

    @Override
    public void save(VoiceSettings voiceSettings) {
        if (voiceSettings.getFeedbackSettings() != null) {
            feedbackOrm.createOrUpdate(voiceSettings.getFeedbackSettings());
        }
        if (voiceSettings.getCoachingSettings() != null) {
            coachingOrm.createOrUpdate(voiceSettings.getCoachingSettings());
        }
        // Inserts the parent when it has no id yet and updates it otherwise.
        orm.createOrUpdate(voiceSettings);
    }

    public void save(FeedbackSettings feedbackSettings) {
        feedbackOrm.createOrUpdate(feedbackSettings);
    }

    /**
     * Reloads the feedback settings from the database.
     */
    public void refresh(FeedbackSettings feedbackSettings) {
        // Overwrites this object's fields in place with the stored row, which drops any unsaved
        // changes.
        feedbackOrm.refresh(feedbackSettings);
    }
}
