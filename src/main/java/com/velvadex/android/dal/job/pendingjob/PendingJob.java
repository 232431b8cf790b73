package com.velvadex.android.dal.job.pendingjob;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A scheduled background job that has not run yet: the job class and when it was scheduled.
 */
@DatabaseTable(tableName = "pendingJobs")
public class PendingJob {
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private String jobClass;

    @DatabaseField
    private long scheduledAt;

    public PendingJob() {
    }


}
