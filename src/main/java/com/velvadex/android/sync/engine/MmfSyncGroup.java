package com.velvadex.android.sync.engine;

/**
 * The sync groups: Startup when the app loads or a user signs in, Foreground for a full sync while
 * the app is in use, Background for the periodic sync.
 */
public enum MmfSyncGroup {
    Startup,
    Foreground,
    Background
}
