package com.velvadex.android.common;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The device clock, injected so that time can be read in one place.
 */
@Singleton
public class MmfSystemTime {

    @Inject
    public MmfSystemTime() {
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
