package com.velvadex.android.dal.settings.feed;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.velvadex.android.dal.settings.SettingsDao;

/**
 * Reads and saves the defaults of new status posts.
 */
public class FeedSettingsDao extends SettingsDao<FeedSettings> {

    public FeedSettingsDao(RuntimeExceptionDao<FeedSettings, Long> orm) {
        super(orm, FeedSettings.class);
    }

    /**
     * The saved defaults; until a privacy is chosen, posts are public.
     */
    public FeedSettings getActivitySettings() {
        FeedSettings settings = getOrCreate();
        if (settings.getPrivacy() == null) {
            settings.setPrivacy(3L);
        }
        return settings;
    }
}
