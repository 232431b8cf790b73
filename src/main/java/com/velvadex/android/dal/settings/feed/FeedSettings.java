package com.velvadex.android.dal.settings.feed;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The defaults for a new status post: privacy level and whether to share it on Facebook.
 */
@DatabaseTable(tableName = "feedSettings")
public class FeedSettings {
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField()
    private Long privacy;

    @DatabaseField()
    private boolean hasFacebookShare;

    public Long getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Long privacy) {
        this.privacy = privacy;
    }

    public boolean getHasFacebookShare() {
        return hasFacebookShare;
    }

    public void setHasFacebookShare(boolean hasFacebookShare) {
        this.hasFacebookShare = hasFacebookShare;
    }
}
