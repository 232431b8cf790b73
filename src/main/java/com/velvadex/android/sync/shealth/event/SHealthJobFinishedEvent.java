package com.velvadex.android.sync.shealth.event;

/**
 * A Samsung Health sync job finished; klass is the job's class.
 */
public class SHealthJobFinishedEvent {

    private final Class<?> klass;

    public SHealthJobFinishedEvent(Class<?> klass) {
        this.klass = klass;
    }

    public Class<?> getKlass() {
        return klass;
    }
}
