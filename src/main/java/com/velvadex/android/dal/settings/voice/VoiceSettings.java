/*
 * Stores the top-level voice settings as one ORMLite row that links by foreign key to one feedback
 * row and one coaching row, and foreignAutoRefresh loads those rows whenever this one is read. A
 * new row has feedback on, coaching off and volume 7, and both links stay null until
 * VoiceSettingsDao fills them.
 */
package com.velvadex.android.dal.settings.voice;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The voice settings of recordings: voice feedback on or off, coaching on or off, volume, and the feedback and coaching details.
 */
@DatabaseTable(tableName = "voiceSettings")
public class VoiceSettings {
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField()
    private boolean feedbackEnabled = true;

    @DatabaseField()
    private Boolean coachingEnabled = false;

    @DatabaseField()
    private int volumeLevel = 7;

    /**
     * Only the linked row's id is stored in this column, so saving this row does not write the
     * feedback fields; VoiceSettingsDao.save writes them first.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private FeedbackSettings feedbackSettings;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private CoachingSettings coachingSettings;

    public VoiceSettings() {
    }

    public boolean getFeedbackEnabled() {
        return feedbackEnabled;
    }

    public void setFeedbackEnabled(boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
    }

    public Boolean getCoachingEnabled() {
        return coachingEnabled;
    }

    public int getVolumeLevel() {
        return volumeLevel;
    }

    public void setVolumeLevel(int volumeLevel) {
        this.volumeLevel = volumeLevel;
    }

    public FeedbackSettings getFeedbackSettings() {
        return feedbackSettings;
    }

    public void setFeedbackSettings(FeedbackSettings feedbackSettings) {
        this.feedbackSettings = feedbackSettings;
    }

    public CoachingSettings getCoachingSettings() {
        return coachingSettings;
    }

    public void setCoachingSettings(CoachingSettings coachingSettings) {
        this.coachingSettings = coachingSettings;
    }
}
