package com.velvadex.android.common;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The device settings that the app reads.
 */
@Singleton
public class SystemSettings {

    @Inject
    public SystemSettings() {
    }
}
