package com.velvadex.android.sync.shealth.event;

/**
 * A Samsung Health sync job started; klass is the job's class.
 */
public class SHealthJobStartedEvent {

    private final Class<?> klass;

    public SHealthJobStartedEvent(Class<?> klass) {
        this.klass = klass;
    }

    public Class<?> getKlass() {
        return klass;
    }
}
